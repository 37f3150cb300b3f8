package com.belbevo.sc.x.app.config;

// 自定义注解，用于指定支付方式
public @interface PayType {
    /**
     * These are String codes, so compare them with equals, not ==.
     */
    String WEI_XIN = "W";     // 微信
    String YU_E = "B";        // 余额
    String ZHI_FU_BAO = "A";  // 支付宝
}

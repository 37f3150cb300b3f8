/*
 * Payment result codes: 0 means success and 1 means failure.
 */
package com.belbevo.sc.x.app.config;

// 自定义注解，用于指定状态码
public @interface PayCode {
    int SUCCEED = 0;                     // 成功
    int ERROR = 1;                       // 失败
}

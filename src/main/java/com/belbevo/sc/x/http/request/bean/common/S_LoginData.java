/*
 * Carries a phone number and a verification code for login, set once in the constructor with no
 * setters and no format checks.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 验证码登录
 */
public class S_LoginData {
    private String phone;
    private String verificationCode;

    public S_LoginData(String phone, String verificationCode) {
        this.phone = phone;
        this.verificationCode = verificationCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}

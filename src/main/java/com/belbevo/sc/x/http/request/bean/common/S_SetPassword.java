/*
 * Carries a phone number, a verification code and a new password for setting a password.
 */
package com.belbevo.sc.x.http.request.bean.common;

import org.xutils.common.util.MD5;

/**
 * 设置密码, password is sent as MD5 text like S_PasswordLogin
 */
public class S_SetPassword {
    private String phone;
    private String verificationCode;
    private String password;

    public S_SetPassword(String phone, String verificationCode, String newPassword) {
        this.phone = phone;
        this.verificationCode = verificationCode;
        // Hashes the password with MD5 at construction, so the object holds and returns only the
        // digest text, never the plain password.
        this.password = MD5.md5(newPassword);
    }

    public String getPhone() {
        return phone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getPassword() {
        return password;
    }
}

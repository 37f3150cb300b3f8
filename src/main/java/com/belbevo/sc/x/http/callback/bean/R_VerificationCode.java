/*
 * Holds a code and its MD5 as two plain strings; nothing here computes or checks the hash, so the
 * two agree only if whoever sets them keeps them in step.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 获取的验证码数据
 */

public class R_VerificationCode {
    private String verificationCode;//验证码
    private String verificationCodeMD5;//验证码MD5

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCodeMD5() {
        return verificationCodeMD5;
    }

    public void setVerificationCodeMD5(String verificationCodeMD5) {
        this.verificationCodeMD5 = verificationCodeMD5;
    }
}

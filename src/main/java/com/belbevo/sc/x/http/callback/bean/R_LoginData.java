/*
 * Login reply with the session token and a flag. isnew is false when the reply omits it, and bean
 * naming gives its getter the name isIsnew.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 登录返回
 */
public class R_LoginData {
    private String session;
    private boolean isnew;//是否使用默认密码(新注册)

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public boolean isIsnew() {
        return isnew;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }
}

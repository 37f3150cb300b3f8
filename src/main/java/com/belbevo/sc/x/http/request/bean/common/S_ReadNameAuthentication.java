/*
 * Carries a name and an ID card number for identity verification, both stored as given with no
 * format checks.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 实名认证
 */
public class S_ReadNameAuthentication {
    private String name;
    private String idcard;

    public S_ReadNameAuthentication(String name, String idcard) {
        this.name = name;
        this.idcard = idcard;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }
}

/*
 * Wraps a single phone number, set only through the constructor.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 手机号
 */
public class S_Phone {
    private String phone;

    public S_Phone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}

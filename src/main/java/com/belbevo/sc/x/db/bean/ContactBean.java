/*
 * Immutable emergency contact made of a name and a phone number. Two contacts are equal when both
 * fields match as text, nulls included. The hash combines the same two fields, so duplicates
 * collapse in sets and contains finds them.
 */
package com.belbevo.sc.x.db.bean;

import android.text.TextUtils;

/**
 * 紧急联系人
 */
public class ContactBean {
    private final String name;
    private final String phoneNumber;

    public ContactBean(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactBean)) return false;
        ContactBean other = (ContactBean) o;
        return TextUtils.equals(name, other.name) && TextUtils.equals(phoneNumber, other.phoneNumber);
    }

    @Override
    public int hashCode() {
        // Example: a null name with phone "1" hashes to 31*0 + "1".hashCode().
        return 31 * (name == null ? 0 : name.hashCode()) + (phoneNumber == null ? 0 : phoneNumber.hashCode());
    }
}

/*
 * Wraps a business payload of any type T with the envelope fields method, timestamp, memberId and
 * session. toString hands the whole object to fastjson, which serializes it through its getters,
 * so the payload appears under the key bizContent next to the envelope fields.
 */
package com.belbevo.sc.x.http.request;

import com.alibaba.fastjson.JSON;

/**
 * 请求公共参数: the envelope around every request bean. toString() is the JSON text that is sent.
 */
public class CommonParams<T> {
    private String method;
    private String timestamp;
    private String memberId;
    private String session;
    private T bizContent;

    public CommonParams() {
    }

    /**
     * Leaves the four envelope fields null. By default fastjson omits null fields, so any field
     * not set before toString is absent from the JSON.
     */
    public CommonParams(T bizContent) {
        this.bizContent = bizContent;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public T getBizContent() {
        return bizContent;
    }

    public void setBizContent(T bizContent) {
        this.bizContent = bizContent;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}

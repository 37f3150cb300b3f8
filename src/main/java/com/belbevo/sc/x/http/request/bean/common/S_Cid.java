/*
 * Pairs a member id with a push client id. The single-argument constructor sets only cid and
 * leaves memberId null.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 推送id
 */
public class S_Cid {
    private String memberId;
    private String cid;

    public S_Cid(String memberId, String cid) {
        this.memberId = memberId;
        this.cid = cid;
    }

    public S_Cid(String cid) {
        this.cid = cid;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCid() {
        return cid;
    }
}

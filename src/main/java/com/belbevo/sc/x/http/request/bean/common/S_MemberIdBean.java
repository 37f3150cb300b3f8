/*
 * Carries one member id string unchanged; the no-argument constructor leaves it null until
 * setMemberId is called.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_MemberIdBean
{
    private String memberId;

    public S_MemberIdBean(String memberId)
    {
        this.memberId = memberId;
    }

    public S_MemberIdBean()
    {
    }

    public String getMemberId()
    {
        return memberId;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }
}

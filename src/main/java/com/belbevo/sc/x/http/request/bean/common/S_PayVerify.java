/*
 * Carries one result string, set once by the constructor and never changed.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_PayVerify
{
    private String result;

    public S_PayVerify(String result)
    {
        this.result = result;
    }

    public String getResult()
    {
        return result;
    }
}

/*
 * Carries one paramCodes string, stored as given; the no-argument constructor leaves it null until
 * setParamCodes fills it.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_ParamsData
{
    private String paramCodes;//参数名编码

    public S_ParamsData()
    {
    }

    public S_ParamsData(String paramCodes)
    {
        this.paramCodes = paramCodes;
    }

    public String getParamCodes()
    {
        return paramCodes;
    }

    public void setParamCodes(String paramCodes)
    {
        this.paramCodes = paramCodes;
    }
}

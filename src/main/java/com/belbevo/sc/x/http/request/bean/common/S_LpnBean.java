/*
 * Carries one lpn string, stored as given; the no-argument constructor leaves it null.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_LpnBean
{
    private String lpn;

    public S_LpnBean(String lpn)
    {
        this.lpn = lpn;
    }

    public S_LpnBean()
    {
    }

    public String getLpn()
    {
        return lpn;
    }

    public void setLpn(String lpn)
    {
        this.lpn = lpn;
    }
}

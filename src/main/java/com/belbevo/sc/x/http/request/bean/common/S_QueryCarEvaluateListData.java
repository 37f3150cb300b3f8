/*
 * Pairs an lpn string with paging from S_Page_Size_IntBean; the constructor sets the given page
 * and a fixed size of 10.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_QueryCarEvaluateListData  extends S_Page_Size_IntBean
{
    private String lpn;//车牌号

    public S_QueryCarEvaluateListData(String lpn,int curPage)
    {
        this.lpn=lpn;
        setPage(curPage);
        setSize(10);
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

/*
 * Carries a page and a service dot id, both strings that start as "" instead of null, so the
 * no-argument constructor yields empty values.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_PointId_PageBean
{
    private String page="";
    private String serviceDotId="";

    public S_PointId_PageBean(){}

    /**
     * The second argument, pageId, is stored as serviceDotId.
     */
    public S_PointId_PageBean(String page,String pageId)
    {
        this.page=page;
        this.serviceDotId=pageId;
    }

    public String getPage()
    {
        return page;
    }

    public void setPage(String page)
    {
        this.page = page;
    }

    public String getServiceDotId()
    {
        return serviceDotId;
    }

    public void setServiceDotId(String serviceDotId)
    {
        this.serviceDotId = serviceDotId;
    }
}

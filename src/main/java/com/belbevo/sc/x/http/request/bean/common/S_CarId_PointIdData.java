/*
 * Adds a service dot id to S_CarIdBean; the two-argument constructor hands carId to the parent
 * constructor and keeps pointId as serviceDotId, while the empty one leaves serviceDotId null.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_CarId_PointIdData extends S_CarIdBean
{
    private String serviceDotId;

    public S_CarId_PointIdData(String carId,String pointId)
    {
        super(carId);
        this.serviceDotId=pointId;
    }

    public S_CarId_PointIdData()
    {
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

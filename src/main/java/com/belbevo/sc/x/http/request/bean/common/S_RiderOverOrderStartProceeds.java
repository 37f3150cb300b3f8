/*
 * Carries an order id with a total amount, a parking cost and a road toll cost, all as strings
 * with setters.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_RiderOverOrderStartProceeds
{
    private String orderId;
    private String totalMoney;
    private String parkCost;//停车费
    private String roadCost;//收费站费


    /**
     * All four values are stored as passed with no parsing or summing, so totalMoney is not
     * checked against parkCost and roadCost, and the caller chooses the number format.
     */
    public S_RiderOverOrderStartProceeds(String orderId, String totalMoney,String parkCost,String roadCost)
    {
        this.orderId = orderId;
        this.totalMoney = totalMoney;
        this.parkCost=parkCost;
        this.roadCost=roadCost;
    }

    public String getTotalMoney()
    {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney)
    {
        this.totalMoney = totalMoney;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public String getParkCost()
    {
        return parkCost;
    }

    public void setParkCost(String parkCost)
    {
        this.parkCost = parkCost;
    }

    public String getRoadCost()
    {
        return roadCost;
    }

    public void setRoadCost(String roadCost)
    {
        this.roadCost = roadCost;
    }
}

/*
 * Holds an order id and four money strings, and implements Parcelable so the object can cross
 * Android component boundaries. writeToParcel and the Parcel constructor must process fields in
 * the same order: totalpayMoney, parkCost, roadCost, totalMoney, then orderId. That order differs
 * from the declaration order. A Parcel stores values by position, not by name, so reordering one
 * method without the other would, for example, load the parkCost string into totalpayMoney.
 */
package com.belbevo.sc.x.http.callback.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class R_PassengerPayInfo implements Parcelable {
    private String orderId;
    private String totalpayMoney;
    private String parkCost;
    private String roadCost;
    private String totalMoney;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalpayMoney() {
        return totalpayMoney;
    }

    public void setTotalpayMoney(String totalpayMoney) {
        this.totalpayMoney = totalpayMoney;
    }

    public String getParkCost() {
        return parkCost;
    }

    public void setParkCost(String parkCost) {
        this.parkCost = parkCost;
    }

    public String getRoadCost() {
        return roadCost;
    }

    public void setRoadCost(String roadCost) {
        this.roadCost = roadCost;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read in the Parcel constructor at the same position; a
        // field added to one must be added to the other in the same slot.
        dest.writeString(this.totalpayMoney);
        dest.writeString(this.parkCost);
        dest.writeString(this.roadCost);
        dest.writeString(this.totalMoney);
        dest.writeString(this.orderId);
    }

    public R_PassengerPayInfo() {
    }

    protected R_PassengerPayInfo(Parcel in) {
        // Reads follow writeToParcel exactly: totalpayMoney first and orderId last.
        this.totalpayMoney = in.readString();
        this.parkCost = in.readString();
        this.roadCost = in.readString();
        this.totalMoney = in.readString();
        this.orderId = in.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild one instance through the protected Parcel
     * constructor, and newArray to allocate typed arrays.
     */
    public static final Creator<R_PassengerPayInfo> CREATOR = new Creator<R_PassengerPayInfo>() {
        @Override
        public R_PassengerPayInfo createFromParcel(Parcel source) {
            return new R_PassengerPayInfo(source);
        }

        @Override
        public R_PassengerPayInfo[] newArray(int size) {
            return new R_PassengerPayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

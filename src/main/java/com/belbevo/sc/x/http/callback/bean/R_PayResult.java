/*
 * Carries a payment result (order id, status code and message) and can be passed between Android
 * components inside a Parcel. The three strings are written and read back in the same fixed order,
 * and that shared order is what lets the Parcel constructor rebuild the object.
 */
package com.belbevo.sc.x.http.callback.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付结果推送
 */
public class R_PayResult implements Parcelable {
    private String orderId;
    private String code;//0成功 1失败
    private String msg;

    public R_PayResult() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in one method but not the other shifts every value after it.
     */
    protected R_PayResult(Parcel in) {
        this.orderId = in.readString();
        this.code = in.readString();
        this.msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<R_PayResult> CREATOR = new Parcelable.Creator<R_PayResult>() {
        @Override
        public R_PayResult createFromParcel(Parcel source) {
            return new R_PayResult(source);
        }

        @Override
        public R_PayResult[] newArray(int size) {
            return new R_PayResult[size];
        }
    };
}

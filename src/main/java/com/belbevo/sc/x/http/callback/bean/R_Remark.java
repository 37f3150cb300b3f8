/*
 * Holds one remark string explaining why a review was rejected.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 审核失败原因
 */
public class R_Remark {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

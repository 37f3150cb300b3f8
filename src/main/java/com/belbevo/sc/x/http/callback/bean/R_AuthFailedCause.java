package com.belbevo.sc.x.http.callback.bean;

/**
 * 实名认证失败原因; toString() gives the reason text shown to the user.
 */
public class R_AuthFailedCause {
    private String remark;//失败原因

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return remark == null ? "" : remark;
    }

}

/*
 * Maps one record to the xUtils table ServicePoint and carries its values through plain getters
 * and setters, with no logic of its own. Each column has the same name as its field except the
 * key: field id is stored in column orderId, and its value comes from the caller rather than being
 * generated. The copy constructor copies every column field from another instance, and
 * Search_RServicePoint uses it to wrap an existing record with extra data. Nothing here checks
 * values, so the flag and coordinate fields hold whatever strings were stored.
 */
package com.belbevo.sc.x.http.callback.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * xUtils reads this annotation to bind the class to the table ServicePoint; changing the name
 * makes reads and writes use a different table, and rows already saved under the old name stay
 * there.
 */
@Table(name = "ServicePoint")
public class R_ServicePoint {
    //数据库参数
    @Column(name = "carCounts")
    private int carCounts;
    @Column(name = "enterpriseId")
    private int enterpriseId;
    /**
     * isId marks this as the primary key, and autoGen=false means xUtils will not assign it, so
     * each record needs its id set before it is saved; two objects with the same id refer to the
     * same row.
     */
    @Column(name = "orderId", isId = true, autoGen = false)
    private int id;
    /**
     * Kept as a String rather than a boolean, so any check must compare text, and an unset value
     * is null.
     */
    @Column(name = "isProvideCharge")
    private String isProvideCharge;
    @Column(name = "isReturnCarPhoto")
    private String isReturnCarPhoto;
    @Column(name = "serviceDotAddress")
    private String serviceDotAddress;
    @Column(name = "serviceDotDesc")
    private String serviceDotDesc;
    /**
     * Latitude and longitude are strings and must be parsed before any numeric use; a null or
     * malformed value only fails at that parse.
     */
    @Column(name = "serviceDotLatitude")
    private String serviceDotLatitude;
    @Column(name = "serviceDotLongitude")
    private String serviceDotLongitude;
    @Column(name = "serviceDotMrgName")
    private String serviceDotMrgName;
    @Column(name = "serviceDotMrgPhone")
    private String serviceDotMrgPhone;
    @Column(name = "serviceDotName")
    private String serviceDotName;
    @Column(name = "serviceDotNums")
    private int serviceDotNums;

    /**
     * Leaves the int fields at 0 and the String fields null; the no-argument constructor of
     * Search_RServicePoint calls this one.
     */
    public R_ServicePoint() {
    }

    /**
     * Copies all thirteen column fields from item through its getters, so a subclass passed in
     * gives up only its base fields. A field added to this class must also be added here, or
     * copies will silently drop it. item must not be null, or the first getter call throws
     * NullPointerException.
     */
    public R_ServicePoint(R_ServicePoint item) {
        carCounts = item.getCarCounts();
        enterpriseId = item.getEnterpriseId();
        id = item.getId();
        isProvideCharge = item.getIsProvideCharge();
        isReturnCarPhoto = item.getIsReturnCarPhoto();
        serviceDotAddress = item.getServiceDotAddress();
        serviceDotDesc = item.getServiceDotDesc();
        serviceDotLatitude = item.getServiceDotLatitude();
        serviceDotLongitude = item.getServiceDotLongitude();
        serviceDotMrgName = item.getServiceDotMrgName();
        serviceDotMrgPhone = item.getServiceDotMrgPhone();
        serviceDotName = item.getServiceDotName();
        serviceDotNums = item.getServiceDotNums();
    }

    public int getCarCounts() {
        return carCounts;
    }

    public void setCarCounts(int carCounts) {
        this.carCounts = carCounts;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    /**
     * Returns the primary key, which the table stores in column orderId, not id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsProvideCharge() {
        return isProvideCharge;
    }

    public void setIsProvideCharge(String isProvideCharge) {
        this.isProvideCharge = isProvideCharge;
    }

    public String getIsReturnCarPhoto() {
        return isReturnCarPhoto;
    }

    public void setIsReturnCarPhoto(String isReturnCarPhoto) {
        this.isReturnCarPhoto = isReturnCarPhoto;
    }

    public String getServiceDotAddress() {
        return serviceDotAddress;
    }

    public void setServiceDotAddress(String serviceDotAddress) {
        this.serviceDotAddress = serviceDotAddress;
    }

    public String getServiceDotDesc() {
        return serviceDotDesc;
    }

    public void setServiceDotDesc(String serviceDotDesc) {
        this.serviceDotDesc = serviceDotDesc;
    }

    public String getServiceDotLatitude() {
        return serviceDotLatitude;
    }

    public void setServiceDotLatitude(String serviceDotLatitude) {
        this.serviceDotLatitude = serviceDotLatitude;
    }

    public String getServiceDotLongitude() {
        return serviceDotLongitude;
    }

    public void setServiceDotLongitude(String serviceDotLongitude) {
        this.serviceDotLongitude = serviceDotLongitude;
    }

    public String getServiceDotMrgName() {
        return serviceDotMrgName;
    }

    public void setServiceDotMrgName(String serviceDotMrgName) {
        this.serviceDotMrgName = serviceDotMrgName;
    }

    public String getServiceDotMrgPhone() {
        return serviceDotMrgPhone;
    }

    public void setServiceDotMrgPhone(String serviceDotMrgPhone) {
        this.serviceDotMrgPhone = serviceDotMrgPhone;
    }

    public String getServiceDotName() {
        return serviceDotName;
    }

    public void setServiceDotName(String serviceDotName) {
        this.serviceDotName = serviceDotName;
    }

    public int getServiceDotNums() {
        return serviceDotNums;
    }

    public void setServiceDotNums(int serviceDotNums) {
        this.serviceDotNums = serviceDotNums;
    }
}

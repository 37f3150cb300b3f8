/*
 * Holds one vehicle telemetry snapshot: ids for the car and the order, a creation timestamp,
 * coordinates, speed, and status fields for accStatus, gear, charging, doors, hand brake,
 * lighting, readiness and seat belt. Every value is a private field with a direct getter and
 * setter, so nothing is parsed or checked here. Apart from the two int ids and the long timestamp,
 * every field is a String, including speed and coordinates. Any numeric use therefore needs the
 * caller to parse them.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_CarGps {

    private String accStatus;
    private String carGear;
    private int carId;
    private String chargeStatus;
    /**
     * A long, so it fits epoch-millisecond timestamps that would overflow an int; it reads 0 until
     * set.
     */
    private long createTimeStamp;
    /**
     * Speed is stored as text, not a number; a caller needing arithmetic must parse it and deal
     * with null or non-numeric text itself.
     */
    private String currentSpeed;
    private String doorStatus;
    private String handBreakStatus;
    /**
     * Latitude and longitude are separate Strings; a parse such as Double.parseDouble throws on
     * null or malformed text, so callers must guard it.
     */
    private String latitude;
    private String lightingStatus;
    private String longitude;
    /**
     * A plain int, so an order that was never set reads as 0 rather than null.
     */
    private int orderId;
    private String readyStatus;
    private String safeBeltStatus;

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public String getAccStatus() {
        return accStatus;
    }

    public void setAccStatus(String accStatus) {
        this.accStatus = accStatus;
    }

    public String getCarGear() {
        return carGear;
    }

    public void setCarGear(String carGear) {
        this.carGear = carGear;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }

    public String getHandBreakStatus() {
        return handBreakStatus;
    }

    public void setHandBreakStatus(String handBreakStatus) {
        this.handBreakStatus = handBreakStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLightingStatus() {
        return lightingStatus;
    }

    public void setLightingStatus(String lightingStatus) {
        this.lightingStatus = lightingStatus;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getReadyStatus() {
        return readyStatus;
    }

    public void setReadyStatus(String readyStatus) {
        this.readyStatus = readyStatus;
    }

    public String getSafeBeltStatus() {
        return safeBeltStatus;
    }

    public void setSafeBeltStatus(String safeBeltStatus) {
        this.safeBeltStatus = safeBeltStatus;
    }
}

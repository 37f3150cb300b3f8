package com.belbevo.sc.x.http.callback.bean;

/**
 * Holds the state of one order: its id and code, the assigned driver's profile and vehicle, start
 * and end addresses with coordinates, status, signature, cost items, distances, an appointment
 * time and a driver flag. Fields are private and reached through getters and setters. getStatus
 * alone derives a value, turning the int orderStatus into text. Only orderId (-1) and signature
 * (empty text) have initial values, and everything else starts null, 0 or false. Declarations are
 * interleaved with accessors, which does not change behaviour.
 */
public class R_CurrentOrderData {
    //订单id
    private int orderId = -1;

    /**
     * The fee is an int, while the park, road and total cost items are Strings, so combining them
     * needs parsing first.
     */
    private int fee;
    //司机id
    private int driverId;
    //司机昵称
    private String nickName;
    //司机信用分
    private String grade;
    //司机接单量
    private int riderOrderNum;
    //司机头像地址
    private String headPhotoUrl;
    //司机电话
    private String phone;
    //车系名称
    private String carModelName;
    //司机车辆颜色
    private String carColor;
    //司机车牌号
    private String carLpn;
    //司机车辆级别
    private String carLevel;
    //出发地
    private String fromAddress;

    /**
     * The accessor uses the is- prefix, the JavaBean convention for a boolean property named
     * driver; the flag reads false until set.
     */
    public boolean isDriver() {
        return driver;
    }

    public void setDriver(boolean driver) {
        this.driver = driver;
    }

    private boolean driver;

    /**
     * A derived view of orderStatus: concatenating with "" gives its decimal text, so orderStatus
     * 3 yields "3". It has no matching setter and never returns null.
     */
    public String getStatus() {
        return orderStatus + "";
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    /**
     * totalmoneymake is a separate field from totalMoney with no link between them; setting one
     * leaves the other unchanged.
     */
    public String getTotalmoneymake() {
        return totalmoneymake;
    }

    public void setTotalmoneymake(String totalmoneymake) {
        this.totalmoneymake = totalmoneymake;
    }

    //目的地
    private String toAddress;
    //出发地经纬度
    private String fromGps;
    //目的地经纬度
    private String toGps;
    //订单状态
    private int orderStatus;
    //签名
    private String signature = "";
    //停车费
    private String parkCost;

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getFromGps() {
        return fromGps;
    }

    public void setFromGps(String fromGps) {
        this.fromGps = fromGps;
    }

    public String getToGps() {
        return toGps;
    }

    public void setToGps(String toGps) {
        this.toGps = toGps;
    }

    /**
     * The raw int status; getStatus returns the same value as text.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The signature starts as an empty string, so this returns "" rather than null until a setter
     * stores something else.
     */
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Park cost, road cost and total pay are kept as Strings, so summing them requires parsing
     * each and handling null.
     */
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


    public String getTotalPayMoney() {
        return totalPayMoney;
    }

    public void setTotalPayMoney(String totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }

    //过路费
    private String roadCost;
    //总价格
    private String totalPayMoney;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    //订单号
    private String orderCode;

    /**
     * distanceDP and distance are two independent int values; nothing here converts one into the
     * other.
     */
    public int getDistanceDP() {
        return distanceDP;
    }

    public void setDistanceDP(int distanceDP) {
        this.distanceDP = distanceDP;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    private int distanceDP;
    private int distance;


    /**
     * A long, so it can hold epoch-millisecond times; it is 0 until set.
     */
    private long appointmentTime;

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * totalMoney and totalmoneymake differ only in suffix and case and are separate storage.
     */
    private String totalMoney;
    private String totalmoneymake;

    /**
     * Returns -1 until set, which lets callers tell an unfilled order from a real id.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }


    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * The order count is an int while grade is a String, so the two numeric-looking values need
     * different handling.
     */
    public int getRiderOrderNum() {
        return riderOrderNum;
    }

    public void setRiderOrderNum(int riderOrderNum) {
        this.riderOrderNum = riderOrderNum;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarLpn() {
        return carLpn;
    }

    public void setCarLpn(String carLpn) {
        this.carLpn = carLpn;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }


}

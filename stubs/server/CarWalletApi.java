// Stand-in for the app's backend (the server behind http/HttpMethods.kt): cars and their audit,
// car brands and models, balances, bills, withdrawals, order payment and recharges (a recharge or
// payment by Alipay or WeChat is started and stays unpaid: no payment gateway answers here).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Backend.ApiError;
import server.Backend.Call;
import server.State.Car;
import server.State.Member;
import server.State.Order;

class CarWalletApi {

    static void register(Map<String, Backend.Operation> ops) {
        ops.put("query-driver-car-info-controller", CarWalletApi::carList);
        ops.put("car-start-controller", CarWalletApi::setCurrentCar);
        ops.put("delete-car-controller", CarWalletApi::deleteCar);
        ops.put("driver-car-auth-failreason-controller", c -> new JSONObject().fluentPut("remark", myCar(c).reason));
        ops.put("driver-own-vehicle-certification-controller", c -> saveCar(c, null));
        ops.put("driver-make-car-info-pirture-controller", c -> saveCar(c, myCar(c)));
        ops.put("get-car-brand-controller", c -> brands());
        ops.put("get-car-Mode-Name-controller", CarWalletApi::models);
        ops.put("get-balance-controller", c -> new JSONObject().fluentPut("balance", State.round2(c.me().balance)));
        ops.put("queryFlowsByType", CarWalletApi::balances);
        ops.put("get-capital-flow-detail-service", CarWalletApi::bill);
        ops.put("driver-cash-bank-controller", CarWalletApi::withdraw);
        ops.put("order-pay-controller", CarWalletApi::pay);
        ops.put("wei-xin-order-pay-controller", CarWalletApi::pay);
        ops.put("member-recharge-cash-controller", CarWalletApi::recharge);
    }

    static State state() {
        return Backend.state;
    }

    // ------------------------------------------------------------ cars

    private static Car myCar(Call c) {
        Car car = state().cars.get(c.longv("carId", -1));
        if (car == null || car.ownerId != c.me().id) throw new ApiError(10, "车辆不存在");
        return car;
    }

    private static Object carList(Call c) {
        Member me = c.me();
        JSONArray list = new JSONArray();
        for (Car car : state().carsOf(me))
            list.add(new JSONObject().fluentPut("carId", car.id).fluentPut("carStatus", car.id == me.currentCarId ? 0 : 1)
                    .fluentPut("carLevel", String.valueOf(car.level)).fluentPut("carColor", car.colorText)
                    .fluentPut("carLpn", car.licenseNumber).fluentPut("carModelName", car.type)
                    .fluentPut("carOwner", car.masterName).fluentPut("carMemberPhotoUrl", car.carPhotoUrl)
                    .fluentPut("carIdCardPhotoUrl", car.idCardPhotoUrl).fluentPut("carRegisterTime", car.registerTime)
                    .fluentPut("memberCarAuthStatus", car.authStatus));
        return list;
    }

    private static Object setCurrentCar(Call c) {
        Member me = c.me();
        Car car = myCar(c);
        if (me.out && me.outCarId != car.id) throw new ApiError(8, "出车中不能更换车辆");
        me.currentCarId = car.id;
        return new JSONObject();
    }

    private static Object deleteCar(Call c) {
        Member me = c.me();
        Car car = myCar(c);
        if (me.out && me.outCarId == car.id) throw new ApiError(8, "车辆使用中,不能删除");
        state().cars.remove(car.id);
        if (me.currentCarId == car.id) me.currentCarId = 0;
        return new JSONObject();
    }

    /** Adds a car (car is null) or changes one; either way it waits for the audit again. */
    private static Object saveCar(Call c, Car car) {
        Member me = c.me();
        String plate = c.need("licenseNumber").toUpperCase();
        for (Car other : state().cars.values())
            if (other != car && other.licenseNumber.equals(plate)) throw new ApiError(8, "该车牌已经登记");
        if (car == null) {
            if (!c.files.containsKey("carMemberPhotoUrl") || !c.files.containsKey("carIdcardPhotoUrl"))
                throw new ApiError(2, "请上传车辆照片和行驶证照片");
            car = new Car();
            car.id = state().nextId++;
            car.ownerId = me.id;
            state().cars.put(car.id, car);
            if (me.currentCarId == 0) me.currentCarId = car.id;
        } else if (me.out && me.outCarId == car.id) {
            throw new ApiError(8, "出车中不能修改车辆");
        }
        car.licenseNumber = plate;
        car.type = c.need("type");
        car.level = Data.carLevel(car.type);
        car.colorText = c.str("colorText");
        car.masterName = c.need("masterName");
        car.registerTime = c.longv("registerTime", 0);
        String photo = c.file("carMemberPhotoUrl");
        if (photo != null) car.carPhotoUrl = photo;
        String licence = c.file("carIdcardPhotoUrl");
        if (licence != null) car.idCardPhotoUrl = licence;
        car.authStatus = "3";
        car.reason = "";
        return new JSONObject();
    }

    static void auditCars(String phone, boolean pass, String reason) {
        Member m = AccountApi.known(phone);
        for (Car car : state().carsOf(m))
            if ("3".equals(car.authStatus)) {
                car.authStatus = pass ? "1" : "4";
                car.reason = pass ? "" : (reason == null ? "" : reason);
            }
    }

    private static Object brands() {
        JSONArray list = new JSONArray();
        for (Object[] brand : Data.CAR_MODELS) list.add(brand[0]);
        return list;
    }

    private static Object models(Call c) {
        String brand = c.str("paramCodes");
        JSONArray list = new JSONArray();
        for (Object[] b : Data.CAR_MODELS)
            if (b[0].equals(brand)) for (int i = 1; i < b.length; i += 2) list.add(b[i]);
        return list;
    }

    // ------------------------------------------------------------ wallet

    static void credit(String phone, double yuan) {
        Member m = AccountApi.known(phone);
        m.balance += yuan;
        state().bill(m, yuan, "充值", "B");
    }

    /** R_Balances: balance, fares still to be paid to the driver, total income, total withdrawn. */
    private static Object balances(Call c) {
        Member me = c.me();
        double going = 0;
        for (Order o : state().orders.values()) if (o.driverId == me.id && o.status == State.TO_PAY) going += o.totalPayMoney;
        return new JSONObject().fluentPut("balance", State.round2(me.balance)).fluentPut("going", State.round2(going))
                .fluentPut("income", State.round2(me.income)).fluentPut("withdraw", State.round2(me.withdrawn));
    }

    private static Object bill(Call c) {
        Member me = c.me();
        List<State.Bill> mine = new ArrayList<>();
        for (State.Bill b : state().bills) if (b.memberId == me.id) mine.add(b);
        Collections.reverse(mine);
        JSONArray list = new JSONArray();
        for (State.Bill b : TripApi.page(mine, c))
            list.add(new JSONObject().fluentPut("memberId", b.memberId).fluentPut("flowMoney", State.round2(b.money))
                    .fluentPut("flowPayType", b.type).fluentPut("flowPayWay", b.way).fluentPut("flowTime", b.time));
        return list;
    }

    private static Object withdraw(Call c) {
        Member me = c.me();
        double money = c.doublev("cashMoney", 0);
        if (money <= 0) throw new ApiError(1, "提现金额错误");
        if (c.str("alipayPhone").isEmpty() || c.str("alipayName").isEmpty()) throw new ApiError(2, "请填写支付宝账号和姓名");
        if (money > me.balance + 1e-9) throw new ApiError(8, "余额不足");
        me.balance -= money;
        me.withdrawn += money;
        state().bill(me, -money, "提现", "A");
        return new JSONObject();
    }

    /**
     * Pays a finished order (found by its code). By balance the order is paid at once and both
     * sides hear push 20014; by Alipay ("A") or WeChat ("W") the payment is only started.
     */
    private static Object pay(Call c) {
        Member me = c.me();
        String code = c.need("orderCode");
        Order order = null;
        for (Order o : state().orders.values()) if (o.code.equals(code)) order = o;
        if (order == null || order.passengerId != me.id) throw new ApiError(1, "订单不存在");
        if (order.status == State.PAID) throw new ApiError(8, "订单已支付");
        if (order.status != State.TO_PAY) throw new ApiError(8, "订单还不能支付");
        String way = c.str("bankCategory");
        String subject = "车费-" + order.code;
        if ("A".equals(way)) return startPayment(me, order.totalPayMoney, subject, "A");
        if ("W".equals(way)) return startPayment(me, order.totalPayMoney, subject, "W");
        if (!"B".equals(way)) throw new ApiError(1, "支付方式错误");
        if (me.balance + 1e-9 < order.totalPayMoney) throw new ApiError(8, "余额不足");
        Member driver = state().members.get(order.driverId);
        me.balance -= order.totalPayMoney;
        state().bill(me, -order.totalPayMoney, "支付车费", "B");
        driver.balance += order.totalPayMoney;
        driver.income += order.totalPayMoney;
        state().bill(driver, order.totalPayMoney, "车费收入", "B");
        order.status = State.PAID;
        order.payType = "B";
        order.endTime = System.currentTimeMillis();
        JSONObject result = new JSONObject().fluentPut("orderId", String.valueOf(order.id)).fluentPut("code", "0").fluentPut("msg", "支付成功");
        Backend.push(me, 20014, result);
        Backend.push(driver, 20014, result);
        return new JSONObject();
    }

    private static Object recharge(Call c) {
        Member me = c.me();
        int fen = c.intv("chargeMoney", 0);
        if (fen <= 0) throw new ApiError(1, "充值金额错误");
        String way = c.str("chargeCategory");
        if (!"A".equals(way) && !"W".equals(way)) throw new ApiError(1, "支付方式错误");
        return startPayment(me, fen / 100.0, "余额充值", way);
    }

    static List<String> payments(String phone) {
        Member m = AccountApi.known(phone);
        List<String> list = new ArrayList<>();
        for (JSONObject p : state().recharges)
            if (p.getIntValue("memberId") == m.id) list.add(p.getDoubleValue("money") + " " + p.getString("way"));
        return list;
    }

    /** Records a started gateway payment and answers what the app hands to the Alipay or WeChat SDK. */
    private static JSONObject startPayment(Member me, double yuan, String subject, String way) {
        String tradeNo = "T" + (state().nextId++);
        state().recharges.add(new JSONObject().fluentPut("tradeNo", tradeNo).fluentPut("memberId", me.id)
                .fluentPut("money", State.round2(yuan)).fluentPut("subject", subject).fluentPut("way", way));
        // The Alipay string here carries only the trade number, amount and subject, unlike a real
        // Alipay app payment order string, which also holds the app id, method, timestamp and an
        // RSA signature over the parameters that the Alipay SDK checks.
        if ("A".equals(way))
            return new JSONObject().fluentPut("json", "out_trade_no=" + tradeNo + "&total_amount="
                    + String.format("%.2f", yuan) + "&subject=" + subject);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "prepay_" + tradeNo;
        // The sign here is the MD5 of prepay id, nonce and timestamp joined together, with a fixed
        // app id and merchant id. This is unlike WeChat Pay, whose app payment request signs all
        // its fields as sorted key=value pairs together with the merchant key.
        return new JSONObject().fluentPut("appId", "stand-in-app").fluentPut("partnerid", "stand-in-merchant")
                .fluentPut("prepay_id", prepayId).fluentPut("nonceStr", nonce).fluentPut("timeStamp", timeStamp)
                .fluentPut("sign", AccountApi.md5(prepayId + nonce + timeStamp).toUpperCase());
    }
}

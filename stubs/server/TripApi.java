// Stand-in for the app's backend (the server behind http/HttpMethods.kt): trips - prices,
// real-time and booked orders through every phase, dispatch to drivers on duty, driver state and
// positions, published and common routes with their fellow passengers, grades and trip history.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Backend.ApiError;
import server.Backend.Call;
import server.State.Member;
import server.State.Order;
import server.State.Route;

import static server.State.ARRIVED;
import static server.State.CANCELLED;
import static server.State.PAID;
import static server.State.RUNNING;
import static server.State.TAKEN;
import static server.State.TO_PAY;
import static server.State.WAITING;

class TripApi {

    static final long OFFER_MILLIS = 30_000;          // time a driver has to take an offered order
    static final double DISPATCH_METERS = 30_000;     // drivers farther from the pick-up get no offer
    static final double NEARBY_METERS = 5_000;
    static final int MIN_DOWNWIND = 50;               // fellow passengers must be at least this much on the way
    static final long TIME_WINDOW = 3 * 3600_000L;
    static final int PAGE_SIZE = 10;

    static void register(Map<String, Backend.Operation> ops) {
        // passenger
        ops.put("query-vehicle-list-controller", TripApi::nearbyCars);
        ops.put("passenger-release-route-controller", TripApi::price);
        ops.put("generate-order-controller", c -> createOrder(c, false));
        ops.put("generate-appointment-order-controller", c -> createOrder(c, true));
        ops.put("passenger-cancel-route-controller", TripApi::passengerCancelWaiting);
        ops.put("passenger-cancel-order-controller", TripApi::passengerCancel);
        ops.put("passenger-cancel-order-reason-controller", TripApi::cancelReason);
        ops.put("timer/get-driver-log", TripApi::driverLocation);
        ops.put("member-be-sure-on-car-controller", TripApi::passengerBoarded);
        ops.put("order-money-details", TripApi::priceDetails);
        ops.put("evaluation-driver-controller", TripApi::gradeDriver);
        ops.put("generate-get-driver-controller", TripApi::driversForBooking);
        ops.put("member-reward-driver-controller", TripApi::setFee);
        ops.put("member-check-appointment-order-count-controller", TripApi::bookingCount);
        ops.put("member-check-appointment-order-controller", c -> orderData(passengerOrder(c), c.me()));
        ops.put("withdraw-from-reentry-app-controller", TripApi::currentOrder);
        // driver
        ops.put("query-vehicle-status-controller", TripApi::carState);
        ops.put("out-the-car-controller", TripApi::goOut);
        ops.put("back-the-car-controller", TripApi::goBack);
        ops.put("set-out-the-car-mode-controller", TripApi::setMode);
        ops.put("query-out-the-car-mode-controller", TripApi::mode);
        ops.put("designate-timer-service", TripApi::offerDeadline);
        ops.put("order-taking-service", TripApi::take);
        ops.put("driver-rejection_order-controller", TripApi::reject);
        ops.put("driver-rejection_order-reason-controller", TripApi::rejectReason);
        ops.put("arrive-at-the-destination-service", TripApi::arriveAtPassenger);
        ops.put("scan-qr-code-to-confirm-passengers-on-board-service", TripApi::scanBoarding);
        ops.put("driver-to-destination-controller", TripApi::arriveAtDestination);
        ops.put("closing-order-collecting-service", TripApi::collect);
        ops.put("driver-cancel-route-service", TripApi::driverCancel);
        ops.put("driver-cancel-appointment-order-controller", TripApi::driverCancel);
        ops.put("driver-evaluation-passenger-controller", TripApi::gradePassenger);
        ops.put("select-driver-info", TripApi::score);
        ops.put("timer/upload-driver-log", TripApi::uploadPosition);
        // routes
        ops.put("driver-release-route-service", TripApi::publishRoute);
        ops.put("driver-get-journey-line-controller", TripApi::publishedRoute);
        ops.put("driver-cancel-journey-line-controller", TripApi::withdrawRoute);
        ops.put("driver-get-common-line-controller", TripApi::commonRoutes);
        ops.put("driver-add-common-line-controller", TripApi::addCommonRoute);
        ops.put("driver-modify-common-line-controller", TripApi::changeCommonRoute);
        ops.put("driver-delete-common-line-controller", TripApi::deleteCommonRoute);
        ops.put("driver-journey-line-mate-order-controller", TripApi::fellowPassengers);
        ops.put("driver-check-order-detail-controller", TripApi::fellowPassenger);
        ops.put("driver-check-run-order-detail-controller", TripApi::routeOrders);
        // history
        ops.put("get-list-of-user-trips-controller", TripApi::trips);
        ops.put("view-order-details-controller", TripApi::tripDetails);
        ops.put("generate-get-appointment-order-controller", TripApi::bookingsNotStarted);
        ops.put("generate-get-appointmentING-order-controller", TripApi::ordersInProgress);
    }

    static State state() {
        return Backend.state;
    }

    // ------------------------------------------------------------ lookups

    static Order order(Call c) {
        Order o = state().orders.get(c.longv("orderId", -1));
        if (o == null) throw new ApiError(1, "订单不存在");
        return o;
    }

    static Order passengerOrder(Call c) {
        Order o = order(c);
        if (o.passengerId != c.me().id) throw new ApiError(8, "不是您的订单");
        return o;
    }

    static Order driverOrder(Call c) {
        Order o = order(c);
        if (o.driverId != c.me().id) throw new ApiError(8, "不是您的订单");
        return o;
    }

    static Member member(int id) {
        return state().members.get(id);
    }

    static String text(String s) {
        return s == null ? "" : s;
    }

    static JSONObject orderIdOnly(Order o) {
        return new JSONObject().fluentPut("orderId", String.valueOf(o.id));
    }

    static <T> List<T> page(List<T> all, Call c) {
        int page = Math.max(1, c.intv("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ------------------------------------------------------------ order views

    /** R_CurrentOrderData as seen by the viewer (the other party's data, the car when the viewer rides). */
    static JSONObject orderData(Order o, Member viewer) {
        boolean asDriver = o.driverId == viewer.id;
        Member other = member(asDriver ? o.passengerId : o.driverId);
        JSONObject j = new JSONObject();
        j.put("orderId", o.id);
        j.put("orderCode", o.code);
        j.put("orderStatus", o.status);
        j.put("driver", asDriver);
        j.put("driverId", o.driverId);
        j.put("fee", o.fee);
        j.put("fromAddress", o.fromAddress);
        j.put("fromGps", o.fromGps);
        j.put("toAddress", o.toAddress);
        j.put("toGps", o.toGps);
        j.put("appointmentTime", o.appointmentTime);
        j.put("takeWaitStatus", o.canWait ? "0" : "1");
        j.put("distance", o.distance);
        j.put("totalMoney", State.money(o.totalMoney));
        j.put("totalmoneymake", State.money(o.totalMoneyMake));
        j.put("parkCost", State.money(o.parkCost));
        j.put("roadCost", State.money(o.roadCost));
        j.put("totalPayMoney", State.money(o.totalPayMoney));
        j.put("nickName", other == null ? "" : other.nickName);
        j.put("phone", other == null ? "" : other.phone);
        j.put("headPhotoUrl", other == null ? "" : other.headPhotoUrl);
        j.put("signature", other == null ? "" : other.signature);
        Member driver = member(o.driverId);
        j.put("distanceDP", driver == null || driver.position == null ? 0
                : (int) State.meters(driver.position, State.gps(o.fromGps)));
        if (asDriver) {
            j.put("carLevel", String.valueOf(o.level));
        } else {
            State.Car car = driver == null ? null : state().currentCar(driver);
            j.put("grade", driver == null ? "" : String.valueOf(driver.grade()));
            j.put("riderOrderNum", driver == null ? 0 : finishedOrders(driver));
            j.put("carLevel", car == null ? "" : State.levelName(car.level));
            j.put("carModelName", car == null ? "" : car.type);
            j.put("carColor", car == null ? "" : car.colorText);
            j.put("carLpn", car == null ? "" : car.licenseNumber);
        }
        return j;
    }

    static int finishedOrders(Member driver) {
        int n = 0;
        for (Order o : state().orders.values()) if (o.driverId == driver.id && o.status == PAID) n++;
        return n;
    }

    /** R_Push_PassengerOrderData: the order offered to a driver. */
    static JSONObject offerData(Order o) {
        return new JSONObject().fluentPut("orderId", String.valueOf(o.id)).fluentPut("orderCode", o.code)
                .fluentPut("fromAddress", o.fromAddress).fluentPut("fromGps", o.fromGps)
                .fluentPut("toAddress", o.toAddress).fluentPut("toGps", o.toGps)
                .fluentPut("appointmentTime", o.appointmentTime)
                .fluentPut("totalMoney", State.money(o.totalMoney)).fluentPut("totalMoneyMake", State.money(o.totalMoneyMake));
    }

    /** R_OrderInfo: the order and its passenger, for the driver who took it. */
    static JSONObject orderInfo(Order o) {
        Member p = member(o.passengerId);
        return new JSONObject().fluentPut("orderId", String.valueOf(o.id)).fluentPut("orderCode", o.code)
                .fluentPut("name", p.nickName).fluentPut("phone", p.phone).fluentPut("carLevel", o.level)
                .fluentPut("headPhotoUrl", p.headPhotoUrl).fluentPut("signature", p.signature).fluentPut("fee", o.fee)
                .fluentPut("fromAddress", o.fromAddress).fluentPut("fromGps", o.fromGps)
                .fluentPut("toAddress", o.toAddress).fluentPut("toGps", o.toGps)
                .fluentPut("appointmentTime", o.appointmentTime);
    }

    /** R_OnTheWayPassenger: a booked order seen from a route. */
    static JSONObject fellow(Order o, String routeStart, String routeEnd) {
        Member p = member(o.passengerId);
        JSONObject j = new JSONObject();
        j.put("orderId", o.id);
        j.put("orderCode", o.code);
        j.put("orderStatus", String.valueOf(o.status));
        j.put("appointmentTime", o.appointmentTime);
        j.put("fromAddress", o.fromAddress);
        j.put("fromGPS", o.fromGps);
        j.put("toAddress", o.toAddress);
        j.put("toGPS", o.toGps);
        j.put("seats", o.seats);
        j.put("takeSeatStatus", o.share ? "0" : "1");
        j.put("totalmoney", State.money(o.totalMoney));
        j.put("totalmoneymake", State.money(o.totalMoneyMake));
        j.put("distance", o.distance);
        j.put("nickName", p.displayName());
        j.put("headPhotoUrl", p.headPhotoUrl);
        j.put("phone", p.phone);
        j.put("sex", p.sex);
        j.put("dmdistance", routeStart == null ? 0 : (int) State.meters(State.gps(routeStart), State.gps(o.fromGps)));
        j.put("downwindDegree", (routeStart == null ? 100 : State.downwind(routeStart, routeEnd, o.fromGps, o.toGps)) + "%");
        return j;
    }

    // ------------------------------------------------------------ passenger

    private static Object nearbyCars(Call c) {
        double[] here = State.gps(c.str("gPS"));     // the app's S_UserPoint.getGPS(), as fastjson names it
        if (here == null) throw new ApiError(1, "位置错误");
        JSONArray list = new JSONArray();
        for (Member d : state().members.values())
            if (d.out && d.position != null && State.meters(d.position, here) <= NEARBY_METERS)
                list.add(new JSONObject().fluentPut("latitude", d.position[0]).fluentPut("longitude", d.position[1]));
        return list;
    }

    private static Object price(Call c) {
        String from = c.need("fromGps"), to = c.need("toGps");
        if (State.gps(from) == null || State.gps(to) == null) throw new ApiError(1, "位置错误");
        int meters = State.roadMeters(c.intv("distance", 0), from, to);
        int level = c.intv("carLevel", 1), seats = c.intv("seats", 1);
        return new JSONObject().fluentPut("totalMoney", State.priceNoShare(meters, level))
                .fluentPut("totalMoneyMake", State.priceShare(meters, level, seats));
    }

    private static Object createOrder(Call c, boolean booked) {
        Member me = c.me();
        for (Order o : state().orders.values())
            if (o.passengerId == me.id && o.real() && o.loading() && !booked)
                throw new ApiError(8, "您还有未完成的订单");
        Order o = new Order();
        o.id = state().nextId++;
        o.code = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", o.id);
        o.passengerId = me.id;
        o.fromAddress = c.need("fromAddress");
        o.toAddress = c.need("toAddress");
        o.fromGps = c.need("fromGps");
        o.toGps = c.need("toGps");
        if (State.gps(o.fromGps) == null || State.gps(o.toGps) == null) throw new ApiError(1, "位置错误");
        o.seats = Math.max(1, c.intv("seats", 1));
        o.level = c.intv("carLevel", 1);
        // booked orders carry takeSeatStatus (0 = share); a real-time call cannot share
        o.share = "0".equals(c.str("takeSeatStatus"));
        o.canWait = "0".equals(c.str("takeWaitStatus"));
        o.fee = Math.max(0, c.intv("fee", 0));
        o.distance = State.roadMeters(c.intv("distance", 0), o.fromGps, o.toGps);
        o.totalMoney = State.priceNoShare(o.distance, o.level);
        o.totalMoneyMake = State.priceShare(o.distance, o.level, o.seats);
        o.createTime = System.currentTimeMillis();
        if (booked) {
            o.appointmentTime = c.longv("appointmentTime", 0);
            if (o.appointmentTime <= o.createTime) throw new ApiError(1, "预约时间错误");
        }
        state().orders.put(o.id, o);
        if (!booked) dispatch(o);
        return new JSONObject().fluentPut("orderId", String.valueOf(o.id)).fluentPut("orderCode", o.code);
    }

    static boolean busy(Member driver) {
        for (Order o : state().orders.values())
            if (o.driverId == driver.id && o.real() && o.loading()) return true;
        return false;
    }

    /** Offers a waiting real-time order to every driver on duty who may take it (push 20006). */
    static void dispatch(Order o) {
        for (Member d : state().members.values()) {
            if (!d.out || d.id == o.passengerId || o.offers.containsKey(d.id) || o.rejectedBy.contains(d.id)) continue;
            if (!"1".equals(d.modeStatus) && !"3".equals(d.modeStatus)) continue;
            State.Car car = state().currentCar(d);
            if (car == null || car.level < o.level || busy(d)) continue;
            if (d.position != null && State.meters(d.position, State.gps(o.fromGps)) > DISPATCH_METERS) continue;
            o.offers.put(d.id, System.currentTimeMillis());
            Backend.push(d, 20006, offerData(o));
        }
    }

    private static Object passengerCancel(Call c) {
        Order o = passengerOrder(c);
        if (o.status == CANCELLED) throw new ApiError(28, "订单已取消");
        if (o.status != WAITING && o.status != TAKEN && o.status != ARRIVED) throw new ApiError(42, "订单已不能取消");
        if (!c.str("cancelReason").isEmpty()) o.cancelReason = c.str("cancelReason");
        cancel(o);
        if (o.driverId != 0) Backend.push(member(o.driverId), 20013, orderIdOnly(o));
        else for (Integer d : o.offers.keySet()) Backend.push(member(d), 20007, orderIdOnly(o));
        return new JSONObject();
    }

    /** Cancel while waiting for a driver: refused once one took the order (that cancel goes with reasons). */
    private static Object passengerCancelWaiting(Call c) {
        Order o = passengerOrder(c);
        if (o.driverId != 0 && o.status != CANCELLED) throw new ApiError(27, "司机已接单");
        return passengerCancel(c);
    }

    static void cancel(Order o) {
        o.status = CANCELLED;
        o.endTime = System.currentTimeMillis();
    }

    private static Object cancelReason(Call c) {
        Order o = passengerOrder(c);
        o.cancelReason = c.need("cancelReason");
        return new JSONObject();
    }

    private static Object driverLocation(Call c) {
        Member me = c.me();
        Member driver;
        if (!c.str("orderId").isEmpty()) {
            Order o = order(c);
            if (o.passengerId != me.id && o.driverId != me.id) throw new ApiError(8, "不是您的订单");
            driver = member(o.driverId);
        } else {
            driver = member(c.intv("driverId", -1));
        }
        if (driver == null || driver.position == null) throw new ApiError(8, "暂时无法获取司机位置");
        return new JSONObject().fluentPut("latitude", driver.position[0]).fluentPut("longitude", driver.position[1]);
    }

    /** Passenger confirms boarding: the trip runs; the driver hears it by push 20002. */
    private static Object passengerBoarded(Call c) {
        Order o = passengerOrder(c);
        if (o.status != TAKEN && o.status != ARRIVED && o.status != RUNNING) throw new ApiError(8, "订单状态错误");
        o.status = RUNNING;
        Backend.push(member(o.driverId), 20002,
                new JSONObject().fluentPut("orderId", o.id).fluentPut("totalmoney", State.money(o.fare())));
        return new JSONObject().fluentPut("orderId", String.valueOf(o.id)).fluentPut("fee", o.fee)
                .fluentPut("totalmoney", State.money(o.fare()));
    }

    private static Object priceDetails(Call c) {
        Order o = order(c);
        int me = c.me().id;
        if (o.passengerId != me && o.driverId != me) throw new ApiError(8, "不是您的订单");
        double start = State.START_FARE[State.levelIndex(o.level)];
        return new JSONObject().fluentPut("min", start).fluentPut("mileagePayMoney", State.round2(o.totalMoney - start))
                .fluentPut("discount", State.round2(o.totalMoney - o.totalMoneyMake))
                .fluentPut("totalmoney", o.totalMoney).fluentPut("totalmoneymake", o.totalMoneyMake)
                .fluentPut("actualPayMoney", o.totalPayMoney > 0 ? o.totalPayMoney : State.round2(o.fare() + o.fee))
                .fluentPut("takeSeatStatus", o.share ? 0 : 1);
    }

    private static Object gradeDriver(Call c) {
        Order o = passengerOrder(c);
        if (o.status != PAID) throw new ApiError(8, "订单完成后才能评价");
        if (o.riderStars > 0) throw new ApiError(8, "已经评价过了");
        o.riderStars = Math.max(0.5, Math.min(5, c.doublev("evaluationStars", 5)));
        o.riderText = c.str("evaluationText");
        member(o.driverId).gradesReceived.add(o.riderStars);
        return new JSONObject();
    }

    private static Object setFee(Call c) {
        Order o = passengerOrder(c);
        int fee = c.intv("fee", -1);
        if (fee < 0 || fee > 200) throw new ApiError(1, "感谢费错误");
        if (o.status != WAITING && o.status != TAKEN && o.status != ARRIVED) throw new ApiError(8, "订单状态错误");
        o.fee = fee;
        return new JSONObject();
    }

    private static Object bookingCount(Call c) {
        int n = 0;
        for (Order o : state().orders.values())
            if (o.passengerId == c.me().id && !o.real() && (o.status == WAITING || o.status == TAKEN || o.status == ARRIVED)) n++;
        return new JSONObject().fluentPut("appointmentOrderCount", n);
    }

    /** The order to resume after a restart (or the one asked for); orderStatus -1 when there is none. */
    private static Object currentOrder(Call c) {
        Member me = c.me();
        if (!c.str("orderId").isEmpty()) {
            Order o = order(c);
            if (o.passengerId != me.id && o.driverId != me.id) throw new ApiError(8, "不是您的订单");
            return orderData(o, me);
        }
        Order found = null;
        for (Order o : state().orders.values()) {
            if (!o.loading()) continue;
            boolean mine = (o.driverId == me.id && o.real())
                    || (o.passengerId == me.id && (o.real() || o.status != WAITING));
            if (mine && (found == null || o.createTime >= found.createTime)) found = o;
        }
        return found == null ? new JSONObject().fluentPut("orderStatus", -1) : orderData(found, me);
    }

    /** R_OnTheWayRider list: published and common routes of other drivers that suit a booking. */
    private static Object driversForBooking(Call c) {
        Order o = passengerOrder(c);
        JSONArray list = new JSONArray();
        List<Route> routes = new ArrayList<>(state().published.values());
        routes.addAll(state().commonRoutes.values());
        for (Route r : routes) {
            Member d = member(r.driverId);
            if (d.id == o.passengerId || r.seats < o.seats) continue;
            long time = r.startTime > 0 ? r.startTime : timeOnDay(r.dayTime, o.appointmentTime);
            if (time > 0 && Math.abs(time - o.appointmentTime) > TIME_WINDOW) continue;
            int degree = State.downwind(r.startGps, r.endGps, o.fromGps, o.toGps);
            if (degree < MIN_DOWNWIND) continue;
            State.Car car = state().currentCar(d);
            JSONObject j = new JSONObject();
            j.put("onlineId", r.id);
            j.put("address", r.startAddr);
            j.put("driverToAddress", r.endAddr);
            j.put("startPointGPS", r.startGps);
            j.put("endPointGPS", r.endGps);
            j.put("appointmentTime", time > 0 ? time : o.appointmentTime);
            j.put("seats", r.seats);
            j.put("distance", (int) State.meters(State.gps(r.startGps), State.gps(r.endGps)));
            j.put("dmdistance", (int) State.meters(State.gps(r.startGps), State.gps(o.fromGps)));
            j.put("downwindDegree", degree + "%");
            j.put("nickName", d.displayName());
            j.put("headPhotoUrl", d.headPhotoUrl);
            j.put("phone", d.phone);
            j.put("sex", d.sex);
            j.put("carModelName", car == null ? "" : car.type);
            j.put("carColor", car == null ? "" : car.colorText);
            list.add(j);
        }
        return list;
    }

    /** Epoch ms of "HH:mm" on the day of dayOf, or 0. */
    static long timeOnDay(String hhmm, long dayOf) {
        Matcher m = Pattern.compile("(\\d{1,2})\\D(\\d{2})").matcher(text(hhmm));
        if (!m.find() || dayOf <= 0) return 0;
        Calendar cal = Calendar.getInstance(State.ZONE);
        cal.setTimeInMillis(dayOf);
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(1)));
        cal.set(Calendar.MINUTE, Integer.parseInt(m.group(2)));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    // ------------------------------------------------------------ driver

    private static Object carState(Call c) {
        Member me = c.me();
        return new JSONObject().fluentPut("carId", me.out ? me.outCarId : me.currentCarId).fluentPut("driveStatus", me.out ? 0 : 1);
    }

    private static Object goOut(Call c) {
        Member me = c.me();
        if (!"1".equals(me.driverAuthStatus)) throw new ApiError(8, "司机认证还没有通过");
        State.Car car = state().cars.get(me.currentCarId);
        if (car == null || !"1".equals(car.authStatus)) throw new ApiError(36, "没有审核通过的当前车辆");
        me.out = true;
        me.outCarId = car.id;
        for (Order o : new ArrayList<>(state().orders.values()))
            if (o.real() && o.status == WAITING) dispatch(o);
        return new JSONObject().fluentPut("carId", String.valueOf(car.id));
    }

    private static Object goBack(Call c) {
        c.me().out = false;
        return new JSONObject();
    }

    private static Object setMode(Call c) {
        Member me = c.me();
        String mode = c.need("orderStatus");
        if (!mode.matches("[123]")) throw new ApiError(1, "接单模式错误");
        me.modeStatus = mode;
        me.destination = c.str("destination");
        me.startOrderTime = c.str("startOrderTime");
        me.endOrderTime = c.str("endOrderTime");
        return new JSONObject();
    }

    private static Object mode(Call c) {
        Member me = c.me();
        return new JSONObject().fluentPut("destination", me.destination).fluentPut("startOrderTime", me.startOrderTime)
                .fluentPut("endOrderTime", me.endOrderTime);
    }

    /** R_Time: end of this driver's offer window, in epoch seconds. */
    private static Object offerDeadline(Call c) {
        Order o = order(c);
        Long offered = o.offers.get(c.me().id);
        long start = offered == null ? System.currentTimeMillis() : offered;
        return new JSONObject().fluentPut("time", (start + OFFER_MILLIS) / 1000);
    }

    private static Object take(Call c) {
        Member me = c.me();
        Order o = order(c);
        if (o.status == CANCELLED) throw new ApiError(28, "乘客已取消订单");
        if (o.driverId == me.id) return orderInfo(o);
        if (o.driverId != 0 || o.status != WAITING) throw new ApiError(27, "订单已被其他司机抢走");
        if (o.passengerId == me.id) throw new ApiError(8, "不能接自己的订单");
        if (o.real() && !me.out) throw new ApiError(36, "请先出车");
        o.driverId = me.id;
        o.status = TAKEN;
        o.takeTime = System.currentTimeMillis();
        State.Car car = state().currentCar(me);
        JSONObject push = new JSONObject().fluentPut("orderId", String.valueOf(o.id)).fluentPut("memberId", me.id)
                .fluentPut("nickName", me.displayName()).fluentPut("phoneNumber", me.phone)
                .fluentPut("headPhotoUrl", me.headPhotoUrl).fluentPut("grade", me.grade())
                .fluentPut("orderNum", finishedOrders(me))
                .fluentPut("carBrand", car == null ? "" : car.type).fluentPut("carColor", car == null ? "" : car.colorText)
                .fluentPut("carLevel", car == null ? "" : State.levelName(car.level))
                .fluentPut("licenseNumber", car == null ? "" : car.licenseNumber);
        if (me.position != null) push.fluentPut("lat", me.position[0]).fluentPut("lng", me.position[1]);
        Backend.push(member(o.passengerId), 20001, push);
        return orderInfo(o);
    }

    private static Object reject(Call c) {
        Order o = order(c);
        o.offers.remove(c.me().id);
        o.rejectedBy.add(c.me().id);
        return new JSONObject();
    }

    private static Object rejectReason(Call c) {
        Order o = order(c);
        if (!o.rejectedBy.contains(c.me().id)) throw new ApiError(8, "您没有拒绝该订单");
        o.rejectReason = c.str("rejectionOrderReason");
        return new JSONObject();
    }

    private static JSONObject fareOf(Order o) {
        return new JSONObject().fluentPut("orderId", o.id).fluentPut("totalmoney", State.money(o.fare() + o.fee));
    }

    /** Driver at the pick-up point: the passenger hears it by push 20003. */
    private static Object arriveAtPassenger(Call c) {
        Order o = driverOrder(c);
        if (o.status == TAKEN) {
            o.status = ARRIVED;
            Backend.push(member(o.passengerId), 20003, orderIdOnly(o));
        } else if (o.status != ARRIVED) throw new ApiError(8, "订单状态错误");
        return fareOf(o);
    }

    /** The passenger's code is the MD5 of orderId + orderCode (its QR text is "orderId&orderCode"). */
    private static Object scanBoarding(Call c) {
        Order o = driverOrder(c);
        if (!AccountApi.md5(o.id + o.code).equalsIgnoreCase(c.str("code"))) throw new ApiError(1, "二维码错误");
        if (o.status != TAKEN && o.status != ARRIVED && o.status != RUNNING) throw new ApiError(8, "订单状态错误");
        o.status = RUNNING;
        return fareOf(o);
    }

    /** R_OrderMoney: the fare at the destination (trip price and thank-you fee). */
    private static Object arriveAtDestination(Call c) {
        Order o = driverOrder(c);
        if (o.status != TAKEN && o.status != ARRIVED && o.status != RUNNING) throw new ApiError(8, "订单状态错误");
        o.status = RUNNING;
        o.baseMoney = State.round2(o.fare() + o.fee);
        return new JSONObject().fluentPut("money", o.baseMoney);
    }

    /** Final bill with parking and road fees; the passenger is asked to pay by push 20004. */
    private static Object collect(Call c) {
        Order o = driverOrder(c);
        if (o.status != RUNNING && o.status != TO_PAY) throw new ApiError(8, "订单状态错误");
        if (o.baseMoney <= 0) o.baseMoney = State.round2(o.fare() + o.fee);
        o.parkCost = Math.max(0, c.doublev("parkCost", 0));
        o.roadCost = Math.max(0, c.doublev("roadCost", 0));
        o.totalPayMoney = State.round2(o.baseMoney + o.parkCost + o.roadCost);
        o.status = TO_PAY;
        Backend.push(member(o.passengerId), 20004, new JSONObject().fluentPut("orderId", String.valueOf(o.id))
                .fluentPut("totalpayMoney", State.money(o.totalPayMoney)).fluentPut("parkCost", State.money(o.parkCost))
                .fluentPut("roadCost", State.money(o.roadCost)).fluentPut("totalMoney", State.money(o.baseMoney)));
        return new JSONObject().fluentPut("orderStatus", String.valueOf(o.status)).fluentPut("totalpayMoney", State.money(o.totalPayMoney));
    }

    /** Driver gives up an order before the trip runs; the passenger hears it by push 20005. */
    private static Object driverCancel(Call c) {
        Order o = driverOrder(c);
        if (o.status == CANCELLED) throw new ApiError(42, "订单已取消");
        if (o.status != TAKEN && o.status != ARRIVED) throw new ApiError(42, "订单已不能取消");
        if (!c.str("cancelReason").isEmpty()) o.cancelReason = c.str("cancelReason");
        cancel(o);
        Backend.push(member(o.passengerId), 20005, orderIdOnly(o));
        return new JSONObject().fluentPut("orderStatus", String.valueOf(o.status)).fluentPut("totalpayMoney", "0");
    }

    private static Object gradePassenger(Call c) {
        Order o = driverOrder(c);
        if (o.status != PAID && o.status != TO_PAY) throw new ApiError(8, "订单完成后才能评价");
        o.passengerStars = Math.max(0.5, Math.min(5, c.doublev("evaluationStars", 5)));
        o.passengerLabel = c.str("evaluationLabel");
        o.passengerText = c.str("evaluationText");
        member(o.passengerId).gradesReceived.add(o.passengerStars);
        return new JSONObject();
    }

    /** R_RiderScore: service score (average grade out of 100), today's orders and income. */
    private static Object score(Call c) {
        Member me = c.me();
        long today = State.startOfToday();
        int orders = 0;
        for (Order o : state().orders.values())
            if (o.driverId == me.id && o.takeTime >= today && o.status != CANCELLED) orders++;
        double income = 0;
        for (State.Bill b : state().bills)
            if (b.memberId == me.id && b.time >= today && "车费收入".equals(b.type)) income += b.money;
        return new JSONObject().fluentPut("driverServerScore", Math.round(me.grade() * 20))
                .fluentPut("driverTodayOrders", orders).fluentPut("driverTodayIncome", State.round2(income));
    }

    private static Object uploadPosition(Call c) {
        Member me = c.me();
        double lat = c.doublev("lat", Double.NaN), lng = c.doublev("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw new ApiError(1, "位置错误");
        me.position = new double[]{lat, lng};
        me.positionTime = System.currentTimeMillis();
        return new JSONObject();
    }

    // ------------------------------------------------------------ routes

    private static Route routeFrom(Call c, Route r) {
        r.startAddr = c.need("startPointAddr");
        r.endAddr = c.need("endPointAddr");
        r.startGps = c.need("startPointGPS");
        r.endGps = c.need("endPointGPS");
        if (State.gps(r.startGps) == null || State.gps(r.endGps) == null) throw new ApiError(1, "位置错误");
        return r;
    }

    /** Publishes the driver's route (replacing the previous one) and answers its first page of fellow passengers. */
    private static Object publishRoute(Call c) {
        Member me = c.me();
        Route r = routeFrom(c, new Route());
        r.id = state().nextId++;
        r.driverId = me.id;
        r.seats = Math.max(1, c.intv("seats", 1));
        r.startTime = c.longv("start_time", 0);
        state().published.put(me.id, r);
        return fellowList(me, r.startGps, r.endGps, r.seats, r.startTime, false, c);
    }

    private static Object publishedRoute(Call c) {
        Member me = c.me();
        Route r = state().published.get(me.id);
        if (r == null) return "";
        int count = 0;
        for (Order o : state().orders.values()) if (o.driverId == me.id && !o.real() && o.loading()) count++;
        return new JSONObject().fluentPut("startPointAddr", r.startAddr).fluentPut("startPointGPS", r.startGps)
                .fluentPut("endPointAddr", r.endAddr).fluentPut("endPointGPS", r.endGps)
                .fluentPut("orderCount", count).fluentPut("seats", r.seats).fluentPut("start_time", r.startTime);
    }

    private static Object withdrawRoute(Call c) {
        if (state().published.remove(c.me().id) == null) throw new ApiError(8, "没有发布的路线");
        return new JSONObject();
    }

    private static JSONObject commonRoute(Route r) {
        return new JSONObject().fluentPut("onlineId", r.id).fluentPut("startPointAddr", r.startAddr)
                .fluentPut("startPointGPS", r.startGps).fluentPut("endPointAddr", r.endAddr)
                .fluentPut("endPointGPS", r.endGps).fluentPut("start_time", r.dayTime).fluentPut("commLineRemark", r.remark);
    }

    private static Object commonRoutes(Call c) {
        JSONArray list = new JSONArray();
        for (Route r : state().commonRoutes.values()) if (r.driverId == c.me().id) list.add(commonRoute(r));
        return list;
    }

    private static Object addCommonRoute(Call c) {
        Route r = routeFrom(c, new Route());
        r.id = state().nextId++;
        r.driverId = c.me().id;
        r.dayTime = c.str("start_time");
        r.remark = c.str("commLineRemark");
        state().commonRoutes.put(r.id, r);
        return new JSONObject().fluentPut("onlineId", String.valueOf(r.id));
    }

    private static Route myCommonRoute(Call c) {
        Route r = state().commonRoutes.get(c.longv("onlineId", -1));
        if (r == null || r.driverId != c.me().id) throw new ApiError(1, "常用路线不存在");
        return r;
    }

    private static Object changeCommonRoute(Call c) {
        Route r = routeFrom(c, myCommonRoute(c));
        r.dayTime = c.str("start_time");
        r.remark = c.str("commLineRemark");
        return new JSONObject();
    }

    private static Object deleteCommonRoute(Call c) {
        state().commonRoutes.remove(myCommonRoute(c).id);
        return new JSONObject();
    }

    /**
     * Booked orders nobody took yet that lie on the route: on the same day for a common route
     * (onlineId), within three hours of the departure otherwise; most on-the-way first.
     */
    static JSONArray fellowList(Member me, String start, String end, int seats, long time, boolean sameDay, Call c) {
        List<Order> found = new ArrayList<>();
        for (Order o : state().orders.values()) {
            if (o.real() || o.status != WAITING || o.passengerId == me.id || o.seats > seats) continue;
            if (time > 0 && (sameDay ? !State.sameDay(time, o.appointmentTime) : Math.abs(time - o.appointmentTime) > TIME_WINDOW))
                continue;
            if (State.downwind(start, end, o.fromGps, o.toGps) < MIN_DOWNWIND) continue;
            found.add(o);
        }
        Collections.sort(found, (a, b) -> State.downwind(start, end, b.fromGps, b.toGps) - State.downwind(start, end, a.fromGps, a.toGps));
        JSONArray list = new JSONArray();
        for (Order o : page(found, c)) list.add(fellow(o, start, end));
        return list;
    }

    private static Object fellowPassengers(Call c) {
        Member me = c.me();
        String start = c.need("startPointGPS"), end = c.need("endPointGPS");
        if (State.gps(start) == null || State.gps(end) == null) throw new ApiError(1, "位置错误");
        boolean common = c.intv("onlineId", -1) > 0;
        int seats = common ? 4 : Math.max(1, c.intv("seats", 4));
        return fellowList(me, start, end, seats, c.longv("startTime", 0), common, c);
    }

    private static Object fellowPassenger(Call c) {
        Member me = c.me();
        Order o = order(c);
        if (o.real() || (o.driverId != 0 && o.driverId != me.id)) throw new ApiError(27, "订单已被其他司机接走");
        Route r = c.longv("onlineId", -1) > 0 ? state().commonRoutes.get(c.longv("onlineId", -1)) : state().published.get(me.id);
        return r == null ? fellow(o, null, null) : fellow(o, r.startGps, r.endGps);
    }

    private static Object routeOrders(Call c) {
        Member me = c.me();
        Route r = state().published.get(me.id);
        JSONArray list = new JSONArray();
        for (Order o : state().orders.values())
            if (o.driverId == me.id && !o.real() && o.loading())
                list.add(r == null ? fellow(o, null, null) : fellow(o, r.startGps, r.endGps));
        return list;
    }

    // ------------------------------------------------------------ history

    private static List<Order> newestFirst(Member me, boolean asPassenger, boolean asDriver) {
        List<Order> list = new ArrayList<>();
        for (Order o : state().orders.values())
            if ((asPassenger && o.passengerId == me.id) || (asDriver && o.driverId == me.id)) list.add(o);
        Collections.sort(list, (a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    static String orderType(Order o) {
        return o.real() ? "1" : "2";
    }

    /** R_LastJourney list: every trip of the member, newest first. */
    private static Object trips(Call c) {
        Member me = c.me();
        JSONArray list = new JSONArray();
        for (Order o : page(newestFirst(me, true, true), c)) {
            Member other = member(o.driverId == me.id ? o.passengerId : o.driverId);
            list.add(new JSONObject().fluentPut("orderId", o.id).fluentPut("orderType", orderType(o))
                    .fluentPut("orderStatus", String.valueOf(o.status)).fluentPut("nickName", other == null ? "" : other.displayName())
                    .fluentPut("carLevel", State.levelName(o.level)).fluentPut("fromAddress", o.fromAddress)
                    .fluentPut("toAddress", o.toAddress).fluentPut("orderEndTime", o.endTime > 0 ? o.endTime : o.createTime));
        }
        return list;
    }

    private static String gradeText(double stars, String label, String text) {
        if (stars <= 0) return "";
        StringBuilder sb = new StringBuilder(State.round1(stars) + "星");
        if (!label.isEmpty()) sb.append(" ").append(label.replace("&", " "));
        if (!text.isEmpty()) sb.append(" ").append(text);
        return sb.toString();
    }

    /** R_JourneyDetails: the other party of a trip, the money paid and both grades. */
    private static Object tripDetails(Call c) {
        Member me = c.me();
        Order o = order(c);
        boolean asDriver = o.driverId == me.id;
        if (!asDriver && o.passengerId != me.id) throw new ApiError(8, "不是您的订单");
        Member other = member(asDriver ? o.passengerId : o.driverId);
        String byDriver = gradeText(o.passengerStars, o.passengerLabel, o.passengerText);
        String byPassenger = gradeText(o.riderStars, "", o.riderText);
        return new JSONObject().fluentPut("sex", other == null ? "" : other.sex)
                .fluentPut("name", other == null ? "" : other.displayName())
                .fluentPut("headImg", other == null ? "" : other.headPhotoUrl)
                .fluentPut("phone", other == null ? "" : other.phone)
                .fluentPut("totalPayMoney", State.money(o.totalPayMoney))
                .fluentPut("dmevaluationLabel", asDriver ? byDriver : byPassenger)
                .fluentPut("mdevaluationText", asDriver ? byPassenger : byDriver);
    }

    /** R_LateOrder list: the passenger's bookings whose trip has not started. */
    private static Object bookingsNotStarted(Call c) {
        List<Order> list = new ArrayList<>();
        for (Order o : newestFirst(c.me(), true, false))
            if (!o.real() && (o.status == WAITING || o.status == TAKEN || o.status == ARRIVED)) list.add(o);
        JSONArray result = new JSONArray();
        for (Order o : page(list, c))
            result.add(new JSONObject().fluentPut("orderId", o.id).fluentPut("orderType", orderType(o))
                    .fluentPut("orderStatus", String.valueOf(o.status)).fluentPut("fee", o.fee)
                    .fluentPut("fromAddress", o.fromAddress).fluentPut("fromGps", o.fromGps)
                    .fluentPut("toAddress", o.toAddress).fluentPut("toGps", o.toGps)
                    .fluentPut("totalmoney", o.totalMoney).fluentPut("totalmoneymake", o.totalMoneyMake)
                    .fluentPut("appointmentTime", o.appointmentTime));
        return result;
    }

    /** R_NoPayOrder list: the member's unpaid trips as passenger and running trips as driver. */
    private static Object ordersInProgress(Call c) {
        Member me = c.me();
        List<Order> list = new ArrayList<>();
        for (Order o : newestFirst(me, true, true))
            if ((o.passengerId == me.id && o.status == TO_PAY)
                    || (o.driverId == me.id && (o.status == TAKEN || o.status == ARRIVED || o.status == RUNNING || o.status == TO_PAY)))
                list.add(o);
        JSONArray result = new JSONArray();
        for (Order o : page(list, c)) {
            JSONObject j = fellow(o, null, null);
            j.put("orderType", orderType(o));
            j.put("totalmoney", o.totalMoney);
            j.put("totalmoneymake", o.totalMoneyMake);
            result.add(j);
        }
        return result;
    }
}

// Stand-in for the app's backend (the server behind http/HttpMethods.kt): the in-memory state
// it keeps (members, cars, orders, routes, bills) and the shared rules (distance, prices).
package server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

class State {

    static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    // order status codes on the wire (the app maps them with OrderPhase.Utils.parse)
    static final int WAITING = 0, TAKEN = 1, RUNNING = 2, CANCELLED = 3, TO_PAY = 4, PAID = 5, ARRIVED = 22;

    static class Member {
        int id;
        String phone;
        String password;          // MD5 text as the app sends it; null = no password set
        String session;
        String cid;               // push id uploaded with update-getui-cid
        String lostCid;           // push id of the device that lost its session at the last login
        String nickName = "", sex = "3", age = "", trade = "", occupation = "", signature = "", company = "";
        String headPhotoUrl = "";
        String name = "", idcard = "", idcardPhotoUrl = "", driverIdcardPhotoUrl = "";
        String realNameStatus = "0", realNameReason = "";    // "2" in review, "1" passed, "5" failed
        String driverAuthStatus = "0", driverReason = "";    // "3" in review, "1" passed, "4" failed
        String emergencyContact, contactsPhone;
        String homeAddress = "", homeGps = "", companyAddress = "", companyGps = "";
        long currentCarId;
        boolean out;              // driver is out with a car
        long outCarId;
        String modeStatus = "3", destination = "", startOrderTime = "", endOrderTime = "";
        double[] position;        // lat, lng of the last uploaded driver position
        long positionTime;
        double balance, income, withdrawn;
        final List<Double> gradesReceived = new ArrayList<>();

        String displayName() {
            return nickName.isEmpty() ? phone : nickName;
        }

        float grade() {
            if (gradesReceived.isEmpty()) return 5f;
            double sum = 0;
            for (double g : gradesReceived) sum += g;
            return Math.round(sum * 10 / gradesReceived.size()) / 10f;
        }
    }

    static class Car {
        long id;
        int ownerId;
        String licenseNumber = "", type = "", colorText = "", masterName = "";
        long registerTime;
        int level = 1;
        String carPhotoUrl = "", idCardPhotoUrl = "";
        String authStatus = "3", reason = "";               // "3" in review, "1" passed, "4" failed
    }

    static class Order {
        long id;
        String code;
        int passengerId, driverId;
        long appointmentTime;     // 0 = real-time order
        String fromAddress = "", fromGps = "", toAddress = "", toGps = "";
        int seats = 1, level = 1, distance;
        boolean share, canWait;
        double totalMoney, totalMoneyMake;                   // not shared / shared
        int fee;
        int status = WAITING;
        double baseMoney, parkCost, roadCost, totalPayMoney;
        long createTime, takeTime, endTime;
        String cancelReason = "", payType = "";
        final Map<Integer, Long> offers = new LinkedHashMap<>();   // driver id -> time offered
        final Set<Integer> rejectedBy = new LinkedHashSet<>();
        String rejectReason = "";
        double riderStars;        // passenger's grade of the driver
        String riderText = "";
        double passengerStars;    // driver's grade of the passenger
        String passengerLabel = "", passengerText = "";

        boolean real() {
            return appointmentTime == 0;
        }

        boolean loading() {
            return status == WAITING || status == TAKEN || status == ARRIVED || status == RUNNING || status == TO_PAY;
        }

        double fare() {
            return share ? totalMoneyMake : totalMoney;
        }
    }

    static class Route {          // a published route (one per driver) or a common route
        long id;
        int driverId;
        String startAddr = "", startGps = "", endAddr = "", endGps = "";
        int seats = 4;
        long startTime;           // published route: departure time
        String dayTime = "";      // common route: departure time of day text
        String remark = "";
    }

    static class Bill {
        int memberId;
        double money;
        String type, way;
        long time;
    }

    int nextMemberId = 10001;
    long nextId = 1;
    final Map<Integer, Member> members = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();      // phone -> verification code
    final Map<Long, Car> cars = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Route> published = new HashMap<>();  // driver id -> route
    final Map<Long, Route> commonRoutes = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final List<JSONObject> recharges = new ArrayList<>();   // started and never paid
    final Map<String, List<String>> pushQueues = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, Integer> releasedVersion = new HashMap<>();   // category (0 driver, 1 passenger) -> versionNo
    final Map<Integer, String> releasedApk = new HashMap<>();        // category -> stored file name

    Member memberByPhone(String phone) {
        for (Member m : members.values()) if (m.phone.equals(phone)) return m;
        return null;
    }

    Member memberBySession(String session) {
        if (session == null || session.isEmpty()) return null;
        for (Member m : members.values()) if (session.equals(m.session)) return m;
        return null;
    }

    Car currentCar(Member m) {
        return cars.get(m.out ? m.outCarId : m.currentCarId);
    }

    List<Car> carsOf(Member m) {
        List<Car> list = new ArrayList<>();
        for (Car c : cars.values()) if (c.ownerId == m.id) list.add(c);
        return list;
    }

    void bill(Member m, double money, String type, String way) {
        Bill b = new Bill();
        b.memberId = m.id;
        b.money = money;
        b.type = type;
        b.way = way;
        b.time = System.currentTimeMillis();
        bills.add(b);
    }

    // ---- geography and prices ----

    /** "longitude,latitude" -> {lat, lng}, or null. */
    static double[] gps(String text) {
        if (text == null) return null;
        String[] p = text.split(",");
        if (p.length < 2) return null;
        try {
            return new double[]{Double.parseDouble(p[1].trim()), Double.parseDouble(p[0].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double meters(double[] a, double[] b) {
        if (a == null || b == null) return 0;
        double r = 6371000, dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** Road distance: the one the app measured on its route, else 1.3 times the straight line. */
    static int roadMeters(int given, String fromGps, String toGps) {
        if (given > 0) return given;
        return (int) Math.round(meters(gps(fromGps), gps(toGps)) * 1.3);
    }

    static final String[] LEVEL_NAMES = {"经济型", "舒适型", "商务型", "豪华型"};
    static final double[] START_FARE = {10, 13, 16, 25};
    static final double[] PER_KM = {2.0, 2.6, 3.2, 4.5};

    static int levelIndex(int level) {
        return Math.max(1, Math.min(4, level)) - 1;
    }

    static String levelName(int level) {
        return LEVEL_NAMES[levelIndex(level)];
    }

    /** Whole-car price of a trip by car type (1-based). */
    static double priceNoShare(int meters, int level) {
        int i = levelIndex(level);
        return round1(START_FARE[i] + PER_KM[i] * meters / 1000.0);
    }

    /** Shared price: 60 % of the whole-car price for one seat, 10 % more per further seat. */
    static double priceShare(int meters, int level, int seats) {
        return round1(priceNoShare(meters, level) * Math.min(1.0, 0.6 + 0.1 * (Math.max(1, seats) - 1)));
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.valueOf(round2(v));
    }

    /** Share of the detour: 100 when the passenger lies exactly on the route. */
    static int downwind(String routeStart, String routeEnd, String from, String to) {
        double[] rs = gps(routeStart), re = gps(routeEnd), f = gps(from), t = gps(to);
        if (rs == null || re == null || f == null || t == null) return 0;
        double detour = meters(rs, f) + meters(f, t) + meters(t, re);
        if (detour <= 0) return 100;
        return (int) Math.min(100, Math.round(100 * meters(rs, re) / detour));
    }

    static boolean sameDay(long a, long b) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setTimeZone(ZONE);
        return f.format(a).equals(f.format(b));
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance(ZONE);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}

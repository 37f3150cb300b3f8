// Stand-in for the app's backend (the server behind http/HttpMethods.kt): accounts - SMS codes,
// login, passwords, profile, real-name and driver checks, push ids, usual addresses, emergency
// contact, cities and the version check.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import server.Backend.ApiError;
import server.Backend.Call;
import server.State.Member;

class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, Backend.Operation> ops) {
        ops.put("get-verification-code-service", AccountApi::sendCode);
        ops.put("member-login-service", AccountApi::codeLogin);
        ops.put("member-login-by-password-controller", AccountApi::passwordLogin);
        ops.put("member-set-password-controller", AccountApi::setPassword);
        ops.put("query-member-info-controller", c -> userInfo(c.me()));
        ops.put("update-getui-cid", AccountApi::uploadCid);
        ops.put("query-city-list-controller", c -> cities());
        ops.put("query-city-region-list-controller", AccountApi::districts);
        ops.put("check-program-update-controller", AccountApi::checkUpdate);
        ops.put("modify-member-info-controller", AccountApi::changeProfile);
        ops.put("member-real-name-auth-controller", AccountApi::realNameAuth);
        ops.put("member-real-name-auth-failreason-controller", c -> new JSONObject().fluentPut("remark", c.me().realNameReason));
        ops.put("driver-license-certification-controller", AccountApi::driverAuth);
        ops.put("driver-license-auth-failreason-controller", c -> new JSONObject().fluentPut("remark", c.me().driverReason));
        ops.put("member_check_usally_address_controller", c -> usualAddresses(c.me()));
        ops.put("member_add_usally_address_controller", AccountApi::setUsualAddress);
        ops.put("adding-emergency-contact-person-controller", AccountApi::setEmergencyContact);
        ops.put("check-emergency-contact-person-controller", AccountApi::emergencyContact);
    }

    static State state() {
        return Backend.state;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String phone(Call c) {
        String phone = c.need("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(5, "手机号码格式错误");
        return phone;
    }

    private static Object sendCode(Call c) {
        String phone = phone(c);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state().codes.put(phone, code);
        return new JSONObject().fluentPut("verificationCode", code).fluentPut("verificationCodeMD5", md5(code));
    }

    private static void checkCode(String phone, Call c) {
        String code = state().codes.get(phone);
        if (code == null || !code.equals(c.str("verificationCode"))) throw new ApiError(4, "验证码错误");
        state().codes.remove(phone);
    }

    private static JSONObject login(Member m, Call c, boolean isNew) {
        if (m.session != null && m.cid != null) m.lostCid = m.cid;   // that device is told at the next cid upload
        m.session = UUID.randomUUID().toString().replace("-", "");
        c.replyMemberId = m.id;
        return new JSONObject().fluentPut("session", m.session).fluentPut("isnew", isNew);
    }

    private static Object codeLogin(Call c) {
        String phone = phone(c);
        checkCode(phone, c);
        Member m = state().memberByPhone(phone);
        boolean isNew = m == null;
        if (isNew) {
            m = new Member();
            m.id = state().nextMemberId++;
            m.phone = phone;
            state().members.put(m.id, m);
        }
        return login(m, c, isNew);
    }

    private static Object passwordLogin(Call c) {
        Member m = state().memberByPhone(phone(c));
        if (m == null) throw new ApiError(45, "该手机号还没有注册,请使用验证码登录");
        if (m.password == null) throw new ApiError(43, "还没有设置密码");
        if (!m.password.equalsIgnoreCase(c.str("password"))) throw new ApiError(8, "密码错误");
        return login(m, c, false);
    }

    private static Object setPassword(Call c) {
        String phone = phone(c);
        Member m = state().memberByPhone(phone);
        if (m == null) throw new ApiError(45, "该手机号还没有注册");
        String password = c.need("password");
        checkCode(phone, c);
        m.password = password;
        return new JSONObject();
    }

    static JSONObject userInfo(Member m) {
        JSONObject o = new JSONObject();
        o.put("phone", m.phone);
        o.put("name", m.name);
        o.put("idcard", m.idcard);
        o.put("idcardPhotoUrl", m.idcardPhotoUrl);
        o.put("driverIdcardPhotoUrl", m.driverIdcardPhotoUrl);
        o.put("headPhotoUrl", m.headPhotoUrl);
        o.put("nickName", m.nickName);
        o.put("sex", m.sex);
        o.put("age", m.age);
        o.put("trade", m.trade);
        o.put("occupation", m.occupation);
        o.put("signature", m.signature);
        o.put("company", m.company);
        int cars = state().carsOf(m).size();
        o.put("cars", cars);
        o.put("carNum", cars);
        o.put("status", m.realNameStatus);
        o.put("driverAuthStatus", m.driverAuthStatus);
        o.put("driverStatus", m.out ? "0" : "1");
        return o;
    }

    /** The member comes from the session, or (for the upload right after login) from bizContent.memberId. */
    private static Object uploadCid(Call c) {
        Member m = c.member;
        if (m == null) m = state().members.get(c.intv("memberId", -1));
        if (m == null) throw new ApiError(3, "登录已失效,请重新登录");
        String cid = c.str("cid");
        if (m.lostCid != null && !m.lostCid.equals(cid))
            Backend.pushToCid(m.lostCid, 20017, new JSONObject().fluentPut("phone", m.phone));
        m.lostCid = null;
        for (Member other : state().members.values())
            if (other != m && cid.equals(other.cid)) other.cid = null;
        m.cid = cid.isEmpty() ? null : cid;
        c.replyMemberId = m.id;
        return new JSONObject();
    }

    private static Object cities() {
        JSONArray list = new JSONArray();
        for (Object[] city : Data.CITIES)
            list.add(new JSONObject().fluentPut("cityName", city[0]).fluentPut("cityCode", city[1])
                    .fluentPut("latitude", city[3]).fluentPut("longitude", city[4]));
        return list;
    }

    /** Districts of a city given by its Baidu-style code, its adcode or its name. */
    private static Object districts(Call c) {
        String code = c.str("cityCode");
        JSONArray list = new JSONArray();
        for (Object[] city : Data.CITIES)
            if (code.equals(city[1]) || code.equals(city[2]) || code.equals(city[0]))
                for (String d : (String[]) city[5]) list.add(d);
        return list;
    }

    /** The download URL of the build released for that category when it is newer than the caller's; else "". */
    private static Object checkUpdate(Call c) {
        int category = c.intv("category", 1);
        Integer released = state().releasedVersion.get(category);
        boolean newer = released != null && released > c.intv("versionNo", 0);
        return new JSONObject().fluentPut("fileDownloadUrl", newer ? "http://" + c.host + "/files/" + state().releasedApk.get(category) : "");
    }

    static void release(int category, int versionNo, byte[] apk) {
        String stored = "f" + (state().nextId++) + ".apk";
        state().files.put(stored, apk);
        state().releasedVersion.put(category, versionNo);
        state().releasedApk.put(category, stored);
    }

    private static Object changeProfile(Call c) {
        Member m = c.me();
        if (!c.str("nickName").isEmpty()) m.nickName = c.str("nickName");
        if (!c.str("age").isEmpty()) m.age = c.str("age");
        if (!c.str("sex").isEmpty()) m.sex = c.str("sex");
        if (!c.str("signature").isEmpty()) m.signature = c.str("signature");
        if (!c.str("company").isEmpty()) m.company = c.str("company");
        if (!c.str("trade").isEmpty()) m.trade = c.str("trade");
        if (!c.str("occupation").isEmpty()) m.occupation = c.str("occupation");
        String avatar = c.file("files");
        if (avatar != null) m.headPhotoUrl = avatar;
        return new JSONObject().fluentPut("headPhotoUrl", m.headPhotoUrl);
    }

    private static Object realNameAuth(Call c) {
        Member m = c.me();
        String name = c.need("name"), idcard = c.need("idcard");
        if (!idcard.matches("\\d{17}[\\dXx]|\\d{15}")) throw new ApiError(1, "身份证号码格式错误");
        if ("1".equals(m.realNameStatus)) throw new ApiError(8, "已经通过实名认证");
        m.name = name;
        m.idcard = idcard.toUpperCase();
        m.realNameStatus = "2";
        m.realNameReason = "";
        return new JSONObject();
    }

    private static Object driverAuth(Call c) {
        Member m = c.me();
        if (!c.files.containsKey("idcardPhotoUrl") || !c.files.containsKey("driverIdcardPhotoUrl"))
            throw new ApiError(2, "请上传身份证和驾驶证照片");
        m.idcardPhotoUrl = c.file("idcardPhotoUrl");
        m.driverIdcardPhotoUrl = c.file("driverIdcardPhotoUrl");
        m.driverAuthStatus = "3";
        m.driverReason = "";
        return new JSONObject();
    }

    static void decideDriver(String phone, boolean pass, String reason) {
        Member m = known(phone);
        m.driverAuthStatus = pass ? "1" : "4";
        m.driverReason = pass ? "" : (reason == null ? "" : reason);
        Backend.push(m, pass ? 20010 : 20008, new JSONObject().fluentPut("remark", m.driverReason));
    }

    static void decideRealName(String phone, boolean pass, String reason) {
        Member m = known(phone);
        m.realNameStatus = pass ? "1" : "5";
        m.realNameReason = pass ? "" : (reason == null ? "" : reason);
        Backend.push(m, pass ? 20011 : 20012, new JSONObject().fluentPut("remark", m.realNameReason));
    }

    static Member known(String phone) {
        Member m = state().memberByPhone(phone);
        if (m == null) throw new IllegalArgumentException("no member with phone " + phone);
        return m;
    }

    private static JSONObject usualAddresses(Member m) {
        return new JSONObject().fluentPut("homeAddress", m.homeAddress).fluentPut("homeUsallyGps", m.homeGps)
                .fluentPut("companyAddress", m.companyAddress).fluentPut("companyUsallyGps", m.companyGps);
    }

    /** Sets whichever of home / company the request names; empty texts delete it. */
    private static Object setUsualAddress(Call c) {
        Member m = c.me();
        if (c.biz.containsKey("homeAddress") || c.biz.containsKey("homeUsallyGps")) {
            m.homeAddress = c.str("homeAddress");
            m.homeGps = c.str("homeUsallyGps");
        }
        if (c.biz.containsKey("companyAddress") || c.biz.containsKey("companyUsallyGps")) {
            m.companyAddress = c.str("companyAddress");
            m.companyGps = c.str("companyUsallyGps");
        }
        return usualAddresses(m);
    }

    private static Object setEmergencyContact(Call c) {
        Member m = c.me();
        m.emergencyContact = c.need("emergencyContact");
        m.contactsPhone = c.need("contactsPhone");
        return new JSONObject();
    }

    private static Object emergencyContact(Call c) {
        Member m = c.me();
        if (m.emergencyContact == null) return "";
        return new JSONObject().fluentPut("emergencyContact", m.emergencyContact).fluentPut("contactsPhone", m.contactsPhone);
    }
}

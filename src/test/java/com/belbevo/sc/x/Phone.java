/*
 * Acts as a second phone in a trip, speaking the app's protocol over HTTP to server.Backend. Each
 * operation is wrapped in a JSON envelope (method URL, timestamp, memberId, session, bizContent),
 * posted with HttpURLConnection, and the reply is parsed with fastjson. login() has to come first,
 * because it fills memberId and session, which every later envelope carries. driverOnDuty() builds
 * on login with the two certification uploads and the backend's approval calls. Push messages are
 * fetched per phone by its cid.
 */
package com.belbevo.sc.x;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * The other phone of a trip (a driver's or a passenger's), talking to the backend stand-in with the app's
 * protocol: a JSON envelope per operation, and its own push queue.
 */
public class Phone {
    public final String phone;
    /**
     * The push id is derived from the phone number, for example "phone-13800000011", and pushes()
     * queries it.
     */
    public final String cid;
    /**
     * session stays empty and memberId stays 1 until login replaces them.
     */
    public String session = "";
    public int memberId = 1;

    private Phone(String phone) {
        this.phone = phone;
        this.cid = "phone-" + phone;
    }

    /** Registers (first SMS-code login) or logs in, and uploads this phone's push id. */
    public static Phone login(String phone) {
        Phone p = new Phone(phone);
        // The backend returns the verification code in its result, so the login can be completed
        // without an SMS.
        String code = p.ok("get-verification-code-service", new JSONObject().fluentPut("phone", phone)).getString("verificationCode");
        // call() is used instead of ok() because memberId is read from the top of the reply
        // envelope, while the session sits inside the result string.
        JSONObject reply = p.call("member-login-service", new JSONObject().fluentPut("phone", phone).fluentPut("verificationCode", code));
        assertEquals(reply.toString(), 0, reply.getIntValue("code"));
        p.memberId = reply.getIntValue("memberId");
        p.session = JSON.parseObject(reply.getString("result")).getString("session");
        // The push id has to be uploaded before any push can be queued for this phone.
        p.ok("update-getui-cid", new JSONObject().fluentPut("memberId", "" + p.memberId).fluentPut("cid", p.cid));
        return p;
    }

    /** A driver with an approved licence and an audited car, out with it and taking real-time orders. */
    public static Phone driverOnDuty(String phone) {
        Phone p = login(phone);
        // Approval happens in the backend between the licence upload and the car upload, and the
        // car audit follows the car upload.
        p.upload("driver-license-certification-controller", new JSONObject(), "idcardPhotoUrl", "driverIdcardPhotoUrl");
        server.Backend.approveDriver(phone);
        p.upload("driver-own-vehicle-certification-controller", new JSONObject().fluentPut("licenseNumber", "京A12345")
                .fluentPut("type", "大众 朗逸").fluentPut("colorText", "白色").fluentPut("masterName", "王师傅").fluentPut("registerTime", "2016-05-01"),
                "carMemberPhotoUrl", "carIdcardPhotoUrl");
        server.Backend.auditCars(phone, true, "");
        // The car-mode setting is sent before going out with the car.
        p.ok("set-out-the-car-mode-controller", new JSONObject().fluentPut("orderStatus", "3"));
        p.ok("out-the-car-controller", new JSONObject());
        return p;
    }

    /** Sends one operation (the part of the URL after /xdc-interface/) and returns the reply envelope. */
    public JSONObject call(String operation, Object bizContent) {
        String url = server.Backend.baseUrl() + "/xdc-interface/" + operation;
        // The envelope's method field repeats the full URL, and the timestamp and memberId are
        // sent as strings.
        JSONObject envelope = new JSONObject().fluentPut("method", url).fluentPut("timestamp", "" + System.currentTimeMillis())
                .fluentPut("memberId", "" + memberId).fluentPut("session", session).fluentPut("bizContent", bizContent);
        return JSON.parseObject(http("POST", url, envelope.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8"));
    }

    /** Sends one operation that must succeed and returns its result object (null for "no data"). */
    public JSONObject ok(String operation, Object bizContent) {
        JSONObject reply = call(operation, bizContent);
        // Any non-zero code fails the test, with the operation name and the whole reply as the
        // message.
        assertEquals(operation + " -> " + reply, 0, reply.getIntValue("code"));
        String result = reply.getString("result");
        // An empty, absent or array-shaped result gives null, so list results have to be read
        // through call() and parsed by the caller.
        return result == null || result.isEmpty() || result.startsWith("[") ? null : JSON.parseObject(result);
    }

    /** Sends one operation as the app's multipart form (part "data" = envelope, then one photo per name). */
    public JSONObject upload(String operation, Object bizContent, String... photoNames) {
        String url = server.Backend.baseUrl() + "/xdc-interface/" + operation;
        JSONObject envelope = new JSONObject().fluentPut("method", url).fluentPut("timestamp", "" + System.currentTimeMillis())
                .fluentPut("memberId", "" + memberId).fluentPut("session", session).fluentPut("bizContent", bizContent);
        // The nanoTime suffix gives each upload its own boundary.
        String boundary = "----phone" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // The first part, named "data", carries the same envelope that call() sends as JSON.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n" + envelope.toJSONString() + "\r\n").getBytes(StandardCharsets.UTF_8));
            for (String name : photoNames) {
                // Each photo name becomes a part with filename name + ".jpg" and an image/jpeg
                // type, and the same four bytes are written as its body.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + ".jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                body.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary ends with "--", which marks the end of the multipart body.
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        JSONObject reply = JSON.parseObject(http("POST", url, body.toByteArray(), "multipart/form-data; boundary=" + boundary));
        // Unlike ok(), upload() returns the whole reply envelope rather than its result.
        assertEquals(operation + " -> " + reply, 0, reply.getIntValue("code"));
        return reply;
    }

    /** Push messages queued for this phone since the last call. */
    public JSONArray pushes() {
        // A GET with no body, keyed by this phone's cid and parsed as a JSON array.
        return JSON.parseArray(http("GET", server.Backend.baseUrl() + "/push/pull?cid=" + cid, null, null));
    }

    private static String http(String method, String url, byte[] body, String contentType) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            // Output is only opened when there is a body, so the GET in pushes() sends no
            // Content-Type.
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            // For an HTTP error status, getInputStream throws an IOException, which surfaces here
            // as a RuntimeException.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
                // The reply is read in 4 KB chunks until end of stream and then decoded as UTF-8.
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

package com.belbevo.sc.x;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belbevo.sc.x.activity.ForgetPasswordActivity;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.LoginActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.app.common.OrderManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A1-A14: login, password, settings, profile, authentication, addresses, contacts, help and share. */
public class AccountTest extends AppTest {

    /** The SMS countdown is process-wide; a process starts with none running. */
    @Before
    public void noCountdownRunning() throws Exception {
        java.lang.reflect.Field running = com.belbevo.sc.x.utils.VCodeHelper.class.getDeclaredField("isRun");
        running.setAccessible(true);
        running.setBoolean(null, false);
    }

    // ------------------------------------------------------------------ helpers

    /** The app started again after its first run, logged out: the passenger map. */
    private static MainMapActivity startLoggedOut() {
        RuntimeEnvironment.getApplication().getSharedPreferences("is indexed", Context.MODE_PRIVATE).edit().putBoolean("is indexed", true).apply();
        launch(IndexActivity.class);
        return next(MainMapActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** A text of the app's latest MDialog, or null when none shows one. */
    private static String dialogText(int id) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** The SMS code reaches the phone; the user types it. */
    private static void requestCode(Activity a, int codeButton, String phone) {
        click(a, codeButton);
        waitUntil("SMS code", () -> server.Backend.smsCode(phone) != null);
    }

    // ------------------------------------------------------------------ A1-A3 login and password

    @Test
    public void a1_codeLoginUploadsPushIdReloadsUserAndRestoresOrder() {
        Phone other = Phone.login("13800000101");       // the member, with a trip called on another phone
        String orderId = other.ok("generate-order-controller", new JSONObject()
                .fluentPut("fromAddress", "天安门").fluentPut("fromGps", "116.3975,39.9087")
                .fluentPut("toAddress", "北京站").fluentPut("toGps", "116.4272,39.9021")
                .fluentPut("seats", "1").fluentPut("carLevel", "1")).getString("orderId");
        MainMapActivity map = startLoggedOut();
        click(map, R.id.iv_user);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phoneNumber, "13800000101");
        requestCode(login, R.id.tv_get_v_code, "13800000101");
        waitUntil("countdown", () -> text(login, R.id.tv_get_v_code).endsWith(" S"));
        assertFalse(login.findViewById(R.id.tv_get_v_code).isEnabled());
        type(login, R.id.et_authCode, server.Backend.smsCode("13800000101"));
        click(login, R.id.btn_sign_in);
        next(MainMapActivity.class);
        assertTrue(login.isFinishing());
        LocalDataManager data = LocalDataManager.getInstance();
        assertTrue(data.isLogin());
        assertEquals(other.memberId, data.getMemberId());
        assertEquals("13800000101", data.getUserData(null).getPhone());
        assertEquals(orderId, OrderManager.INSTANCE.getPassengerOrder().getOrderId());
        // the push id went up with the login: the office's decision reaches this phone
        server.Backend.approveRealName("13800000101");
        waitUntil("push 20011", () -> data.getUserData(null).getAuthenticationRealName() == 3);
    }

    @Test
    public void a2_passwordLoginAndItsNotRegisteredAndNoPasswordAnswers() {
        Phone member = Phone.login("13800000102");
        String code = member.ok("get-verification-code-service", new JSONObject().fluentPut("phone", member.phone)).getString("verificationCode");
        member.ok("member-set-password-controller", new JSONObject().fluentPut("phone", member.phone)
                .fluentPut("verificationCode", code).fluentPut("password", org.xutils.common.util.MD5.md5("secret1")));
        Phone.login("13800000103");                     // registered, no password
        MainMapActivity map = startLoggedOut();
        click(map, R.id.iv_user);
        LoginActivity login = next(LoginActivity.class);

        type(login, R.id.et_phoneNumber, "13800000199");    // not registered, no code typed
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_sign_in);
        waitUntil("not registered", () -> dialogText(R.id.dialog_msg) != null);
        assertEquals("该手机号还没有注册,请使用验证码登录", dialogText(R.id.dialog_msg));

        type(login, R.id.et_phoneNumber, "13800000103");
        click(login, R.id.btn_sign_in);
        waitUntil("no password", () -> "密码错误，请点击忘记密码去修改密码".equals(dialogText(R.id.dialog_msg)));
        assertFalse(LocalDataManager.getInstance().isLogin());

        type(login, R.id.et_phoneNumber, "13800000102");
        click(login, R.id.btn_sign_in);
        next(MainMapActivity.class);
        assertTrue(LocalDataManager.getInstance().isLogin());
        assertEquals(member.memberId, LocalDataManager.getInstance().getMemberId());
    }

    @Test
    public void a3_passwordSetBySmsCodeThenUsedToLogIn() {
        Phone.login("13800000104");
        MainMapActivity map = startLoggedOut();
        click(map, R.id.iv_user);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.Forget_the_password);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone_number, "13800000104");
        requestCode(forget, R.id.tv_get_authCode, "13800000104");
        waitUntil("code answer", () -> !text(forget, R.id.tv_get_authCode).equals("获取验证码"));
        type(forget, R.id.et_auth_code, server.Backend.smsCode("13800000104"));
        type(forget, R.id.et_password, "newpass1");
        click(forget, R.id.btn_submit);
        waitUntil("password set", forget::isFinishing);

        type(login, R.id.et_phoneNumber, "13800000104");
        type(login, R.id.et_password, "newpass1");
        click(login, R.id.btn_sign_in);
        next(MainMapActivity.class);
        assertTrue(LocalDataManager.getInstance().isLogin());
    }

    @Test
    public void wrongCodeAndInvalidPhoneAreRefused() {
        Phone.login("13800000105");
        MainMapActivity map = startLoggedOut();
        click(map, R.id.iv_user);
        LoginActivity login = next(LoginActivity.class);
        // an invalid number asks for no code
        type(login, R.id.et_phoneNumber, "12345");
        click(login, R.id.tv_get_v_code);
        assertEquals("手机号格式不正确", error(login, R.id.til_phoneNumber));
        settle(300);
        assertNull(server.Backend.smsCode("12345"));
        // a wrong SMS code: the backend refuses it, the form comes back with its message
        type(login, R.id.et_phoneNumber, "13800000105");
        requestCode(login, R.id.tv_get_v_code, "13800000105");
        String right = server.Backend.smsCode("13800000105");
        type(login, R.id.et_authCode, right.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_sign_in);
        waitUntil("refused", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertFalse(LocalDataManager.getInstance().isLogin());
        // the reset screen checks the code against the one it was sent
        click(login, R.id.Forget_the_password);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone_number, "13800000105");
        click(forget, R.id.tv_get_authCode);
        waitUntil("code answer", () -> !right.equals(server.Backend.smsCode("13800000105")));
        waitUntil("code kept", () -> !text(forget, R.id.tv_get_authCode).equals("获取验证码"));
        type(forget, R.id.et_auth_code, right);
        type(forget, R.id.et_password, "newpass1");
        click(forget, R.id.btn_submit);
        assertEquals("验证码填写错误", error(forget, R.id.til_authCode));
        assertFalse(forget.isFinishing());
    }
}

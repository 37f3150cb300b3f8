/*
 * Robolectric scenarios for the account flows: logging in by SMS code and by password, setting a
 * password by code, the settings screen, logging out, and losing the session to a login on another
 * phone. Each scenario first sets up members and orders on the backend through Phone objects, then
 * drives the app's screens with the static helpers. Most flows start from startApp, which brings
 * up the map, and then follow each started activity with next. Replies and pushes arrive on the
 * main looper, so results are checked through waitUntil polling rather than read at once. JUnit
 * runs AppTest's resetWorld before freshProcess, so every test also starts from the emptied
 * backend, location and permissions.
 */
package com.belbevo.sc.x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.belbevo.sc.x.activity.AboutMineActivity;
import com.belbevo.sc.x.activity.EmergencyContactActivity;
import com.belbevo.sc.x.activity.ForgetPasswordActivity;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.LoginActivity;
import com.belbevo.sc.x.activity.MainRiderActivity;
import com.belbevo.sc.x.activity.SettingsActivity;
import com.belbevo.sc.x.activity.UsualAddressActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.utils.CacheUtil;
import com.belbevo.sc.x.utils.VCodeHelper;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1-A5: login, password, settings, log out and the lost session; the helpers the account tests share. */
public class AccountTest extends AppTest {

    /**
     * A process starts with no SMS countdown running and with FileProvider roots in its own folders
     * (both are static and would outlive the test's process otherwise); public folders such as
     * Pictures lie in external storage, as on a phone.
     */
    @Before
    public void freshProcess() throws Exception {
        // The work sits in a static method so that it can be called without an instance of this
        // class.
        freshProcessState();
    }

    /**
     * Resets process-wide statics that AppTest's resetWorld leaves alone. A renamed field fails
     * the test with NoSuchFieldException instead of passing silently.
     */
    static void freshProcessState() throws Exception {
        // The external storage root becomes the parent of the public Pictures folder, so a path
        // such as <root>/Pictures counts as lying inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Both countdown fields are reached by name in one loop; isRun is a boolean and lastS a
        // long, so each needs its own typed setter.
        for (String countdown : new String[]{"isRun", "lastS"}) {
            Field f = VCodeHelper.class.getDeclaredField(countdown);
            f.setAccessible(true);
            // A null target works only because both fields are static; a setter that does not
            // match the field's type would throw IllegalArgumentException.
            if (countdown.equals("isRun")) f.setBoolean(null, false);
            else f.setLong(null, -1);
        }
        // FileProvider keeps the roots it computed in this static map, keyed by authority.
        // Clearing it makes the next lookup rebuild them from this test's folders, not an earlier
        // test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    // ------------------------------------------------------------------ helpers

    /** The app started again after its first run: the passenger map (the push id is up when logged in). */
    static MainMapActivity startApp() {
        // apply() updates the in-memory preferences at once, so IndexActivity already sees the
        // first run marked done when it is launched on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("is indexed", Context.MODE_PRIVATE).edit().putBoolean("is indexed", true).apply();
        // next skips, without launching them, any other activities started before the map.
        launch(IndexActivity.class);
        return next(MainMapActivity.class);
    }

    /** The app started logged out, with the map's user button tapped. */
    static LoginActivity loginFromMap() {
        // The app must be logged out here; this path only checks that LoginActivity gets started.
        click(startApp(), R.id.iv_user);
        return next(LoginActivity.class);
    }

    /** A logged-in passenger on the map, with the drawer item tapped. */
    static <T extends Activity> T fromDrawer(MainMapActivity map, int item, Class<T> screen) {
        ((NavigationView) map.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer item is triggered through its menu id with no flags; next then brings up
        // whatever screen that item started.
        return next(screen);
    }

    /** Waits for the app to start an activity of this type, without bringing it up. */
    static Intent started(Class<?> type) {
        // A one-element array lets the lambda keep the match, since lambdas may capture only
        // effectively final locals.
        Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent i;
            // Every non-matching intent pulled off the queue is lost. The found[0] check stops the
            // loop after the match, so intents started later stay queued for nextStarted or next.
            // Intents without a component are skipped.
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** The class of the next activity the app started, without bringing it up. */
    static String nextStarted() {
        // This pops exactly one started intent without waiting, so the caller must know one was
        // started; with the queue empty the call throws.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An explicit intent yields its class name and an implicit one its action, which is why a4
        // can compare the result against Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    /**
     * Relies on the title bar's layout order: its second child (index 1) is the title text.
     */
    static String title(Activity a, int titleBar) {
        return ((TextView) ((ViewGroup) a.findViewById(titleBar)).getChildAt(1)).getText().toString();
    }

    /**
     * The third child (index 2) is the right-hand button; the looper runs afterwards so its
     * handler's work is done before the caller continues.
     */
    static void tapTitleRight(Activity a, int titleBar) {
        ((ViewGroup) a.findViewById(titleBar)).getChildAt(2).performClick();
        idle();
    }

    /** The map is told the login was lost (the host hands a singleTask screen its new intent). */
    static void deliverToMap(MainMapActivity map) {
        // started consumes the map intent the app fired when the login was lost. The existing map
        // then receives it through onNewIntent, so no second map is created.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(map, started(MainMapActivity.class));
        idle();
    }

    /**
     * No looper run follows, so any text-change listeners take effect before the next click.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns null while the field shows no error, which lets callers use assertNull as well as
     * assertEquals.
     */
    static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** A text of the app's latest MDialog, or null when none shows one. */
    static String dialogText(int id) {
        // Reads the most recently created dialog; a dialog without a view of that id also gives
        // null.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** That phone calls a car now from 天安门 to 北京站; the order's id. */
    static String callCar(Phone passenger) {
        // The GPS strings put longitude first: 116.3975,39.9087 are AppTest's LNG and LAT. The
        // order is created through the backend directly, not through the app's screens.
        return passenger.ok("generate-order-controller", new JSONObject()
                .fluentPut("fromAddress", "天安门").fluentPut("fromGps", "116.3975,39.9087")
                .fluentPut("toAddress", "北京站").fluentPut("toGps", "116.4272,39.9021")
                .fluentPut("seats", "1").fluentPut("carLevel", "1")).getString("orderId");
    }

    /** The SMS code reaches the phone; the user types it. */
    static void requestCode(Activity a, int codeButton, String phone) {
        // Only the tap is made here; the code is then polled from the backend, which records it
        // once the app's request arrives.
        click(a, codeButton);
        waitUntil("SMS code", () -> server.Backend.smsCode(phone) != null);
    }

    // ------------------------------------------------------------------ A1-A3 login and password

    @Test
    public void a1_codeLoginUploadsPushIdReloadsUserAndRestoresOrder() {
        // The order is called before this phone logs in, so the check against OrderManager below
        // shows that logging in fetches it from the backend.
        Phone other = Phone.login("13800000101");       // the member, with a trip called on another phone
        String orderId = callCar(other);
        LoginActivity login = loginFromMap();
        type(login, R.id.et_phoneNumber, "13800000101");
        requestCode(login, R.id.tv_get_v_code, "13800000101");
        // The button's text ends in " S" only while the countdown runs, and the button stays
        // disabled during it.
        waitUntil("countdown", () -> text(login, R.id.tv_get_v_code).endsWith(" S"));
        assertFalse(login.findViewById(R.id.tv_get_v_code).isEnabled());
        type(login, R.id.et_authCode, server.Backend.smsCode("13800000101"));
        click(login, R.id.btn_sign_in);
        next(MainMapActivity.class);
        // The login screen finishes itself once the map has been started.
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
        // The member here is a driver, so a password login should lead to the driver's screen.
        Phone member = Phone.driverOnDuty("13900000102");    // with a passenger taken on another phone
        String orderId = callCar(Phone.login("13800000120"));
        member.ok("order-taking-service", new JSONObject().fluentPut("orderId", orderId));
        // The password is set through the backend with the md5 of the same plain text that is
        // typed into the app further down.
        String code = member.ok("get-verification-code-service", new JSONObject().fluentPut("phone", member.phone)).getString("verificationCode");
        member.ok("member-set-password-controller", new JSONObject().fluentPut("phone", member.phone)
                .fluentPut("verificationCode", code).fluentPut("password", org.xutils.common.util.MD5.md5("secret1")));
        // This member exists but has never set a password, which gives the second refusal below.
        Phone.login("13800000103");                     // registered, no password
        LoginActivity login = loginFromMap();

        // No SMS code is typed, so the sign-in goes by password.
        type(login, R.id.et_phoneNumber, "13800000199");    // not registered, no code typed
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_sign_in);
        waitUntil("not registered", () -> dialogText(R.id.dialog_msg) != null);
        assertEquals("该手机号还没有注册,请使用验证码登录", dialogText(R.id.dialog_msg));

        // The password field still holds secret1 from the step above.
        type(login, R.id.et_phoneNumber, "13800000103");
        click(login, R.id.btn_sign_in);
        waitUntil("no password", () -> "密码错误，请点击忘记密码去修改密码".equals(dialogText(R.id.dialog_msg)));
        // After both refusals the app must still be logged out.
        assertFalse(LocalDataManager.getInstance().isLogin());

        type(login, R.id.et_phoneNumber, "13900000102");
        click(login, R.id.btn_sign_in);
        // started only waits for the rider screen's intent; the screen is never brought up, and
        // the login state is checked right after.
        started(MainRiderActivity.class);               // the driver's screen, for the driver's running order
        assertTrue(LocalDataManager.getInstance().isLogin());
        assertEquals(member.memberId, LocalDataManager.getInstance().getMemberId());
        // The order the driver took on the backend is restored as the rider's running order.
        assertEquals(orderId, OrderManager.INSTANCE.getRiderRealOrder().getOrderId());
    }

    @Test
    public void a3_passwordSetBySmsCodeThenUsedToLogIn() {
        Phone.login("13800000104");
        LoginActivity login = loginFromMap();
        // The login screen stays alive below the reset screen and is used again once that screen
        // finishes.
        click(login, R.id.Forget_the_password);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone_number, "13800000104");
        requestCode(forget, R.id.tv_get_authCode, "13800000104");
        // This waits for the toast so that the code request has been answered before the form is
        // filled.
        waitUntil("code answer", () -> ShadowToast.showedToast("已发送验证码"));
        type(forget, R.id.et_auth_code, server.Backend.smsCode("13800000104"));
        type(forget, R.id.et_password, "newpass1");
        click(forget, R.id.btn_submit);
        // The reset screen finishes itself only after the backend accepts the new password.
        waitUntil("password set", forget::isFinishing);

        type(login, R.id.et_phoneNumber, "13800000104");
        type(login, R.id.et_password, "newpass1");
        click(login, R.id.btn_sign_in);
        next(MainMapActivity.class);
        assertTrue(LocalDataManager.getInstance().isLogin());
    }

    // ------------------------------------------------------------------ A4-A5 settings, log out

    @Test
    public void a4_settingsOpensEachOfItsParts() {
        // The login is written straight into local data, skipping the login screens.
        loggedInAs(Phone.login("13800000106"), false);
        SettingsActivity settings = fromDrawer(startApp(), R.id.my_setting, SettingsActivity.class);
        assertTrue(((SwitchButton) settings.findViewById(R.id.switchButton)).isChecked());
        // The notification row opens the system's details page for the app, an implicit intent, so
        // nextStarted returns its action.
        click(settings, R.id.ll_listenNotify);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted());
        click(settings, R.id.ll_setPassword);
        // The set-password row reuses ForgetPasswordActivity; only its title tells it apart.
        assertEquals("设置密码", title(next(ForgetPasswordActivity.class), R.id.title_bar));
        click(settings, R.id.ll_commonAddress);
        assertEquals(UsualAddressActivity.class.getName(), nextStarted());
        click(settings, R.id.ll_emergencyContact);
        assertEquals(EmergencyContactActivity.class.getName(), nextStarted());
        click(settings, R.id.ll_aboutMine);
        assertEquals(AboutMineActivity.class.getName(), nextStarted());
        // The cache must hold something first; otherwise the check after the clear would prove
        // nothing.
        assertNotEquals("0KB", text(settings, R.id.tv_cacheSize));
        click(settings, R.id.ll_clearCache);
        assertEquals("0KB", text(settings, R.id.tv_cacheSize));
        // The label reads 0KB as soon as the row is tapped, while the size measured on disk is
        // polled until it also reaches 0KB.
        waitUntil("cache cleared", () -> "0KB".equals(CacheUtil.caculateCacheSize(settings)));
    }

    @Test
    public void a5_logOutReturnsToTheLoggedOutMap() {
        loggedInAs(Phone.login("13800000107"), false);
        MainMapActivity map = startApp();
        SettingsActivity settings = fromDrawer(map, R.id.my_setting, SettingsActivity.class);
        click(settings, R.id.tv_logout);
        // Logging out sets a result code rather than opening a screen; returnResult hands it to
        // the map as the host would.
        assertEquals(SettingsActivity.RESULT_LOGIN_OUT, shadowOf(settings).getResultCode());
        returnResult(map, settings);
        // On that result the map starts itself again.
        assertEquals(MainMapActivity.class.getName(), nextStarted());
        LocalDataManager data = LocalDataManager.getInstance();
        assertFalse(data.isLogin());
        // The session is checked against an empty string, not null.
        assertEquals("", data.getSession());
        assertNull(data.getUserData(null));
        click(map, R.id.iv_user);
        // The user button leads to the login screen again, which shows the map now treats the user
        // as logged out.
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void a5_loginOnAnotherPhoneEndsThisSessionByPush() {
        Phone me = Phone.login("13800000108");
        loggedInAs(me, false);
        MainMapActivity map = startApp();
        SettingsActivity settings = fromDrawer(map, R.id.my_setting, SettingsActivity.class);
        // A second login of the same number ends this phone's session on the backend, which sends
        // a push.
        Phone.login("13800000108");                     // the same member on another phone
        deliverToMap(map);
        assertFalse(LocalDataManager.getInstance().isLogin());
        // Screens above the map close while the map itself stays, and the dialog shows there.
        assertTrue(settings.isFinishing());
        assertFalse(map.isFinishing());
        assertEquals("该账号已经在其他地方登陆，请重新登陆", dialogText(R.id.dialog_msg));
    }

    @Test
    public void sessionLostInTheMiddleOfARequestLogsOutToTheMap() {
        Phone me = Phone.login("13800000109");
        loggedInAs(me, false);
        MainMapActivity map = startApp();
        SettingsActivity settings = fromDrawer(map, R.id.my_setting, SettingsActivity.class);
        // the member logs in elsewhere without a push id: this phone learns it from its next request
        Phone elsewhere = Phone.login("13800000110");
        // The other phone asks for a code for this member's number and logs in with it, so this
        // phone's session ends without a push.
        elsewhere.ok("get-verification-code-service", new JSONObject().fluentPut("phone", me.phone));
        elsewhere.ok("member-login-service", new JSONObject().fluentPut("phone", me.phone).fluentPut("verificationCode", server.Backend.smsCode(me.phone)));
        // Opening the contacts screen makes the request that finds the session ended.
        click(settings, R.id.ll_emergencyContact);
        EmergencyContactActivity contacts = next(EmergencyContactActivity.class);
        deliverToMap(map);
        assertFalse(LocalDataManager.getInstance().isLogin());
        // Both screens above the map finish, the one whose request failed included.
        assertTrue(contacts.isFinishing());
        assertTrue(settings.isFinishing());
        assertFalse(map.isFinishing());
        assertEquals("该账号已经在其他地方登陆，请重新登陆", dialogText(R.id.dialog_msg));
    }

    @Test
    public void wrongCodeAndInvalidPhoneAreRefused() {
        Phone.login("13800000105");
        LoginActivity login = loginFromMap();
        // an invalid number asks for no code
        type(login, R.id.et_phoneNumber, "12345");
        click(login, R.id.tv_get_v_code);
        // The format check is local, so the error shows right after the tap.
        assertEquals("手机号格式不正确", error(login, R.id.til_phoneNumber));
        // The looper runs for 300 ms so that any request that slipped through would have reached
        // the backend.
        settle(300);
        assertNull(server.Backend.smsCode("12345"));
        // a wrong SMS code: the backend refuses it, the form comes back with its message
        type(login, R.id.et_phoneNumber, "13800000105");
        requestCode(login, R.id.tv_get_v_code, "13800000105");
        String right = server.Backend.smsCode("13800000105");
        // The wrong code differs from the sent one: if the sent code is 000000, 111111 is typed,
        // otherwise 000000.
        type(login, R.id.et_authCode, right.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_sign_in);
        waitUntil("refused", () -> ShadowToast.showedToast("验证码错误"));
        // After the refusal the login form is visible again.
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertFalse(LocalDataManager.getInstance().isLogin());
        // the reset screen checks the code against the one it was sent
        click(login, R.id.Forget_the_password);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone_number, "13800000105");
        // The toast count is taken before the tap so that any new toast, whatever its text, marks
        // the answer.
        int toasts = ShadowToast.shownToastCount();
        click(forget, R.id.tv_get_authCode);
        waitUntil("code answer", () -> ShadowToast.shownToastCount() > toasts);
        // right is the code sent for the login screen's earlier request, not the one this screen
        // just asked for.
        type(forget, R.id.et_auth_code, right);
        type(forget, R.id.et_password, "newpass1");
        click(forget, R.id.btn_submit);
        // The error is read without waiting, which shows the code is rejected locally without a
        // backend call.
        assertEquals("验证码填写错误", error(forget, R.id.til_authCode));
        assertFalse(forget.isFinishing());
    }
}

/*
 * Robolectric tests that drive the account screens end to end. Each test logs an account in
 * through Phone, starts the app, and moves between activities with the helpers click, next,
 * returnResult and type. It then checks both the views and the data read back for that phone
 * through me.ok(...). Reviews that would happen elsewhere are triggered with server.Backend calls,
 * and results that arrive later are awaited with waitUntil instead of asserted at once.
 * AccountTest.freshProcessState runs before each test.
 */
package com.belbevo.sc.x;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belbevo.sc.x.activity.AboutMineActivity;
import com.belbevo.sc.x.activity.AuthRealNameActivity;
import com.belbevo.sc.x.activity.AuthRiderFailedActivity;
import com.belbevo.sc.x.activity.AuthRiderSucceedActivity;
import com.belbevo.sc.x.activity.CropFixedActivity;
import com.belbevo.sc.x.activity.CurstomPricingRulesActivity;
import com.belbevo.sc.x.activity.CustomerServiceActivity;
import com.belbevo.sc.x.activity.CustomerServiceItemActivity;
import com.belbevo.sc.x.activity.EmergencyContactActivity;
import com.belbevo.sc.x.activity.FAQActivity;
import com.belbevo.sc.x.activity.FeedbackActivity;
import com.belbevo.sc.x.activity.MainRiderActivity;
import com.belbevo.sc.x.activity.RecommendActivity;
import com.belbevo.sc.x.activity.RiderRegisterActivity;
import com.belbevo.sc.x.activity.SelectCityActivity;
import com.belbevo.sc.x.activity.SelectedAddressNoHomeActivity;
import com.belbevo.sc.x.activity.SettingsActivity;
import com.belbevo.sc.x.activity.UserAuthenticationActivity;
import com.belbevo.sc.x.activity.UserDataActivity;
import com.belbevo.sc.x.activity.UserInfoActivity;
import com.belbevo.sc.x.activity.UsualAddressActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.utils.UpdateService;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.belbevo.sc.x.AccountTest.dialogText;
import static com.belbevo.sc.x.AccountTest.fromDrawer;
import static com.belbevo.sc.x.AccountTest.nextStarted;
import static com.belbevo.sc.x.AccountTest.startApp;
import static com.belbevo.sc.x.AccountTest.started;
import static com.belbevo.sc.x.AccountTest.tapTitleRight;
import static com.belbevo.sc.x.AccountTest.title;
import static com.belbevo.sc.x.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A6-A14: profile, real-name and driver checks, usual addresses, emergency contact, about, help and share. */
public class AccountProfileTest extends AppTest {

    @Before
    public void freshProcess() throws Exception {
        AccountTest.freshProcessState();
    }

    /** The camera the app asked for takes a photo into the file it named, and hands back. */
    static void takePhoto(Activity a) throws Exception {
        // The app's pending start-for-result must be a camera capture request that carries the
        // output Uri for the photo.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);   // <pkg>.fileprovider/external/...
        // Maps the Uri path back onto external storage by dropping its 10-character "/external/"
        // prefix. A path of /external/x.jpg becomes x.jpg under the external storage directory.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())))) {
            // A 40x30 JPEG is written so the app finds a decodable image where it expects the
            // photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with no data Intent. idle() then lets the app handle the result
        // before the caller continues.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** The user's profile, opened from the drawer header of the map or the driver's home. */
    static UserInfoActivity profile(Activity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.iv_user_head).performClick();
        return next(UserInfoActivity.class);
    }

    /** A member whose real name the office approved, logged in on the map. */
    static MainMapActivity namedMemberOnMap(String phone) {
        Phone me = Phone.login(phone);
        // The real-name data is sent and then approved before the app starts, so the account opens
        // with its name already approved.
        me.ok("member-real-name-auth-controller", new JSONObject().fluentPut("name", "王师傅").fluentPut("idcard", "110101198001010011"));
        server.Backend.approveRealName(phone);
        loggedInAs(me, false);
        return startApp();
    }

    /** The list laid out on a phone-sized screen, and its row at that position. */
    static View row(RecyclerView list, int position) {
        // Exact 720x1280 measure specs make the list lay out and bind its rows.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and reading
        // its itemView would then fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ------------------------------------------------------------------ A6-A9 profile, real name, driver

    @Test
    public void a6_profileShowsAuthStatesAndSwitchesRoleBothWays() {
        // The real name is only sent, never approved. So the profile shows it as under review
        // while the driver state reads as passed with one car.
        Phone me = Phone.driverOnDuty("13900000111");
        me.ok("member-real-name-auth-controller", new JSONObject().fluentPut("name", "王师傅").fluentPut("idcard", "110101198001010011"));
        loggedInAs(me, false);
        MainMapActivity map = startApp();
        UserInfoActivity info = profile(map);
        assertEquals("审核中", text(info, R.id.tv_registerState_name));
        assertEquals("已认证", text(info, R.id.tv_registerState_rider));
        assertEquals("1", text(info, R.id.tv_carCount));
        // The app starts on the passenger map, so the role switch starts off.
        assertFalse(((SwitchButton) info.findViewById(R.id.sb_switch_role)).isChecked());
        // Tapping the driver label only flips the switch. The role changes once the profile's
        // result reaches the map.
        click(info, R.id.tv_isRider);
        assertTrue(((SwitchButton) info.findViewById(R.id.sb_switch_role)).isChecked());
        click(info, R.id.iv_back);
        // The map reacts to the returned result by starting the driver home and finishing itself.
        returnResult(map, info);
        MainRiderActivity home = next(MainRiderActivity.class);
        assertTrue(LocalDataManager.getInstance().isRider());
        assertTrue(map.isFinishing());
        // and back: the driver's drawer header, the passenger label, back
        UserInfoActivity again = profile(home);
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_switch_role)).isChecked());
        click(again, R.id.tv_isPassenger);
        click(again, R.id.iv_back);
        // Returning to the driver home starts the map again, and the stored role goes back to
        // passenger.
        returnResult(home, again);
        started(MainMapActivity.class);
        assertFalse(LocalDataManager.getInstance().isRider());
        // Polls the member info until driverStatus is no longer "0". getString gives null for a
        // missing field, and equals would then throw.
        waitUntil("car returned", () -> !me.ok("query-member-info-controller", new JSONObject()).getString("driverStatus").equals("0"));
    }

    @Test
    public void a7_profileEditedWithACroppedAvatarIsUploaded() throws Exception {
        Phone me = Phone.login("13800000112");
        loggedInAs(me, false);
        UserInfoActivity info = profile(startApp());
        click(info, R.id.tv_change);
        UserDataActivity edit = next(UserDataActivity.class);
        type(edit, R.id.et_nickName, "小王");
        click(edit, R.id.ll_sex);
        // Item 1 of the choice dialog is shown as 女 and is stored on the server as "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(edit, R.id.tv_sex));
        click(edit, R.id.ll_avatar);
        // The avatar row opens a popup window, and its camera entry starts the capture request
        // that takePhoto answers.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        idle();
        takePhoto(edit);
        // After the photo, the crop screen opens. Confirming it and returning its result gives the
        // edit screen the cropped image.
        CropFixedActivity crop = next(CropFixedActivity.class);
        click(crop, R.id.iv_confirm);
        returnResult(edit, crop);
        tapTitleRight(edit, R.id.titleBar);
        // The title bar's right button saves, and the edit screen finishing is the sign that
        // saving is done.
        waitUntil("saved", edit::isFinishing);
        JSONObject onServer = me.ok("query-member-info-controller", new JSONObject());
        assertEquals("小王", onServer.getString("nickName"));
        assertEquals("2", onServer.getString("sex"));
        // The avatar URL only needs a /files/ segment, but the locally stored user data must hold
        // exactly the same URL.
        assertTrue(onServer.getString("headPhotoUrl").contains("/files/"));
        assertEquals(onServer.getString("headPhotoUrl"), LocalDataManager.getInstance().getUserData(null).getHeadPhotoUrl());
        // The profile shows the new nickname only after the edit screen's result reaches it.
        returnResult(info, edit);
        assertEquals("小王", text(info, R.id.tv_dis_user_name));
    }

    @Test
    public void a8_realNameSubmittedThenRefusedShowsTheReason() {
        Phone me = Phone.login("13800000113");
        loggedInAs(me, false);
        UserInfoActivity info = profile(startApp());
        assertEquals("未认证", text(info, R.id.tv_registerState_name));
        click(info, R.id.cl_id_authentication);
        UserAuthenticationActivity auth = next(UserAuthenticationActivity.class);
        type(auth, R.id.et_name, "张三");
        type(auth, R.id.et_idCode, "11010119900307123X");
        click(auth, R.id.tv_submit);
        // The screen finishes after a successful submit, and its result moves the profile's name
        // state to under review.
        waitUntil("submitted", auth::isFinishing);
        returnResult(info, auth);
        assertEquals("审核中", text(info, R.id.tv_registerState_name));
        System.gc();                                    // the screen keeps listening while it shows
        // The rejection reaches the app asynchronously, so the state label is polled rather than
        // checked once.
        server.Backend.rejectRealName(me.phone, "身份证号与姓名不符");
        waitUntil("push 20012", () -> text(info, R.id.tv_registerState_name).equals("认证失败"));
        click(info, R.id.cl_id_authentication);
        AuthRealNameActivity state = next(AuthRealNameActivity.class);
        // The reason loads on the state screen after it opens, hence the wait.
        waitUntil("reason", () -> text(state, R.id.tv1).equals("身份证号与姓名不符"));
        assertEquals("张三", text(state, R.id.tv_name));
        // The ID number typed earlier is shown masked, keeping only its first three and last three
        // characters.
        assertEquals("110************23X", text(state, R.id.tv_idNumber));
    }

    @Test
    public void a9_driverCheckWithTwoPhotosRefusedResubmittedAndPassed() throws Exception {
        // Starts from a member whose real name is already approved and whose driver check has not
        // been sent.
        UserInfoActivity info = profile(namedMemberOnMap("13900000114"));
        assertEquals("未认证", text(info, R.id.tv_registerState_rider));
        click(info, R.id.cl_driver_authentication);
        submitDriverPhotos(info, next(RiderRegisterActivity.class));
        assertEquals("审核中", text(info, R.id.tv_registerState_rider));
        server.Backend.rejectDriver("13900000114", "驾驶证照片模糊");
        waitUntil("push 20008", () -> text(info, R.id.tv_registerState_rider).equals("认证失败"));
        click(info, R.id.cl_driver_authentication);
        AuthRiderFailedActivity failed = next(AuthRiderFailedActivity.class);
        waitUntil("reason", () -> text(failed, R.id.tv_failedCause).equals("驾驶证照片模糊"));
        // Resubmitting from the failure screen finishes that screen once the register screen's
        // result comes back to it.
        click(failed, R.id.btn_resubmit);
        submitDriverPhotos(failed, next(RiderRegisterActivity.class));
        assertTrue(failed.isFinishing());
        assertEquals("审核中", text(info, R.id.tv_registerState_rider));
        server.Backend.approveDriver("13900000114");
        waitUntil("push 20010", () -> text(info, R.id.tv_registerState_rider).equals("已认证"));
        click(info, R.id.cl_driver_authentication);
        AuthRiderSucceedActivity passed = next(AuthRiderSucceedActivity.class);
        assertEquals("司机认证", title(passed, R.id.titleBar));
        // The passed screen shows the name from the real-name data that namedMemberOnMap sent.
        assertEquals("王师傅", text(passed, R.id.tv_name));
    }

    /** Both photos taken with the camera, sent, and the result handed back to the caller. */
    private static void submitDriverPhotos(Activity caller, RiderRegisterActivity register) throws Exception {
        // Submitting with no photos must only show a toast and leave the register screen open.
        click(register, R.id.btn_registerRider);
        assertTrue(ShadowToast.showedToast("必须填写全部图片"));
        click(register, R.id.fl_idCard);
        // Each slot is opened by its frame. Then the photo action inside that slot's own included
        // layout starts the camera request.
        register.findViewById(R.id.include_idCard).findViewById(R.id.tv_photo).performClick();
        takePhoto(register);
        click(register, R.id.fl_riderCard);
        register.findViewById(R.id.include_riderCard).findViewById(R.id.tv_photo).performClick();
        takePhoto(register);
        click(register, R.id.btn_registerRider);
        // The register screen finishes once both photos are sent, and its result then updates the
        // caller.
        waitUntil("submitted", register::isFinishing);
        returnResult(caller, register);
    }

    // ------------------------------------------------------------------ A10-A11 addresses, contact

    @Test
    public void a10_homeAddressPickedBySearchInTheCityIsSavedAndShownAgain() {
        Phone me = Phone.login("13800000115");
        loggedInAs(me, false);
        MainMapActivity map = startApp();
        // The address search works within the located city, so the test waits until a city is
        // stored.
        waitUntil("city located", () -> LocalDataManager.getInstance().getInCity() != null);
        SettingsActivity settings = fromDrawer(map, R.id.my_setting, SettingsActivity.class);
        click(settings, R.id.ll_commonAddress);
        UsualAddressActivity usual = next(UsualAddressActivity.class);
        awaitRequests(); // the saved addresses are shown before one is picked
        click(usual, R.id.v_home);
        SelectedAddressNoHomeActivity picker = next(SelectedAddressNoHomeActivity.class);
        assertEquals("选择家地址", title(picker, R.id.titleBar));
        click(picker, R.id.ll_city);
        // The city row is only checked to start SelectCityActivity. The search then continues in
        // the city already located.
        assertEquals(SelectCityActivity.class.getName(), nextStarted());
        type(picker, R.id.et_toCity, "北京站");
        RecyclerView found = picker.findViewById(R.id.rv_address);
        // Search results arrive asynchronously, and exactly one row is expected for the typed
        // text.
        waitUntil("search result", () -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        returnResult(usual, picker);
        assertEquals("北京站", text(usual, R.id.tv_home));
        // The home address is read back from the server until it matches, then its GPS string is
        // compared as stored.
        waitUntil("saved", () -> "北京站".equals(me.ok("member_check_usally_address_controller", new JSONObject()).getString("homeAddress")));
        assertEquals("116.427,39.9029", me.ok("member_check_usally_address_controller", new JSONObject()).getString("homeUsallyGps"));
        // Reopening from settings must load the saved home, and the company entry still shows its
        // placeholder.
        click(settings, R.id.ll_commonAddress);
        UsualAddressActivity again = next(UsualAddressActivity.class);
        waitUntil("loaded", () -> text(again, R.id.tv_home).equals("北京站"));
        assertEquals("设置公司地址", text(again, R.id.tv_job_house));
        ((ViewGroup) again.findViewById(R.id.title_bar)).getChildAt(2).performClick();  // 删除
        // Between the two taps on the same title-bar child, tapping home selects it for deletion.
        click(again, R.id.v_home);
        ((ViewGroup) again.findViewById(R.id.title_bar)).getChildAt(2).performClick();  // 完成
        // Deletion counts as done only when the server's homeUsallyGps is empty and the local home
        // address is cleared.
        waitUntil("deleted", () -> me.ok("member_check_usally_address_controller", new JSONObject()).getString("homeUsallyGps").isEmpty());
        waitUntil("local copy dropped", () -> LocalDataManager.getInstance().getHomeAddress() == null);
    }

    /** The phone's contacts: one person with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries on the phone-number table get one number padded with spaces, and every other
            // query gets one person with _ID 7. The app is expected to strip the spaces, so " 137
            // 0000 0002 " must reach the server as 13700000002.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor numbers = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                numbers.addRow(new Object[]{" 137 0000 0002 "});
                return numbers;
            }
            MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            people.addRow(new Object[]{"7", "王五"});
            return people;
        }

        /**
         * The remaining methods change nothing: inserts, updates and deletes have no effect.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void a11_emergencyContactLoadedThenPickedFromContactsAndSaved() {
        Phone me = Phone.login("13800000116");
        // A contact is saved on the server first, so the screen has one to load.
        me.ok("adding-emergency-contact-person-controller", new JSONObject().fluentPut("emergencyContact", "李四").fluentPut("contactsPhone", "13700000001"));
        // Registers Contacts under the contacts authority, so the app's contact queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        loggedInAs(me, false);
        SettingsActivity settings = fromDrawer(startApp(), R.id.my_setting, SettingsActivity.class);
        click(settings, R.id.ll_emergencyContact);
        EmergencyContactActivity contact = next(EmergencyContactActivity.class);
        RecyclerView list = contact.findViewById(R.id.recyclerView);
        // Two rows are expected: row 0 is the add entry and row 1 is the loaded contact.
        waitUntil("loaded", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("李四", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        row(list, 0).performClick();                    // + 添加紧急联系人
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(contact).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The returned Uri ends in 7, the _ID that Contacts serves, so the app's follow-up queries
        // find that person.
        shadowOf(contact).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        idle();
        // The picked contact replaces the loaded one in row 1.
        assertEquals("王五", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        waitUntil("saved", () -> "13700000002".equals(me.ok("check-emergency-contact-person-controller", new JSONObject()).getString("contactsPhone")));
        assertEquals("王五", me.ok("check-emergency-contact-person-controller", new JSONObject()).getString("emergencyContact"));
    }

    // ------------------------------------------------------------------ A12-A14 about, help, share

    @Test
    public void a12_aboutCallsTheHotlineDownloadsANewerBuildAndTakesFeedback() {
        // Releases an update with a four-byte payload, which the download later points to under
        // /files/.
        server.Backend.releaseVersion(1, 99, new byte[]{'P', 'K', 3, 4});
        loggedInAs(Phone.login("13800000117"), false);
        SettingsActivity settings = fromDrawer(startApp(), R.id.my_setting, SettingsActivity.class);
        click(settings, R.id.ll_aboutMine);
        AboutMineActivity about = next(AboutMineActivity.class);
        click(about, R.id.ll_phone);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:15100000000", call.getDataString());
        click(about, R.id.ll_checkUpdate);
        // The update check is asynchronous, so the test waits for the dialog that offers the
        // update.
        waitUntil("update offered", () -> "有可用更新".equals(dialogText(R.id.dialog_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        Intent start;
        // Skips any other services the app started until it reaches the UpdateService start
        // Intent.
        do start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UpdateService.class.getName().equals(start.getComponent().getClassName()));
        // The service is built and given its start Intent by hand, because Robolectric records
        // started services but does not run them.
        UpdateService update = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        DownloadManager downloads = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download must be queued, and its URL must point under the backend's /files/.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        String url = shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString();
        assertTrue(url, url.startsWith(server.Backend.baseUrl() + "/files/"));
        // another download finishing is not this one; this one finishing ends the service (no build of this app)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        idle();
        assertFalse(shadowOf(update).isStoppedBySelf());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertTrue(shadowOf(update).isStoppedBySelf());
        click(about, R.id.ll_goTalk);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        type(feedback, R.id.et_contact, "13800000117");
        type(feedback, R.id.et_feedback, "司机很准时");
        click(feedback, R.id.btn_confirm);
        // Feedback success is shown as a dialog, and the test checks its title.
        assertEquals("反馈成功", dialogText(R.id.dialog_title));
    }

    @Test
    public void a13_serviceCentreHelpPagesPricingRulesAndFaq() {
        loggedInAs(Phone.login("13800000118"), false);
        MainMapActivity map = startApp();
        CustomerServiceActivity centre = fromDrawer(map, R.id.my_service, CustomerServiceActivity.class);
        click(centre, R.id.tv_FAQ);
        CustomerServiceItemActivity page = next(CustomerServiceItemActivity.class);
        assertEquals("常见问题", title(page, R.id.titleBar));
        // Each help page loads a URL into a WebView, and the test checks the last URL it was
        // given.
        assertEquals("http://www.service.example/", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        click(centre, R.id.tv_jijiaguize);
        CurstomPricingRulesActivity rules = next(CurstomPricingRulesActivity.class);
        assertEquals("计价规则", title(rules, R.id.titleBar));
        click(rules, R.id.Comfort_type);
        // Tapping a car type colours it blue and leaves the other type black.
        assertEquals(Color.BLUE, ((TextView) rules.findViewById(R.id.Comfort_type)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) rules.findViewById(R.id.Economic_type)).getCurrentTextColor());
        UserInfoActivity info = profile(map);
        click(info, R.id.cl_id_authentication);
        // The group link on the real-name screen opens FAQActivity, which loads a different page
        // from the service centre's FAQ.
        click(next(UserAuthenticationActivity.class), R.id.tv_qqGroup);
        FAQActivity faq = next(FAQActivity.class);
        assertEquals("http://www.baidu.com/", shadowOf((WebView) faq.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void a14_recommendSharesToWeChatWeiboAndQq() {
        loggedInAs(Phone.login("13800000119"), false);
        RecommendActivity recommend = fromDrawer(startApp(), R.id.my_reward, RecommendActivity.class);
        click(recommend, R.id.ll_weiXin);
        click(recommend, R.id.ll_pengYouQuan);
        click(recommend, R.id.ll_weiBo);
        click(recommend, R.id.ll_QQ);
        // Share outcomes appear only in the log, and logs() counts them after idle() lets the
        // requests run.
        idle();
        // WeChat is not installed: the served SDK refuses both; the stand-ins were handed the shares
        assertEquals(2, logs("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed"));
        // Each log message must match exactly, including the shared text and link.
        assertEquals(1, logs("WbShareHandler", "share 快来用享搭车呀 http://www.share-ride.example/pcindex.html: Weibo is not installed"));
        assertEquals(1, logs("openSDK_LOG", "shareToQQ 快来用享搭车 http://share-ride.example/: QQ is not installed"));
        // Failed shares must not close the recommend screen.
        assertFalse(recommend.isFinishing());
    }

    private static long logs(String tag, String msg) {
        // Counts entries under the tag whose message equals msg exactly. A partial match is not
        // counted.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> msg.equals(l.msg)).count();
    }
}

/*
 * Drives the car, wallet and invoice screens end to end under Robolectric, each test logging in
 * its own member against the test backend and then checking both the screens and the backend's
 * stored data. Car tests seed cars with addCar and auditCars, reach the car list through carList
 * (driver home, drawer header, profile) and read the stored cars back with cars. Wallet tests seed
 * money with server.Backend.creditBalance and open the balance screens through the drawer or by
 * launching an activity directly. Screens opened by another are picked up with next, results go
 * back with returnResult, and backTo replays the lifecycle so an underlying list reloads.
 */
package com.belbevo.sc.x;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belbevo.sc.x.activity.AddCarActivity;
import com.belbevo.sc.x.activity.BalancePassengerActivity;
import com.belbevo.sc.x.activity.BalanceRiderActivity;
import com.belbevo.sc.x.activity.BaseMainDrawerActivity;
import com.belbevo.sc.x.activity.BillActivity;
import com.belbevo.sc.x.activity.CarDetailsActivity;
import com.belbevo.sc.x.activity.CarListActivity;
import com.belbevo.sc.x.activity.DrawMoneyActivity;
import com.belbevo.sc.x.activity.MainRiderActivity;
import com.belbevo.sc.x.activity.MakeInvoiceActivity;
import com.belbevo.sc.x.activity.RechargeActivity;
import com.belbevo.sc.x.activity.SelectCarCategoryActivity;
import com.belbevo.sc.x.activity.UserInfoActivity;
import com.belbevo.sc.x.activity.UserWalletActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1-C2 cars and W1-W5 wallet, from the app's start against the backend stand-in (trips: TripHistoryTest). */
public class CarWalletTripTest extends CarWalletSteps {

    // ---------------------------------------------------------------- C. cars

    @Test
    public void carListSetsCurrentCarAndShowsAudit() {
        // A driver must hold an approved licence before cars can be added, which the driver helper
        // arranges through the backend.
        Phone d = driver("13900000101");
        addCar(d, "京A10001", "大众 朗逸");
        addCar(d, "京A10002", "丰田 凯美瑞");
        // Only the two cars added so far are audited here, so the third car, added afterwards,
        // stays unaudited and its row (index 2) shows the pending label.
        server.Backend.auditCars(d.phone, true, "");
        addCar(d, "京A10003", "本田 飞度");
        CarListActivity list = carList(d);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitUntil("three cars", () -> rows(rv) == 3);
        // Rows come back in the order the cars were added, so index 2 is the third plate.
        assertEquals("待审核", text(row(rv, 2), R.id.tv_auth));

        // Tapping the current-car button on row 1 sends the choice to the backend and relabels
        // every row once the list reloads; the wait polls until row 1 shows the current label and
        // row 0 has gone back to the set-as-current label.
        row(rv, 1).findViewById(R.id.btn_current_car).performClick();
        waitUntil("second car current", () -> text(row(rv, 1), R.id.btn_current_car).equals("当前车辆"));
        assertEquals("设为当前车辆", text(row(rv, 0), R.id.btn_current_car));
        assertEquals(0, cars(d).getJSONObject(1).getIntValue("carStatus"));

        // Row 0 is the first car, which passed the audit; its details screen hides both the delete
        // and the resubmit buttons because an approved car is neither removable nor editable from
        // here.
        row(rv, 0).performClick();
        CarDetailsActivity passed = next(CarDetailsActivity.class);
        assertEquals("审核通过", text(passed, R.id.tv_auth));
        assertEquals("京A10001", text(passed, R.id.tv_licenseNumber));
        assertEquals(View.GONE, passed.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, passed.findViewById(R.id.btn_reset).getVisibility());
    }

    @Test
    public void carWhoseAuditFailedShowsTheReasonAndIsDeleted() {
        // A single car whose audit is failed with a reason text, so the list and details show the
        // failed label and the details also show the reason.
        Phone d = driver("13900000104");
        addCar(d, "京A10003", "本田 飞度");
        server.Backend.auditCars(d.phone, false, "行驶证照片不清晰");
        CarListActivity list = carList(d);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitUntil("car listed", () -> rows(rv) == 1);
        assertEquals("审核未通过", text(row(rv, 0), R.id.tv_auth));
        row(rv, 0).performClick();
        CarDetailsActivity failed = next(CarDetailsActivity.class);
        assertEquals("审核未通过", text(failed, R.id.tv_auth));
        // The reason arrives in a second label (tv_auth2) after the details load, hence the wait
        // rather than a direct assertion.
        waitUntil("failure reason", () -> text(failed, R.id.tv_auth2).equals("行驶证照片不清晰"));
        // Deleting finishes the details screen; the backend must then hold no car, and the list
        // only empties after backTo makes it resume and reload.
        click(failed, R.id.btn_delete);
        waitUntil("car deleted", failed::isFinishing);
        assertEquals(0, cars(d).size());
        backTo(list);
        waitUntil("list emptied", () -> rows(rv) == 0);
    }

    @Test
    public void addCarWithPlateModelColourOwnerDateAndPhotos() throws IOException {
        // Starts from an empty car list and adds a car purely through the UI.
        Phone d = driver("13900000102");
        CarListActivity list = carList(d);
        ((ViewGroup) list.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        AddCarActivity add = next(AddCarActivity.class);
        // Confirming an empty form is refused with a toast about the person-and-car photo, and no
        // request reaches the backend.
        click(add, R.id.btn_yesAdd);
        assertEquals("请添加人车合影图片", ShadowToast.getTextOfLatestToast());

        click(add, R.id.tv_carLocation);
        // The province drawer's row 1 is the second province; picking it fills the location label
        // shown just below.
        row(add.findViewById(R.id.rv_drawer), 1).performClick();
        ((EditText) add.findViewById(R.id.et_carCode)).setText("b12345");
        assertEquals("津", text(add, R.id.tv_carLocation));
        // The plate field upper-cases what is typed and inserts a space after the first character,
        // so the typed lower-case text becomes "B 12345".
        assertEquals("B 12345", text(add, R.id.et_carCode));
        click(add, R.id.ll_carCategory);
        SelectCarCategoryActivity select = next(SelectCarCategoryActivity.class);
        RecyclerView categories = select.findViewById(R.id.rv_category);
        // The category screen first lists six brands; tapping brand row 1 replaces the list with
        // that brand's four models, and tapping model row 1 chooses the model.
        waitUntil("brands", () -> rows(categories) == 6);
        row(categories, 1).performClick();
        waitUntil("models of 丰田", () -> rows(categories) == 4);
        row(categories, 1).performClick();
        // The category screen finishes with the chosen brand and model as its result; returnResult
        // hands that result to the add screen, which fills its category label.
        returnResult(add, select);
        assertEquals("丰田 凯美瑞", text(add, R.id.tv_category));
        click(add, R.id.ll_color);
        row(add.findViewById(R.id.rv_drawer), 1).performClick();
        assertEquals("灰色", text(add, R.id.tv_car_color));
        ((EditText) add.findViewById(R.id.et_master)).setText("李四");
        click(add, R.id.v_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 appears as 05 in the formatted register time
        // checked below.
        date.updateDate(2016, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both required photos go through the camera flow in photo, which writes a real JPEG where
        // the app expects it.
        photo(add, R.id.fl_riderCard);
        photo(add, R.id.fl_idCard);
        // With every field and both photos set, confirming uploads the car and finishes the add
        // screen.
        click(add, R.id.btn_yesAdd);
        waitUntil("car added", add::isFinishing);

        JSONObject car = cars(d).getJSONObject(0);
        assertEquals("津B 12345", car.getString("carLpn"));
        assertEquals("丰田 凯美瑞", car.getString("carModelName"));
        assertEquals("灰色", car.getString("carColor"));
        assertEquals("李四", car.getString("carOwner"));
        // The register time is stored as epoch milliseconds and formatted in the China locale to
        // compare with the picked day.
        assertEquals("2016/05/01", new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(car.getLongValue("carRegisterTime")));
        // Each uploaded photo is stored under the backend's files path, so both URLs contain it.
        assertTrue(car.getString("carMemberPhotoUrl").contains("/files/"));
        assertTrue(car.getString("carIdCardPhotoUrl").contains("/files/"));
        // A newly added car starts unaudited, so after the list reloads its single row shows the
        // pending label.
        backTo(list);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitUntil("new car listed", () -> rows(rv) == 1);
        assertEquals("津B 12345", text(row(rv, 0), R.id.tv_licenseNumber));
        assertEquals("待审核", text(row(rv, 0), R.id.tv_auth));
    }

    @Test
    public void failedCarIsEditedAndGoesBackToAudit() {
        // A car whose audit failed, so the details screen offers the resubmit button.
        Phone d = driver("13900000103");
        addCar(d, "京A10001", "大众 朗逸");
        server.Backend.auditCars(d.phone, false, "车主姓名不符");
        CarListActivity list = carList(d);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitUntil("car listed", () -> rows(rv) == 1);
        row(rv, 0).performClick();
        CarDetailsActivity details = next(CarDetailsActivity.class);
        // Resubmitting reopens the add screen in edit mode: its confirm button carries the change
        // label and the plate field is prefilled, compared here with spaces removed because the
        // field inserts one.
        click(details, R.id.btn_reset);
        AddCarActivity edit = next(AddCarActivity.class);
        assertEquals("确认修改", text(edit, R.id.btn_yesAdd));
        assertEquals("A10001", text(edit, R.id.et_carCode).replace(" ", ""));
        ((EditText) edit.findViewById(R.id.et_master)).setText("王五");
        click(edit, R.id.btn_yesAdd);
        waitUntil("car changed", edit::isFinishing);
        // The edit screen's result, handed back to the details screen, makes that screen finish as
        // well.
        returnResult(details, edit);
        assertTrue(details.isFinishing());
        JSONObject car = cars(d).getJSONObject(0);
        assertEquals("王五", car.getString("carOwner"));
        // The backend records the new owner name and moves the car's audit status to "3"; the list
        // then shows the pending label again.
        assertEquals("3", car.getString("memberCarAuthStatus"));
        backTo(list);
        waitUntil("back in audit", () -> text(row(rv, 0), R.id.tv_auth).equals("待审核"));
    }

    // ---------------------------------------------------------------- W. wallet

    @Test
    public void passengerWalletShowsBalanceAndBill() {
        Phone p = Phone.login("13800000201");
        // Credits of 1 through 15 sum to 120, which is the "120.0" both the wallet and the balance
        // screens must show.
        for (int i = 1; i <= 15; i++) server.Backend.creditBalance(p.phone, i);
        BaseMainDrawerActivity home = home(p, false, MainMapActivity.class);
        drawer(home, R.id.my_wallet);
        UserWalletActivity wallet = next(UserWalletActivity.class);
        waitUntil("balance", () -> text(wallet, R.id.tv_money).equals("120.0"));
        click(wallet, R.id.v_money1);
        BalancePassengerActivity balance = next(BalancePassengerActivity.class);
        waitUntil("balance", () -> text(balance, R.id.tv_money).equals("120.0"));
        RecyclerView recent = balance.findViewById(R.id.recyclerView);
        // The balance screen lists only the ten latest dealings, newest first, so row 0 is the
        // last credit of 15.
        waitUntil("latest dealings", () -> rows(recent) == 10);
        assertEquals("15.0", text(row(recent, 0), R.id.tv_money));

        click(balance, R.id.tv_bill);
        BillActivity bill = next(BillActivity.class);
        RecyclerView rv = bill.findViewById(R.id.recyclerView);
        // a full first page pulls the next one at once
        waitUntil("two pages", () -> rows(rv) == 15);
        // Both pages together hold all fifteen credits, newest first: row 0 is 15.0 and row 14 is
        // 1.0, followed by the end-of-list footer.
        assertEquals("15.0", text(row(rv, 0), R.id.tv_money));
        assertEquals("1.0", text(row(rv, 14), R.id.tv_money));
        assertEquals("没有更多了", footer(rv));
        // A sixteenth credit is made after the list loaded, so only a refresh can show it.
        server.Backend.creditBalance(p.phone, 16);
        // Robolectric does not simulate the pull gesture, so the refresh listener is read from the
        // SwipeRefreshLayout's private field and invoked directly; the list then reloads from page
        // one with 16.0 on top.
        SwipeRefreshLayout swipe = bill.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitUntil("refreshed", () -> rows(rv) == 16 && text(row(rv, 0), R.id.tv_money).equals("16.0"));
    }

    @Test
    public void emptyBillPageAfterAFullOneEndsTheList() {
        Phone p = Phone.login("13800000202");
        // Exactly ten credits fill the first page, so the app asks for a second page, gets it
        // empty, and only then shows the end-of-list footer.
        for (int i = 1; i <= 10; i++) server.Backend.creditBalance(p.phone, i);
        loggedInAs(p, false);
        BillActivity bill = launch(BillActivity.class);
        RecyclerView rv = bill.findViewById(R.id.recyclerView);
        // Launching BillActivity directly after loggedInAs skips the home screen; the wait polls
        // the footer text until the empty second page has been handled.
        waitUntil("end of list", () -> "没有更多了".equals(footer(rv)));
        assertEquals(10, rows(rv));
    }

    @Test
    public void driverWalletWithdrawsToAlipay() {
        Phone d = driver("13900000201");
        // 300 credited, 200 withdrawn: the balance screen must then show 100.0 left and 200.0
        // drawn.
        server.Backend.creditBalance(d.phone, 300);
        BalanceRiderActivity balance = riderBalance(d);
        click(balance, R.id.btn_drawMoney);
        DrawMoneyActivity draw = next(DrawMoneyActivity.class);
        // withdraw fills amount, account phone and name, then submits; success is seen as the draw
        // screen setting RESULT_OK.
        withdraw(draw, "200");
        waitUntil("request accepted", () -> shadowOf(draw).getResultCode() == Activity.RESULT_OK);
        // Cancelling the success dialog lets the draw screen finish, and returnResult then makes
        // the balance screen reload both figures.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        returnResult(balance, draw);
        waitUntil("balance after withdrawal", () -> text(balance, R.id.tv_money).equals("100.0"));
        assertEquals("200.0", text(balance, R.id.tv_drawMoney));
    }

    @Test
    public void withdrawalOutsideItsLimitsIsRefused() {
        Phone d = driver("13900000202");
        server.Backend.creditBalance(d.phone, 300);
        loggedInAs(d, true);
        DrawMoneyActivity draw = launch(DrawMoneyActivity.class);
        // An amount just under the lower bound, one just over the upper bound and a fractional
        // amount are each rejected on the device with an error on the amount field.
        for (String amount : new String[]{"99", "501", "150.5"}) {
            withdraw(draw, amount);
            assertNotNull(amount, ((EditText) draw.findViewById(R.id.et_Money)).getError());
        }
        // within the limits but more than the balance: the backend refuses it
        withdraw(draw, "400");
        // 400 passes the on-device checks but exceeds the 300 balance; after letting the request
        // settle, no success dialog shows and the backend balance is still 300.0.
        settle(500);
        assertFalse("no success dialog", ShadowDialog.getLatestDialog().isShowing());
        // The balance controller returns its data as a JSON string under "result", hence the
        // second parse.
        assertEquals("300.0", JSON.parseObject(d.call("get-balance-controller", new JSONObject()).getString("result")).getString("balance"));
    }

    @Test
    public void rechargeReachesTheBackendAndStaysUnpaid() {
        Phone p = Phone.login("13800000203");
        BaseMainDrawerActivity home = home(p, false, MainMapActivity.class);
        drawer(home, R.id.my_wallet);
        UserWalletActivity wallet = next(UserWalletActivity.class);
        click(wallet, R.id.btn_recharge);
        RechargeActivity recharge = next(RechargeActivity.class);
        // a typed amount of nothing is refused by the backend
        ((EditText) recharge.findViewById(R.id.et_money)).setText("0");
        // Alipay is chosen first; the zero amount is refused by the backend, which re-enables the
        // recharge button and records no payment.
        click(recharge, R.id.v_zhiFuBao);
        click(recharge, R.id.btn_recharge);
        waitUntil("refused", () -> recharge.findViewById(R.id.btn_recharge).isEnabled());
        assertEquals(0, server.Backend.payments(p.phone).size());
        ((EditText) recharge.findViewById(R.id.et_money)).setText("66");
        click(recharge, R.id.btn_recharge);
        // Each accepted recharge creates one payment order on the backend, so the count rises by
        // one per order.
        waitUntil("Alipay order", () -> server.Backend.payments(p.phone).size() == 1);
        ((EditText) recharge.findViewById(R.id.et_money)).setText("");
        // With the amount field cleared the WeChat order goes out for 50.0, as the second payment
        // entry shows.
        click(recharge, R.id.v_weiXin);
        click(recharge, R.id.btn_recharge);
        waitUntil("WeChat order", () -> server.Backend.payments(p.phone).size() == 2);
        // Payment entries are recorded as the amount followed by a letter for the payment channel,
        // in the order they were made.
        assertEquals("66.0 A", server.Backend.payments(p.phone).get(0));
        assertEquals("50.0 W", server.Backend.payments(p.phone).get(1));
        settle(500);
        // Creating orders does not pay them, so after settling the balance is still 0.0.
        assertEquals("0.0", JSON.parseObject(p.call("get-balance-controller", new JSONObject()).getString("result")).getString("balance"));
    }

    @Test
    public void invoiceScreenShowsBalanceAndChecksEmail() {
        Phone p = Phone.login("13800000204");
        // A fractional credit of 42.5 checks that the invoice screen shows the balance unrounded.
        server.Backend.creditBalance(p.phone, 42.5);
        loggedInAs(p, false);
        MakeInvoiceActivity invoice = launch(MakeInvoiceActivity.class);
        waitUntil("balance", () -> text(invoice, R.id.tv_money).equals("42.5"));
        ((EditText) invoice.findViewById(R.id.et_email)).setText("a@b");
        // The format icon follows the text as it changes: an address with no domain suffix shows
        // the unchecked mipmap, one with a suffix shows the checked one, compared by the resource
        // id the drawable was made from.
        assertEquals(R.mipmap.icon_unchecked, shadowOf(((android.widget.ImageView) invoice.findViewById(R.id.iv_emailFormat)).getDrawable()).getCreatedFromResId());
        ((EditText) invoice.findViewById(R.id.et_email)).setText("a@b.com");
        assertEquals(R.mipmap.icon_checked, shadowOf(((android.widget.ImageView) invoice.findViewById(R.id.iv_emailFormat)).getDrawable()).getCreatedFromResId());
    }

    // ---------------------------------------------------------------- helpers

    private static void addCar(Phone d, String plate, String type) {
        // Adds a car through the same certification controller the app uses, with a fixed colour,
        // owner and register time and the two photo fields filled by upload; the car stays
        // unaudited until auditCars runs.
        d.upload("driver-own-vehicle-certification-controller", new JSONObject().fluentPut("licenseNumber", plate)
                .fluentPut("type", type).fluentPut("colorText", "白色").fluentPut("masterName", "王师傅")
                .fluentPut("registerTime", "1462032000000"), "carMemberPhotoUrl", "carIdcardPhotoUrl");
    }

    /**
     * Returns the driver's cars as the backend holds them, in the order they were added; the
     * controller's "result" is itself a JSON array string.
     */
    private static JSONArray cars(Phone d) {
        return JSON.parseArray(d.call("query-driver-car-info-controller", new JSONObject()).getString("result"));
    }

    /** Driver home → drawer header → profile → my cars. */
    private static CarListActivity carList(Phone d) {
        // Reaches the car list the way a driver does, from the driver home through the drawer
        // header's avatar and the profile's car entry, so each test starts from a fresh app
        // launch.
        MainRiderActivity home = home(d, true, MainRiderActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.iv_user_head).performClick();
        click(next(UserInfoActivity.class), R.id.cl_car_authentication);
        return next(CarListActivity.class);
    }

    private static BalanceRiderActivity riderBalance(Phone d) {
        // Opens the driver's balance screen through the drawer and wallet.
        drawer(home(d, true, MainRiderActivity.class), R.id.my_wallet);
        click(next(UserWalletActivity.class), R.id.v_money1);
        BalanceRiderActivity balance = next(BalanceRiderActivity.class);
        // Waits until the balance text is loaded and not "0", so callers compare against the
        // credited amount and not the screen's initial state.
        waitUntil("balances", () -> !text(balance, R.id.tv_money).isEmpty() && !text(balance, R.id.tv_money).equals("0"));
        return balance;
    }

    /**
     * Fills every field the draw screen checks before submitting, so only the amount decides
     * whether the request is refused.
     */
    private static void withdraw(DrawMoneyActivity draw, String amount) {
        ((EditText) draw.findViewById(R.id.et_Money)).setText(amount);
        ((EditText) draw.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) draw.findViewById(R.id.et_name)).setText("王师傅");
        click(draw, R.id.btn_drawMoney);
    }

    /** Takes a photo for that slot with the camera, as the camera app hands it back. */
    private static void photo(AddCarActivity add, int slot) throws IOException {
        // Points the public external storage directory at the shadow's external storage, so the
        // picture path the app builds exists for the test.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        click(add, slot);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        idle();
        // The camera button starts the camera for a result; its intent carries the output URI the
        // app will read from.
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo must exist under the public Pictures directory with the URI's file name before
        // the result is delivered, otherwise the app finds no image.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            // A small 64x48 JPEG is enough for the app to load and upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // Delivers RESULT_OK to the add screen as the camera app would, with no data because the
        // image is at the output URI.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Brings a screen back to the front, as the host does when the screens above it close. */
    private static void backTo(Activity a) {
        // Pausing, stopping, restarting, starting and resuming in that order runs the screen's
        // onRestart and onResume, where the list reloads from the backend.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(a);
        host.callActivityOnStop(a);
        host.callActivityOnRestart(a);
        host.callActivityOnStart(a);
        host.callActivityOnResume(a);
        idle();
    }
}

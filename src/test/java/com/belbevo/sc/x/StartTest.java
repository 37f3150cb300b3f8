package com.belbevo.sc.x;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.activity.MainRiderActivity;
import com.belbevo.sc.x.activity.MainRiderReadyActivity;
import com.belbevo.sc.x.activity.SelectCityActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.app.config.Config;
import com.belbevo.sc.x.db.bean.City;
import com.belbevo.sc.x.service.CacheCityListService;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1-S3: process start, launcher routing and the cached city list. */
public class StartTest extends AppTest {

    @Test
    public void processStartSetsUpChannelPushAndLocation() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("mainProcessNotification"));
        assertEquals(app.getPackageName() + ":pushOrderToRider", Config.BROADCAST_ACTION_PUSH_ORDER_TO_RIDER);
        // the push SDK registered this install and the app kept its push id
        waitUntil("push id", () -> !LocalDataManager.getInstance().getCid().isEmpty());
        // location every 3 s comes from the phone's GPS
        MainApplication.getLocationManager().start();
        // Within 1e-6 degrees, only the fix that moveTo simulated in resetWorld counts; waitUntil
        // keeps idling the main looper for up to 15 s until it arrives.
        waitUntil("first fix", () -> Math.abs(MainApplication.getLocationManager().getCurrentLat() - LAT) < 1e-6);
    }

    @Test
    public void firstRunShowsIntroPagesThenPassengerMap() {
        IndexActivity index = launch(IndexActivity.class);
        ViewPager pager = index.findViewById(R.id.vp_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // the pages move on by themselves every 3 s
        for (int page = 1; page <= 2; page++) {
            // idleFor moves the looper's clock on by 3 s without a real wait, so after the first
            // step the pager is on page 1 and after the second on page 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, pager.getCurrentItem());
        }
        // a quick second tap lands before the screen goes
        index.findViewById(R.id.btn_index).performClick();
        // click idles the looper only after this second tap, so both taps are handled before the
        // map screen's start is looked for.
        click(index, R.id.btn_index);
        next(MainMapActivity.class);
        assertTrue(index.isFinishing());
    }

    @Test
    public void loggedInDriverOutWithCarReachesReadyScreen() {
        // The only difference from the next test is Phone.driverOnDuty instead of Phone.login, and
        // that alone moves the start to MainRiderReadyActivity instead of MainRiderActivity.
        Phone driver = Phone.driverOnDuty("13900000001");
        loggedInAs(driver, true);
        launch(IndexActivity.class);
        next(MainRiderReadyActivity.class);
    }

    @Test
    public void loggedInDriverNotOutReachesDriverHome() {
        Phone driver = Phone.login("13900000002");
        loggedInAs(driver, true);
        launch(IndexActivity.class);
        next(MainRiderActivity.class);
    }

    @Test
    public void runningOrderIsRestoredAfterRestart() {
        Phone passenger = Phone.login("13800000003");
        Phone driver = Phone.driverOnDuty("13900000003");
        // The order is created and taken on the backend before the app starts, so only the app's
        // own start-up can bring it into memory.
        String orderId = passenger.ok("generate-order-controller", new JSONObject()
                .fluentPut("fromAddress", "天安门").fluentPut("fromGps", "116.3975,39.9087")
                .fluentPut("toAddress", "北京站").fluentPut("toGps", "116.4272,39.9021")
                .fluentPut("seats", "1").fluentPut("carLevel", "1")).getString("orderId");
        driver.ok("order-taking-service", new JSONObject().fluentPut("orderId", orderId));
        loggedInAs(passenger, false);
        launch(IndexActivity.class);
        next(MainMapActivity.class);
        // forgetEarlierRuns cleared OrderManager before the test, so a matching id shows the order
        // was restored on start.
        assertEquals(orderId, OrderManager.INSTANCE.getPassengerOrder().getOrderId());
    }

    @Test
    public void cityListIsCachedForThePickers() {
        launch(IndexActivity.class);
        // Robolectric only records a started service without running it; the first one recorded
        // after launch must be the city cache service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CacheCityListService.class.getName(), service.getComponent().getClassName());
        // Running create and startCommand here is what makes the service fetch and store the list.
        Robolectric.buildService(CacheCityListService.class, service).create().startCommand(0, 1);
        waitUntil("city list cached", () -> LocalDataManager.getInstance().isCacheCityList());
        List<City> cities = LocalDataManager.getInstance().getCacheCityList();
        assertEquals(6, cities.size());
        // sorted by pinyin: 北京 BEI, 成都 CHENG, 广州 GUANG, 杭州 HANG, 上海 SHANG, 深圳 SHEN
        assertEquals("北京", cities.get(0).getCityName());
        assertEquals("深圳", cities.get(5).getCityName());
        SelectCityActivity picker = launch(SelectCityActivity.class);
        // Checking for at least six lets the picker's adapter hold rows besides the cities.
        assertTrue(((android.support.v7.widget.RecyclerView) picker.findViewById(R.id.rv_city)).getAdapter().getItemCount() >= 6);
    }
}

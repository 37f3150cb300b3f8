package com.belbevo.sc.x;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belbevo.sc.x.activity.BaseMainDrawerActivity;
import com.belbevo.sc.x.activity.JourneyActivity;
import com.belbevo.sc.x.activity.MainRiderActivity;
import com.belbevo.sc.x.activity.MainRiderReadyActivity;
import com.belbevo.sc.x.activity.NoPayJourneyActivity;
import com.belbevo.sc.x.activity.OldJourneyCancelActivity;
import com.belbevo.sc.x.activity.OldJourneyFinishActivity;
import com.belbevo.sc.x.activity.OnTheWayRiderActivity;
import com.belbevo.sc.x.activity.mainMap.MainMapActivity;
import com.belbevo.sc.x.utils.ViewPagerAdapter2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T1-T2 trip history, from the app's start against the backend stand-in. */
public class TripHistoryTest extends CarWalletSteps {

    @Test
    public void passengerTripsListEachTabAndOpenTheirScreens() {
        Phone p = Phone.login("13800000301");
        Phone d = driver("13900000301");
        // One time serves both bookings, so the unpaid screen's date can be worked out from it
        // below.
        long at = tomorrowAt(15, 30);
        book(p, "北京站", at);
        String unpaid = book(p, "王府井", at).getString("orderId");
        drive(d, p, unpaid);
        JourneyActivity trips = trips(home(p, false, MainMapActivity.class));
        ViewPager pager = trips.findViewById(R.id.viewPager);
        // The passenger's trip screen opens on its second tab, titled 未支付, not on the first.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("未支付", pager.getAdapter().getPageTitle(1));
        // Page 0 lists trips not started, page 1 unpaid and page 2 all. The two bookings fall one
        // into each of the first two tabs, and both appear under all.
        RecyclerView notStarted = tab(trips, 0), unpaidTab = tab(trips, 1), all = tab(trips, 2);
        // The lists fill from network replies, so the test polls the adapters' data until all
        // three counts match.
        waitUntil("lists", () -> rows(notStarted) == 1 && rows(unpaidTab) == 1 && rows(all) == 2);
        assertEquals("北京站", text(row(notStarted, 0), R.id.tv_toAddress));
        assertEquals("待支付", text(row(unpaidTab, 0), R.id.tv_state));

        row(unpaidTab, 0).performClick();
        NoPayJourneyActivity noPay = next(NoPayJourneyActivity.class);
        // The date is formatted in the default zone from the same millis tomorrowAt returned; a
        // booking for tomorrow at 15:30 shows as tomorrow's date followed by 15:30.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(at) + " 15:30", text(noPay, R.id.Time_old));
        // The fare shown must equal the totalPayMoney the backend reports for the same order.
        waitUntil("fare", () -> text(noPay, R.id.tv_money).equals(cost(p, unpaid)));
        row(notStarted, 0).performClick();
        next(OnTheWayRiderActivity.class);
    }

    @Test
    public void pastTripsShowFinishedAndCancelledDetails() {
        // The default zone is process-wide, so it is saved here and restored in finally for the
        // tests that follow.
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is now afternoon, so the 24-hour clock shows
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // The offset makes local time fall in the 15th hour. (15 − utcHour + 36) % 24 − 12
            // stays within −12..+11; at 03 UTC it gives 48 % 24 − 12 = −12, which is GMT-12 and
            // 15:xx there, and at 20 UTC it gives 7 − 12 = −5.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", (15 - utcHour + 36) % 24 - 12)));
            Phone p = Phone.login("13800000302");
            Phone d = driver("13900000302");
            server.Backend.creditBalance(p.phone, 200);
            long at = tomorrowAt(9, 0);
            JSONObject finished = book(p, "故宫", at);
            drive(d, p, finished.getString("orderId"));
            // Payment goes by orderCode, not orderId, which is why book's whole reply is kept for
            // this order.
            p.ok("order-pay-controller", new JSONObject().fluentPut("orderCode", finished.getString("orderCode")).fluentPut("bankCategory", "B"));
            String cancelled = book(p, "西单", at).getString("orderId");
            // The driver takes the second order before it is cancelled, so the cancelled screen
            // has a counterpart to show and call.
            d.ok("order-taking-service", new JSONObject().fluentPut("orderId", cancelled));
            p.ok("passenger-cancel-order-controller", new JSONObject().fluentPut("orderId", cancelled));
            JourneyActivity trips = trips(home(p, false, MainMapActivity.class));
            RecyclerView all = tab(trips, 2);
            waitUntil("all trips", () -> rows(all) == 2);

            // Rows are looked up by destination, so the order of the two trips in the list is not
            // assumed.
            View finishedRow = rowWith(all, "故宫");
            assertEquals("已结束", text(finishedRow, R.id.tv_state));
            finishedRow.performClick();
            OldJourneyFinishActivity finish = next(OldJourneyFinishActivity.class);
            // If Time_old reads 'yyyy-MM-dd HH:mm', characters 11–12 are the hour. The run is at
            // 15:xx in the zone set above, which a 12-hour clock would show as 03, and the booked
            // 09:00 would fail too. The check therefore passes only for an afternoon time on a
            // 24-hour clock.
            assertTrue(text(finish, R.id.Time_old), Integer.parseInt(text(finish, R.id.Time_old).substring(11, 13)) >= 13);
            waitUntil("details", () -> text(finish, R.id.tv_name).equals(d.phone));
            assertEquals(cost(p, finished.getString("orderId")), text(finish, R.id.tv_money));

            View cancelledRow = rowWith(all, "西单");
            assertEquals("已取消", text(cancelledRow, R.id.tv_state));
            cancelledRow.performClick();
            OldJourneyCancelActivity cancel = next(OldJourneyCancelActivity.class);
            waitUntil("counterpart", () -> text(cancel, R.id.tv_name).equals(d.phone));
            // The phone icon is expected to start a call at once; CALL_PHONE is among the
            // permissions resetWorld granted.
            click(cancel, R.id.iv_phone);
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:" + d.phone, call.getDataString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tripListLoadsItsNextPageAtTheEnd() {
        Phone p = Phone.login("13800000304");
        // Eleven bookings, one minute apart from 8:00 to 8:10, are one more than the first page of
        // ten.
        for (int i = 0; i < 11; i++) book(p, "北京站", tomorrowAt(8, i));
        RecyclerView all = tab(trips(home(p, false, MainMapActivity.class)), 2);
        waitUntil("first page", () -> rows(all) == 10);
        // Position 10 is the row after the ten data rows, so scrolling there brings the end of the
        // list into view.
        row(all, 10);
        long t = SystemClock.uptimeMillis();
        // A down at y 300, then a move and an up at y 150, all with one timestamp, make a 150 px
        // upward drag at the list's end. This drag must trigger the next page.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            all.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? 300 : 150, 0));
        // Once the eleventh trip arrives, the footer's text must read 没有更多了.
        waitUntil("second page", () -> rows(all) == 11 && "没有更多了".equals(footer(all)));
    }

    @Test
    public void driverTripInProgressResumesTheOrder() {
        Phone p = Phone.login("13800000303");
        Phone d = driver("13900000303");
        String orderId = book(p, "北京站", tomorrowAt(10, 0)).getString("orderId");
        d.ok("order-taking-service", new JSONObject().fluentPut("orderId", orderId));
        JourneyActivity trips = trips(home(d, true, MainRiderActivity.class));
        // For a driver, the second tab is titled 进行中 instead of the passenger's 未支付.
        assertEquals("进行中", ((ViewPager) trips.findViewById(R.id.viewPager)).getAdapter().getPageTitle(1));
        RecyclerView running = tab(trips, 1);
        waitUntil("order in progress", () -> rows(running) == 1);
        assertEquals("已接单", text(row(running, 0), R.id.tv_state));
        row(running, 0).performClick();
        // A taken order is resumed on the driver's ready screen.
        next(MainRiderReadyActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject book(Phone p, String to, long at) {
        return p.ok("generate-appointment-order-controller", new JSONObject().fluentPut("fromAddress", "天安门")
                .fluentPut("fromGps", "116.3975,39.9087").fluentPut("toAddress", to).fluentPut("toGps", "116.4272,39.9021")
                .fluentPut("seats", "1").fluentPut("carLevel", "1").fluentPut("appointmentTime", "" + at));
    }

    /** The driver takes the booked order and drives it to the end; the passenger is asked to pay. */
    private static void drive(Phone d, Phone p, String orderId) {
        JSONObject id = new JSONObject().fluentPut("orderId", orderId);
        // The calls follow the trip in order: the driver takes it and reports arriving, the
        // passenger confirms boarding, and the driver reaches the end and closes the bill with a
        // parking cost of 5.
        d.ok("order-taking-service", id);
        d.ok("arrive-at-the-destination-service", id);
        p.ok("member-be-sure-on-car-controller", id);
        d.ok("driver-to-destination-controller", id);
        d.ok("closing-order-collecting-service", new JSONObject().fluentPut("orderId", orderId).fluentPut("parkCost", "5"));
    }

    private static String cost(Phone p, String orderId) {
        return p.ok("view-order-details-controller", new JSONObject().fluentPut("orderId", orderId)).getString("totalPayMoney");
    }

    /**
     * Gives tomorrow in the current default zone at hour:minute with seconds and millis zeroed;
     * tomorrowAt(8, 3) is 08:03:00.000 tomorrow, and Calendar rolls over month and year ends.
     */
    private static long tomorrowAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static JourneyActivity trips(BaseMainDrawerActivity home) {
        drawer(home, R.id.my_trip);
        return next(JourneyActivity.class);
    }

    private static RecyclerView tab(JourneyActivity trips, int page) {
        ViewPager pager = trips.findViewById(R.id.viewPager);
        // Each page's list is taken from the adapter's holders by index, not from the pager's
        // child views.
        return ((ViewPagerAdapter2) pager.getAdapter()).getHolders().get(page).rootView.findViewById(R.id.recyclerView);
    }

    private static View rowWith(RecyclerView rv, String toAddress) {
        for (int i = 0; i < rows(rv); i++) if (text(row(rv, i), R.id.tv_toAddress).equals(toAddress)) return row(rv, i);
        throw new AssertionError("no row to " + toAddress);
    }
}

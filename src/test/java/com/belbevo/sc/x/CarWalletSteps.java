package com.belbevo.sc.x;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belbevo.sc.x.activity.BaseMainDrawerActivity;
import com.belbevo.sc.x.activity.IndexActivity;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;

/** Steps shared by the car, wallet and trip tests: a licensed driver, the app started to its home, list rows. */
public abstract class CarWalletSteps extends AppTest {

    /** A member whose driver's licence the office approved. */
    protected static Phone driver(String phone) {
        Phone d = Phone.login(phone);
        d.upload("driver-license-certification-controller", new JSONObject(), "idcardPhotoUrl", "driverIdcardPhotoUrl");
        server.Backend.approveDriver(phone);
        return d;
    }

    /** Logs in and starts the app; returns the home screen it opens. */
    protected static <T extends BaseMainDrawerActivity> T home(Phone phone, boolean isRider, Class<T> type) {
        loggedInAs(phone, isRider);
        launch(IndexActivity.class);
        return next(type);
    }

    protected static void drawer(BaseMainDrawerActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    protected static int rows(RecyclerView rv) {
        return ((RecyclerViewAdapter2<?>) rv.getAdapter()).getDatas().size();
    }

    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String footer(RecyclerView rv) {
        return text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.tv_text);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}

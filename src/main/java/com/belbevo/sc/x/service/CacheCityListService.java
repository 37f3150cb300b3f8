/*
 * When started, fetches the city list over HTTP. On a pool thread it then sorts the cities by a
 * space-padded per-character key, stores the sorted list through LocalDataManager if none is
 * cached yet, and posts a completion event. The work runs inside the request's success callback
 * and is moved off that thread with MThreadPool. Nothing binds to this service, so onBind returns
 * null.
 */
package com.belbevo.sc.x.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.db.bean.City;
import com.belbevo.sc.x.event.CityListCacheOverEvent;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.utils.ChineseInital;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.MThreadPool;
import com.belbevo.sc.x.utils.SimpleUtils;

import java.util.List;
import java.util.TreeMap;

public class CacheCityListService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        int code = super.onStartCommand(intent, flags, startId);

        new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_CITY_LIST())
                .callback(new SimpleCallback(City.class) {
                    @Override
                    protected void doRequestSucceed(String msg, final Object data) {
                        MThreadPool.run(() -> {
                            List<City> cities = (List<City>) data;

                            // Work goes ahead only when SimpleUtils.isNullOrEmpty rejects the list
                            // and its first element is a non-null City; otherwise nothing is
                            // stored and no event is posted.
                            if (!SimpleUtils.isNullOrEmpty(cities) && cities.get(0) != null && cities.get(0) instanceof City) {

                                // TreeMap keeps its entries ordered by key, so reading its values
                                // afterwards yields the cities in key order.
                                TreeMap<String, City> cityCache = new TreeMap<>();
                                int position = 0;
                                for (City cityBean : cities) {
                                    StringBuilder sb = new StringBuilder();
                                    // Each character's getPinYin result is right-padded with
                                    // spaces to at least six characters, so a 3-character result
                                    // gains 3 spaces; each character then takes a slot of equal
                                    // width when keys are compared. Longer results are not cut.
                                    for (int i = 0; i < cityBean.getCityName().length(); i++) {
                                        StringBuilder sb2 = new StringBuilder(ChineseInital.getPinYin(cityBean.getCityName().charAt(i)));
                                        for (;sb2.length() < 6;){
                                            sb2.append(' ');
                                        }
                                        sb.append(sb2);
                                    }
                                    // Appending the running position keeps every key unique, so
                                    // cities whose names give the same key are all kept instead of
                                    // overwriting one another.
                                    position ++;
                                    MLog.i("城市列表排序:" + sb);
                                    cityCache.put(sb.toString() + (position), cityBean);

                                }

                                // The list object the callback received is refilled in sorted
                                // order, so the sorted list is the one that gets stored.
                                cities.clear();
                                cities.addAll(cityCache.values());
                                MLog.d("城市列表开始存入数据库");

                                // The list is written only when the cached flag is not yet set,
                                // but the completion event is posted in both cases.
                                if (!LocalDataManager.getInstance().isCacheCityList()){
                                    LocalDataManager.getInstance().setCacheCityList(cities);
                                    LocalDataManager.getInstance().setIsCacheCityList(true);
                                }
                                CityListCacheOverEvent.postEvent();
                                MLog.d("城市列表缓存完成");
                            }

                        });
                    }

                }).post(new Object());
        return code;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Intent that starts this service from the application context; it carries no extras.
     */
    public static Intent getStartIntent(){
        return new Intent(MainApplication.getApp(), CacheCityListService.class);
    }
}

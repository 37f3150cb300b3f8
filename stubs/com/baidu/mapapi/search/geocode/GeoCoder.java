// Stand-in for the Baidu Map SDK's GeoCoder: reverse geocoding against the stand-in's place list
// (StandInPlaces). The answer is delivered on the main looper, as the SDK delivers it asynchronously.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Answers with the nearest city, its places by distance, and the nearest place's district and address. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        if (option.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            StandInPlaces.City city = StandInPlaces.nearestCity(option.location);
            List<StandInPlaces.Place> places = StandInPlaces.byDistance(city, option.location);
            List<PoiInfo> poiList = new ArrayList<>();
            for (StandInPlaces.Place place : places) {
                poiList.add(place.toPoiInfo());
            }
            StandInPlaces.Place nearest = places.get(0);
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.city = city.name;
            detail.district = nearest.district;
            detail.adcode = city.adcode;
            result.addressDetail = detail;
            result.address = nearest.address;
            result.cityCode = city.cityCode;
            result.poiList = poiList;
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }
}

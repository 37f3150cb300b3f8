// Stand-in for the Baidu Map SDK's PoiSearch: keyword search in the stand-in's place list
// (StandInPlaces). The answer is delivered on the main looper, as the SDK delivers it asynchronously.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final int PAGE_SIZE = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: answers still under way reach no listener. */
    public void destroy() {
        listener = null;
    }

    /** Places of the city whose name or address contains the keyword, page pageNum (from 0) of 10. */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        StandInPlaces.City city = StandInPlaces.findCity(option.city);
        if (city != null && option.keyword != null) {
            for (StandInPlaces.Place place : city.places) {
                if (place.name.contains(option.keyword) || place.address.contains(option.keyword)) {
                    found.add(place.toPoiInfo());
                }
            }
        }
        int from = Math.max(0, option.pageNum) * PAGE_SIZE;
        final PoiResult result = new PoiResult();
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}

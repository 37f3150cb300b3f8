// Stand-in for the Baidu Map SDK's PoiCitySearchOption.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String keyword;
    String city;
    /**
     * Unlike the SDK, page size cannot be set.
     */
    int pageNum;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}

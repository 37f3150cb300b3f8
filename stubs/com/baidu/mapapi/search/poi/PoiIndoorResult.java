// Stand-in for the Baidu Map SDK's PoiIndoorResult (the app only names it in a listener).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}

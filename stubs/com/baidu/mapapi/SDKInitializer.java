// Stand-in for the Baidu Map SDK's SDKInitializer: keeps the context and coordinate type it is given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }
}

// Stand-in for the Baidu Map SDK's BitmapDescriptor: remembers where the image comes from; no art
// is decoded.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    final View view;
    final String assetName;

    BitmapDescriptor(int resourceId, View view, String assetName) {
        this.resourceId = resourceId;
        this.view = view;
        this.assetName = assetName;
    }
}

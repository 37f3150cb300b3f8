// Stand-in for the Baidu Location SDK's LocationClient: fixes come from Android's LocationManager
// (GPS provider, one request per scan span) so the host supplies positions; coordinates are passed
// on as given. Listeners are called on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners get raw GPS values in WGS-84 whatever coorType, openGps or locationMode was set,
 * whereas the Baidu SDK converts to the requested type such as bd09ll. A scan span below 1000 ms
 * still asks for repeated updates here, while the Baidu SDK then locates only once.
 */
public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Takes effect at once when the client is started. */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
        if (started) requestUpdates();
    }

    public void start() {
        if (started) return;
        started = true;
        try {
            final Location last = locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(last);
                    }
                });
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission", e);
        }
        requestUpdates();
    }

    public void stop() {
        if (!started) return;
        started = false;
        locationManager().removeUpdates(gpsListener);
    }

    public boolean isStarted() {
        return started;
    }

    private void requestUpdates() {
        try {
            locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(0, option.scanSpan), 0,
                    gpsListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "GPS updates unavailable", e);
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void deliver(Location fix) {
        if (!started) return;
        BDLocation location = new BDLocation();
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}

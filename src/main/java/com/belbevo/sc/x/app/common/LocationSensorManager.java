/*
 * Wraps the device orientation sensor, holding the current heading and a single listener. init
 * must run first to obtain the SensorManager that start and stop use. start registers at UI rate
 * and sets the static isLoading flag; stop clears it and unregisters. Each event records the
 * heading, and the listener is called only after the heading has moved more than one degree since
 * the last callback.
 */
package com.belbevo.sc.x.app.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器的管理类
 */
public class LocationSensorManager implements SensorEventListener {
    private static LocationSensorManager instance;
    /**
     * Static, so it reads true from start until stop.
     */
    private static boolean isLoading = false;
    private double lastX;//记录上次的x值
    private double lastNotifiedX;//记录上次回调时的x值
    private SensorManager mSensorManager;
    private SensorChangedListener listener;

    private LocationSensorManager() {

    }

    public void init(Context context) {
        //获得传感器服务
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }


    public void setListener(SensorChangedListener listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }
    }


    public double getDirection() {
        return lastX;
    }

    public static boolean isLoading() {
        return isLoading;
    }

    //开始监听方向传感器
    public void start() {
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
        isLoading = true;
    }

    //结束监听方向传感器
    public void stop() {
        isLoading = false;
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Index 0 of an orientation event is the azimuth in degrees.
        double x = event.values[SensorManager.DATA_X];
        //偏移大于1度才进行回调
        if (Math.abs(x - lastNotifiedX) > 1 && listener != null) {
            listener.sensorChanged(x);
            lastNotifiedX = x;
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 传感器回调监听
     */
    public interface SensorChangedListener {
        void sensorChanged(double direction);
    }

    public static LocationSensorManager getInstance() {
        if (instance == null) {
            synchronized (LocationSensorManager.class) {
                if (instance == null) {
                    instance = new LocationSensorManager();
                }
            }
        }
        return instance;
    }
}

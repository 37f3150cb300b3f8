/*
 * Wraps a single Baidu LocationClient that reports fixes every mLocationSpan milliseconds. For
 * each fix, the listener stores the latitude and longitude and, when enabled, draws the
 * my-location marker with the compass direction. It notifies LatLngChangedListener after moves of
 * more than 200 m and fires queued one-shot position callbacks. On the first valid fix it switches
 * the client to battery-saving mode and reverse-geocodes the city into LocalDataManager. init must
 * run before start, stop or isStarted, because those use mLocClient directly.
 */
package com.belbevo.sc.x.app.common;

import android.support.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.db.bean.City;
import com.belbevo.sc.x.utils.GetDataCallback;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.baiduMap.BaiduSimpleUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 自定义定位管理
 *
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class BaiduLocationManager{

	private LocationClient mLocClient;
	/**
	 * Stays true until a fix has both coordinates nonzero and not Double.MIN_VALUE. A failed city
	 * lookup sets it back to true so the next fix retries.
	 */
	private boolean isFirstLoc = true;

	private double mCurrentLat;
	private double mCurrentLng;
	private BaiduMap mBaiduMap;
	private boolean isShowMyLocation;										// 是否 显示我的位置
	private int mLocationSpan;												// 定位间隔时间

	// 移动监听
	private LatLng historyLatLng;
	/**
	 * Meters, since DistanceUtil.getDistance returns meters.
	 */
	private double historySpace = 200;
	private LatLngChangedListener latLngChangedListener;
	public void setLatLngChangedListener(LatLngChangedListener latLngChangedListener) {
		this.latLngChangedListener = latLngChangedListener;
	}

	/** 定位成功回调 */
	private GetDataCallback<LatLng> getCurrentLatLngCallback;

	/**
	 * Only the first call builds the client. Later calls just change mLocationSpan, which takes
	 * effect when getLocationClientOption runs again at the first valid fix.
	 */
	public void init(int time) {
		mLocationSpan = time;
		if (mLocClient != null) return;
		mLocClient = new LocationClient(MainApplication.getApp());
		mLocClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption clientOption = getLocationClientOption();
		mLocClient.setLocOption(clientOption);
	}

	@NonNull
	private LocationClientOption getLocationClientOption() {
		LocationClientOption clientOption = new LocationClientOption();
		clientOption.setOpenGps(true);
		clientOption.setCoorType("bd09ll");
		clientOption.setScanSpan(mLocationSpan);
		clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		return clientOption;
	}

	public void start(){
		if (!mLocClient.isStarted())
			mLocClient.start();
		MLog.d("定位信息,启动定位");
	}


	public void stop(){
		if (mLocClient.isStarted())
			mLocClient.stop();
	}

	public boolean isStarted(){
		return mLocClient.isStarted();
	}

	/** 设置显示我的位置 */
	public void showMyLocation(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
		isShowMyLocation = true;
	}

	/** 停止显示我的位置 */
	public void stopShowMyLocation() {
		isShowMyLocation = false;
		mBaiduMap = null;
	}

	/**
	 * 是否显示我的位置
	 */
	public boolean isShowMyLocation() {
		return isShowMyLocation;
	}

	/**
	 * 获取当前纬度
	 */
	public double getCurrentLat() {
		return mCurrentLat;
	}

	/**
	 * 获取当前经度
	 */
	public double getCurrentLon() {
		return mCurrentLng;
	}

	/**
	 * 获取当前经纬度
	 */
	public LatLng getCurrentLatLng() {
		// Before any fix this is (0,0), which isNullLocation reports as empty.
		return new LatLng(mCurrentLat, mCurrentLng);
	}

	/**获取当前经纬度
	 * 在地址 成功后回调。
	 */
	public LatLng getCurrentLatLng(Function1<LatLng, Unit> successCallback) {
		if (!isFirstLoc) {
			successCallback.invoke(getCurrentLatLng());
			return getCurrentLatLng();
		}

		if (getCurrentLatLngCallback == null) {
			getCurrentLatLngCallback = new GetDataCallback<>();
		}
		getCurrentLatLngCallback.addCallback(successCallback);
		return null;
	}

	/**
	 * 监听函数，有新位置的时候，改变 currentLatLng
	 */
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			mCurrentLat = location.getLatitude();
			mCurrentLng = location.getLongitude();

			// 显示我的位置
			if (isShowMyLocation && mBaiduMap != null) {
				// 重设图标
				if (LocationSensorManager.isLoading()) {
					// Each fix hands the sensor a listener that redraws with the newest
					// coordinates. It copies mBaiduMap to a local first, so stopShowMyLocation
					// cannot null it between the check and the call.
					LocationSensorManager.getInstance().setListener(direction -> {
					        BaiduMap map = mBaiduMap;
					        if (isShowMyLocation && map != null) {
					            map.setMyLocationData(createLocationBuild().direction((float) direction).build());
					        }
                    });
				}
				mBaiduMap.setMyLocationData(
						createLocationBuild()
							.direction(LocationSensorManager.isLoading() ? (float) LocationSensorManager.getInstance().getDirection() : 0).build());
			} else if (mBaiduMap != null){ // 当中途关闭时，设置为 null
				// Drops a map still held after showing was switched off, so it is not kept or
				// redrawn.
				mBaiduMap = null;
			}

			LatLng currentLatLng = getCurrentLatLng();

			// 移动监听
			if (!isNullLocation(currentLatLng)) {
				// Fires on the first valid fix with lastLatLng null, then only after moving more
				// than 200 m from the last reported point. For example, 150 m away does nothing,
				// while 250 m fires and becomes the new reference.
				if (historyLatLng == null ||
						DistanceUtil.getDistance(historyLatLng, currentLatLng) > historySpace) {
					if (latLngChangedListener != null) {
						latLngChangedListener.latLngChanged(historyLatLng, currentLatLng);
					}
					historyLatLng = currentLatLng;
				}
			}

			// 回调有参数的数据
			if (getCurrentLatLngCallback != null && !isNullLocation(currentLatLng)) {
				MLog.w("LocationManager: 定位成功回调");
				getCurrentLatLngCallback.findData(currentLatLng);
				getCurrentLatLngCallback = null;
			}

			// 经度 第一次定位
			if (isFirstLoc
					&& mCurrentLng != 0
					&& mCurrentLat != 0
					&& mCurrentLat != Double.MIN_VALUE
					&& mCurrentLng != Double.MIN_VALUE){
				isFirstLoc = false;
				LocationClientOption clientOption = getLocationClientOption();
				// Same object as clientOption, so the mode change applies to what is passed to
				// setLocOption.
				LocationClientOption option = clientOption;
				option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
				mLocClient.setLocOption(clientOption);						// 使用低功耗

				// 获取 当前城市
				BaiduSimpleUtils.getInfoByLatLng(currentLatLng, geoCodeResult -> {
					if (geoCodeResult == null) {
						isFirstLoc = true;
						return;
					}
					if (geoCodeResult.getAddressDetail() == null) {
						// 网络状态处理
						isFirstLoc = true;
						return;
					}
					String city = geoCodeResult.getAddressDetail().city;
					City cityBean = new City(city);
					cityBean.setCityCode("" + geoCodeResult.getCityCode());
					LocalDataManager.getInstance().setInCity(cityBean);
				});
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private MyLocationData.Builder createLocationBuild() {
		return new MyLocationData.Builder().
				accuracy(0).
				latitude(mCurrentLat).
				longitude(mCurrentLng);
	}

	@SuppressWarnings("RedundantIfStatement")
	public static boolean isNullLocation(LatLng point) {
		if (
				(point.latitude == 0 && point.longitude == 0) ||
				(point.latitude == Double.MIN_VALUE && point.longitude == Double.MIN_VALUE)
						) {
			return true;
		}

		return false;
	}

	/**
	 * lastLatLng is null on the first notification.
	 */
	public interface LatLngChangedListener {
		void latLngChanged(LatLng lastLatLng, LatLng nowLatLng);
	}
}

/*
 * Tracks the map screen's location and address state. It starts the shared Baidu location manager
 * and records the user's position once a fix arrives. It also turns a coordinate into a nearby
 * place name, retrying a limited number of times. mainMapBean must be assigned before any origin,
 * terminus or rider accessor is used, because they read it directly.
 */
package com.belbevo.sc.x.presenter

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.belbevo.sc.x.activity.mainMap.MainMapBean
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.BaiduLocationManager
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.utils.SimpleUtils
import com.belbevo.sc.x.utils.baiduMap.BaiduSimpleUtils
import com.belbevo.sc.x.utils.simpleKotlin.logW
import java.lang.ref.WeakReference

class MainMapModel {
    lateinit var mainMapBean: MainMapBean

    /**
     * Runs on the first fix only: it stores the position, fires any pending first-fix callback,
     * then nulls both itself and that callback so later fixes trigger neither.
     */
    var locationSucceedListener: ((LatLng) -> Unit)? = {
        logW("定位成功!")
        myLocation = it
        firstLocationInitSucceedListener?.get()?.invoke()
        firstLocationInitSucceedListener = null

        locationSucceedListener = null
    }
    /**
     * Held weakly, so if the caller keeps no reference to its lambda, the lambda can be collected
     * before the fix arrives and then silently never runs.
     */
    private var firstLocationInitSucceedListener: WeakReference<() -> Unit>? = null
    /**
     * Runs the callback at once if a fix already exists, otherwise defers it until
     * locationSucceedListener fires.
     */
    fun setMyLocationInitSucceedListener(firstLocationInitSucceedListener: () -> Unit) {
        if (BaiduLocationManager.isNullLocation(locationManager().getCurrentLatLng())) {
            this.firstLocationInitSucceedListener = WeakReference(firstLocationInitSucceedListener)
        } else {
            firstLocationInitSucceedListener.invoke()
        }
    }


    var myLocation: LatLng? = null

    private var iGetInfoByLatLngCallBack: BaiduSimpleUtils.IGetInfoByLatLngCallBack? = null
    private var getInfoByLatLngCount = 0
    private lateinit var getInfoByLatLngTarget: LatLng
    /**
     * With the post-increment check, counts 0 to 4 pass, so one lookup sends up to six requests
     * (one initial, five retries) before failure is reported.
     */
    private val GET_INFO_BY_LAT_LNG_COUNT_MAX = 5

    fun init() {
        LocalDataManager.getInstance().setRider(false)
        initMyLocation()
    }

    fun initMyLocation() {
        if (!locationManager().isStarted()) {
            locationManager().start()
        }

        if (BaiduLocationManager.isNullLocation(locationManager().currentLatLng)) {
            logW("还未定位成功，等待定位中…")
            myLocation = null
            // The listener passed may already be null if an earlier fix consumed it.
            locationManager().getCurrentLatLng(locationSucceedListener)
        } else {
            myLocation = locationManager().currentLatLng
        }
    }

    private fun locationManager(): BaiduLocationManager {
        return MainApplication.getLocationManager()
    }

    /**
     * Prefers the passenger's chosen start address and falls back to the order's; throws if both
     * are null.
     */
    fun passengerOriginLatLng(): LatLng =
            mainMapBean.passengerUserIntent.fromAddress?.latLng ?: mainMapBean.orderData.fromAddress!!.latLng

    fun passengerTerminusLatLng(): LatLng =
            mainMapBean.passengerUserIntent.toAddress?.latLng ?: mainMapBean.orderData.toAddress!!.latLng

    fun riderLatLng(): LatLng? = mainMapBean.orderData.riderLatLng

    fun riderOriginLatLng(): LatLng = mainMapBean.orderData.fromAddress?.latLng!!

    fun setOrigin(originName: String?, nothing: Void?, latLng: LatLng) {
        mainMapBean.run {
            // A Void? argument can only be null, so the Address's second field is always null.
            passengerUserIntent.fromAddress = Address(originName, nothing as String?, latLng)
        }
    }

    fun searchNearOrigin(latLng: LatLng, succeed: (String, String, LatLng) -> Unit, failure: (SearchResult.ERRORNO?) -> Unit) {
        // The callback is built once and reused, and its retries read getInfoByLatLngTarget, so a
        // new call retargets any retries still pending.
        if (null == iGetInfoByLatLngCallBack) {
            iGetInfoByLatLngCallBack = object : BaiduSimpleUtils.IGetInfoByLatLngCallBack {
                override fun onGetReverseGeoCodeResult(kResult: ReverseGeoCodeResult?) {
                    // City is an empty string unless the result reports NO_ERROR.
                    val city: String =
                            kResult?.run { if (SearchResult.ERRORNO.NO_ERROR == error) addressDetail.city else null } ?: ""
                    if (kResult?.run { SearchResult.ERRORNO.NO_ERROR == error }
                            ?: false && !SimpleUtils.isNullOrEmpty(kResult!!.poiList)) {
                        // The name comes from the POI nearest the result's location.
                        val name = BaiduSimpleUtils.getNearestPoints(kResult!!.location, kResult!!.poiList)!!.name
                        getInfoByLatLngCount = 0
                        succeed(name, city, kResult!!.location)
                    } else {
                        // Retry the reverse geocoding a limited number of times before reporting failure
                        if (getInfoByLatLngCount++ < GET_INFO_BY_LAT_LNG_COUNT_MAX) {
                            BaiduSimpleUtils.getInfoByLatLng(getInfoByLatLngTarget, iGetInfoByLatLngCallBack!!)
                        } else {
                            getInfoByLatLngCount = 0
                            failure(kResult?.error)
                        }
                    }
                }
            }
        }

        getInfoByLatLngTarget = latLng
        BaiduSimpleUtils.getInfoByLatLng(latLng, iGetInfoByLatLngCallBack!!)
    }

}

/*
 * View contract for the main map screen. It covers choosing the pickup origin, showing nearby cars
 * and moving the map camera to one or more points. It also reports a lost login, failed origin
 * searches and a cancelled wait for an order.
 */
package com.belbevo.sc.x.presenter

import com.baidu.mapapi.model.LatLng
import com.belbevo.sc.x.activity.mainMap.MainMapBean
import com.belbevo.sc.x.http.callback.bean.R_CarInfo
import java.util.ArrayList

interface IMainMapView: IBaseView {
    val isCanMoveToSelectOrigin: Boolean
    fun startMoveToSelectOrigin()
    fun isMoveToSelectOrigin(): Boolean
    fun showNearRider(carInfoArray: ArrayList<R_CarInfo>)
    fun showOrigin(originName: String,inCityName: String, latLng: LatLng)
    fun setOriginLatLng(latLng: LatLng)
    fun mapJumpTo(vararg latLng: LatLng)
    fun animateMapJumpTo(vararg latLng: LatLng?)
    fun tempBean(): MainMapBean

    fun toastLoginLost()
    fun showSearchOriginFailure(errorMessage: String)

    fun refreshView()
    fun initMyLocationSucceed(myLocation: LatLng?)
    fun cancelWaitOrderSucceed()
}

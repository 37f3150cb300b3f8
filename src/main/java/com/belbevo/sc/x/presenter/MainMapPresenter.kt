/*
 * Connects a map view to a MainMapModel: it turns device location, the passenger's map state,
 * origin searches and order cancelling into view calls. attachView must run first, because it
 * hands the view's tempBean to the model and initializes the model, and the later methods read
 * both mView and that bean. Location results come back through a listener stored on the model.
 * Origin search goes through the model's callbacks. Nearby-rider lookup and order cancelling go
 * through SimpleHttpAction requests, whose callbacks update the view through the nullable mView.
 */
package com.belbevo.sc.x.presenter

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.db.bean.City
import com.belbevo.sc.x.event.HttpErrorEvent
import com.belbevo.sc.x.http.ErrorCode
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_CarInfo
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_PassengerCancelOrder
import com.belbevo.sc.x.http.request.bean.common.S_UserPoint
import com.belbevo.sc.x.utils.simpleKotlin.logD

class MainMapPresenter : BasePresenter<IMainMapView>() {

    private val mainMapModel: MainMapModel = MainMapModel()
    /**
     * Holds the first-location callback that is built in initLocation and registered on the model.
     */
    private var firstLocationInitSucceedListener: (() -> Unit)? = null

    override fun attachView(v: IMainMapView) {
        super.attachView(v)
        // mView!! throws if mView is still null after super.attachView. The bean must be set
        // before init, and cancelWaitOrder later reads its orderId.
        mainMapModel.mainMapBean = mView!!.tempBean()
        mainMapModel.init()
    }

    fun initLocation() {
        // When the model reports its first location fix, the view gets that location, uses it as
        // the origin and moves the map to it. myLocation!! throws if the callback fires while the
        // model's location is still null.
        firstLocationInitSucceedListener = {
            mView?.initMyLocationSucceed(mainMapModel.myLocation)
            mView?.setOriginLatLng(mainMapModel.myLocation!!)
            mView?.animateMapJumpTo(mainMapModel.myLocation)
        }
        // The !! holds here because the field was assigned just above.
        mainMapModel.setMyLocationInitSucceedListener(firstLocationInitSucceedListener!!)
    }

    fun jumpMyLocation(state: MainMapActivity.PassengerMapState) {
        when (state) {
            MainMapActivity.PassengerMapState.MAIN,
            MainMapActivity.PassengerMapState.CANCEL_MAKE_ORDER,
            MainMapActivity.PassengerMapState.WAIT_YES_INTO_CAR -> {
                // In these states the map only moves when a location is known; a null location
                // skips the jump.
                mainMapModel.myLocation?.let { mView?.animateMapJumpTo(it) }
            }
            MainMapActivity.PassengerMapState.WAIT_RIDER -> {
                // Frames the passenger's location together with the rider's current position and
                // the rider's starting point. myLocation may be null here.
                mView?.animateMapJumpTo(mainMapModel.myLocation,
                        mainMapModel.riderLatLng(),
                        mainMapModel.riderOriginLatLng())
            }
            MainMapActivity.PassengerMapState.READY_CALL_CAR,
            MainMapActivity.PassengerMapState.WAIT_RIDER_FIND,
            MainMapActivity.PassengerMapState.RUNNING,
            MainMapActivity.PassengerMapState.PAY,
            MainMapActivity.PassengerMapState.GRADE -> {
                // During and after a trip, frames the passenger's location with the order's origin
                // and terminus.
                mView?.animateMapJumpTo(mainMapModel.myLocation,
                        mainMapModel.passengerOriginLatLng(),
                        mainMapModel.passengerTerminusLatLng())
            }
            else -> {}
        }

        // This runs after any state's jump. For example, MAIN with no fix yet does no animation,
        // shows the locating message and asks the model to locate again.
        if (mainMapModel.myLocation == null) {
            mView?.showFailureMessage("正在定位中…")
            mainMapModel.initMyLocation()
        }
    }

    fun searchNearOrigin(latLng: LatLng) {
        // On success the found city is stored globally in LocalDataManager before the model's
        // origin is set, with a null second argument, and shown. On failure the error number
        // becomes a message.
        mainMapModel.searchNearOrigin(latLng,
                succeed = { originName, inCityName, originLatLng ->
                    logD("搜索到起点信息：$inCityName - $originName : $originLatLng")
                    LocalDataManager.getInstance().inCity = City(inCityName)
                    mainMapModel.setOrigin(originName, null, originLatLng)
                    mView?.showOrigin(originName, inCityName, originLatLng)
                },
                failure = { errorno ->
                    val errorString = when (errorno) {
                        // Only timeout and network errors get their own text; every other error
                        // number gets the generic failure text.
                        SearchResult.ERRORNO.NETWORK_TIME_OUT -> "搜索超时"
                        SearchResult.ERRORNO.NETWORK_ERROR -> "没有网络"
                        else -> "搜索失败"
                    }
                    mView?.showSearchOriginFailure(errorString)
                })
    }

    fun searchNearRider(latLng: LatLng) {
        SimpleHttpAction(HttpMethods.METHOD_NEARBY_RIDER_LIST)
                .callback(SimpleCallback(R_CarInfo::class.java)
                        .succeed(object : SimpleCallback.RequestSucceed {
                            override fun succeed(msg: String?, any: Any?) {
                                // Copies the untyped list into a list of R_CarInfo. A body that is
                                // not an ArrayList, or holds other element types, throws
                                // ClassCastException.
                                val riderList = (any as ArrayList<*>).mapTo(ArrayList()) { it as R_CarInfo }
                                mView?.showNearRider(riderList)
                            }
                        }))
                .post(S_UserPoint(latLng))
    }

    fun cancelWaitOrder() {
        mView?.showLoading()
        // The request carries the order id from the model's bean, a fixed reason string and the
        // current location from the application's location manager.
        SimpleHttpAction(HttpMethods.METHOD_PASSENGER_CANCEL_ORDER)
                .callback(SimpleCallback(R_Empty::class.java)
                        .succeed(object : SimpleCallback.RequestSucceed {
                            override fun succeed(msg: String?, any: Any?) {
                                mView?.hideLoading()
                                OrderManager.passenger_passengerCancelOrder()
                                mView?.cancelWaitOrderSucceed()
                            }
                        })
                        .failed(object : SimpleCallback.RequestFailed {
                            // Loading is hidden on every failure. The handler returns true only
                            // for ORDER_IS_CANCELED, after doing the same local cancel and view
                            // update as success; it returns false for every other code.
                            override fun failed(event: HttpErrorEvent): Boolean {
                                mView?.hideLoading()
                                // error code 28 is handled the same way as a successful cancel
                                if (event.code == ErrorCode.ORDER_IS_CANCELED) {
                                    OrderManager.passenger_passengerCancelOrder()
                                    mView?.cancelWaitOrderSucceed()
                                } else {
                                    return false
                                }
                                return true
                            }
                        }))
                .post(S_PassengerCancelOrder(mainMapModel.mainMapBean.orderData.orderId, "不想等了", MainApplication.getLocationManager().currentLatLng))
    }

    /**
     * Shows the login-lost toast before refreshing the view.
     */
    fun loginLost() {
        mView?.toastLoginLost()
        mView?.refreshView()
    }
}

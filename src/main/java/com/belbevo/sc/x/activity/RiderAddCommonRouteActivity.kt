/*
 * Lets a rider define a common route by choosing a start address, a destination and a time, then
 * saves it to the server and returns it to the calling screen. `onCreate` wires the UI through
 * `initView` and then pre-fills the start with the POI nearest to the current location. Both
 * address pickers and the time popup only update the fields `fromAddress`, `toAddress` and `time`.
 * Those fields are read once, when the title bar's action runs `addCommonRoute`. A successful post
 * ends the activity with the saved `CommonRouteBean` as a Parcelable result.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_OnlineId
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_AddCommonRoute
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.TimePickerView
import com.belbevo.sc.x.utils.simpleKotlin.rootView
import com.belbevo.sc.x.utils.simpleKotlin.nearestPoi
import com.belbevo.sc.x.utils.simpleKotlin.requestInfo
import com.belbevo.sc.x.view.TitleBar
import kotlinx.android.synthetic.main.activity_rider_add_common_route.*

class RiderAddCommonRouteActivity : BaseActivity() {

    companion object {

        /**
         * Extra key under which the saved `CommonRouteBean` is placed in the result Intent, so the
         * caller must read it with this same name.
         */
        val RESULT_COMMON_ROUTE = "commonRouteBean"

        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity, RiderAddCommonRouteActivity::class.java)
        }
    }

    // Holds the current start marker so that `setStartMarker` can remove it before adding a new
    // one. It stays null until the first marker is drawn.
    private var startOverlay: Overlay? = null

    private var fromAddress: Address? = null
    private var toAddress: Address? = null

    // An empty string means no time has been chosen yet, and `addCommonRoute` refuses to submit in
    // that state. Only the time picker's OK listener sets it.
    private var time = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rider_add_common_route)

        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById<TitleBar>(R.id.titleBar))
                .process()

        initView()
        // Runs after `initView`, so `bd_map` has already gone through `initMapView` before any
        // marker or camera move uses it.
        initFromAddress()
    }

    private fun initFromAddress() {
        var currentLatLng = MainApplication.getLocationManager().currentLatLng
        // Looks up the current position and keeps the POI nearest to the returned location. If
        // `poiList` or the nearest POI is null, the start stays unset and the user must pick it by
        // hand.
        currentLatLng.requestInfo {
            val poiList = it.poiList
            poiList?.let { list ->
                val nearestPoi = list.nearestPoi(it.location)
                nearestPoi?.let { item ->
                    val address = Address(item.name, item.address, item.location)
                    setFromAddress(address)
                }
            }
        }
        // Posting to the map view defers the jump out of `onCreate` to a later pass of the UI
        // thread.
        bd_map.post {
            jumpMyLocation()
        }
    }

    // Shared by the automatic pre-fill and the manual picker. The label updates at once, while the
    // marker and camera move are queued on `bd_map`.
    private fun setFromAddress(address: Address) {
        this.fromAddress = address
        tv_fromAddress.text = fromAddress!!.name
        bd_map.post {
            setStartMarker(address.latLng)
            bd_map.map.animateMapStatus(MapStatusUpdateFactory.newLatLng(address.latLng))
        }
    }

    private fun setStartMarker(latLng: LatLng) {
        // Removing the previous overlay first keeps at most one start marker on the map.
        startOverlay?.remove()
        val bitmapDescriptor = BitmapDescriptorFactory.fromView(layoutInflater.inflate(R.layout.layout_map_start, null, false))
        val markerOptions = MarkerOptions().apply {
            icon(bitmapDescriptor)
            position(latLng)
        }
        startOverlay = bd_map.map.addOverlay(markerOptions)
    }

    private fun initView() {
        // The first lambda (back) cancels without a result, and the second submits the route.
        titleBar.setOnTitleBarClickListener({
            setResult(RESULT_CANCELED)
            finish()
        }, {
            addCommonRoute()
        })

        initMapView(bd_map)
        tv_fromAddress.setOnClickListener {
            // Both pickers use request code 513 and the same cached address list, and each reads
            // its result from the "selectAddress" extra. The chosen address is also stored through
            // `addLastEndAddress`.
            startActivityForResult(SelectAddressActivity.getStartIntent(this, LocalDataManager.getInstance().cacheEndAddress, "选择出发地"),
                    513) { _: Int, data: Intent? ->
                setFromAddress(data!!.getParcelableExtra("selectAddress"))
                LocalDataManager.getInstance().addLastEndAddress(fromAddress)
            }
        }

        // Unlike the start address, the destination gets no marker; choosing it only moves the
        // camera.
        tv_toAddress.setOnClickListener {
            startActivityForResult(SelectAddressActivity.getStartIntent(this, LocalDataManager.getInstance().cacheEndAddress, "选择目的地"),
                    513) { _: Int, data: Intent? ->
                toAddress = data!!.getParcelableExtra("selectAddress")
                tv_toAddress.text = toAddress!!.name
                bd_map.map.animateMapStatus(MapStatusUpdateFactory.newLatLng(toAddress!!.latLng))
                LocalDataManager.getInstance().addLastEndAddress(toAddress)
            }
        }

        tv_time.setOnClickListener {
            var timePickerView = TimePickerView(this)
            // The picker fills the screen in a popup, and both OK and cancel dismiss it.
            var popupWindow = PopupWindow(timePickerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0)
            timePickerView.setOkListener { it: String ->
                time = it
                tv_time.text = time
                popupWindow.dismiss()
            }
            timePickerView.setCancelListener {
                popupWindow.dismiss()
            }
        }

        iv_position.setOnClickListener { jumpMyLocation() }
    }

    // Checks start, end and time in that order, showing a toast and returning at the first missing
    // one. The name is not checked and may be empty.
    private fun addCommonRoute() {
        val startAddress = fromAddress
        val endAddress = toAddress
        if (startAddress == null) {
            MToast.show("请选择起点")
            return
        }

        if (endAddress == null) {
            MToast.show("请选择终点")
            return
        }

        if (time.isEmpty()) {
            MToast.show("请选择时间")
            return
        }

        val name = et_name.text.toString()
        // The id stays -1 until the server replies with an `onlineId`.
        val commonRouteBean = CommonRouteBean(-1, startAddress, endAddress, name, time)
        SimpleHttpAction(HttpMethods.METHOD_ADD_COMMON_ROUTE)
                .callback(SimpleCallback(R_OnlineId::class.java).succeed(object : SimpleCallback.RequestSucceed {
                    override fun succeed(successMsg: String, bean: Any?) {
                        assert((bean as? R_OnlineId)?.onlineId != null)
                        // The server's `onlineId` replaces the -1 placeholder, and an empty name
                        // gets a default label before the bean is returned.
                        commonRouteBean.id = (bean as R_OnlineId).onlineId.toLong()
                        if (commonRouteBean.name.isEmpty()) {
                            commonRouteBean.name = "常用路线"
                        }
                        // The cast to Parcelable selects the `putExtra(String, Parcelable)`
                        // overload, so the bean travels as a Parcelable.
                        setResult(RESULT_OK, Intent().putExtra(RESULT_COMMON_ROUTE, commonRouteBean as Parcelable))
                        finish()
                    }
                }))
        .showLoading(this)
        .post(S_AddCommonRoute(commonRouteBean))
    }
}

/*
 * Lets a rider edit an existing common route: getStartIntent packs a CommonRouteBean into the
 * intent, the lazy commonRoute reads it back, and initViewData copies its addresses, time and name
 * into the form. The address pickers, the time popup and the map keep fromAddress, toAddress and
 * time in step with the screen. The title bar's second action checks those three fields, posts the
 * edited route, and on success returns it to the caller under RESULT_COMMON_ROUTE before
 * finishing.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_RevisedCommonRoute
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.TimePickerView
import com.belbevo.sc.x.utils.simpleKotlin.rootView
import kotlinx.android.synthetic.main.activity_rider_add_common_route.*

class RiderRevisedCommonRouteActivity : BaseActivity() {

    companion object {
        /**
         * Public key under which the caller reads the edited CommonRouteBean from the result
         * intent.
         */
        val RESULT_COMMON_ROUTE = "commonRouteBean"
        private val COMMON_ROUTE = "commonRoute"

        fun getStartIntent(activity: BaseActivity, data: CommonRouteBean): Intent {
            return Intent(activity, RiderRevisedCommonRouteActivity::class.java)
                .putExtra(COMMON_ROUTE, data)
        }
    }

    // Lazy, so the extra is read only on first use, which is initViewData during onCreate.
    private val commonRoute by lazy {
        intent.getParcelableExtra<CommonRouteBean>(COMMON_ROUTE)
    }

    private var fromAddress: Address? = null
    private var toAddress: Address? = null
    private var time = ""
    // The one start marker on the map, kept so that choosing a new start address replaces it
    // instead of adding another.
    private var startOverlay: Overlay? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rider_add_common_route)
        StatusBarUtils.from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(findViewById(R.id.titleBar))
            .process()

        initView()
        initViewData()
    }

    private fun initView() {
        titleBar.setTitle("修改常用路线")
        titleBar.setOnTitleBarClickListener(
            {
                // Leaving through the first title action hands back no route.
                setResult(Activity.RESULT_CANCELED)
                finish()
            },
            {
                revisedCommonRoute()
            }
        )

        initMapView(bd_map)

        tv_fromAddress.setOnClickListener {
            startActivityForResult(
                SelectAddressActivity.getStartIntent(
                    this,
                    LocalDataManager.getInstance().cacheEndAddress,
                    "选择出发地"
                ),
                513,
                ResultCallback { _, data ->
                    setFromAddress(data!!.getParcelableExtra("selectAddress"))
                    // Each picked address, start or destination, is recorded through
                    // addLastEndAddress.
                    LocalDataManager.getInstance().addLastEndAddress(fromAddress)
                }
            )
        }

        tv_toAddress.setOnClickListener {
            startActivityForResult(
                SelectAddressActivity.getStartIntent(
                    this,
                    LocalDataManager.getInstance().cacheEndAddress,
                    "选择目的地"
                ),
                513,
                ResultCallback { _, data ->
                    setToAddress(data!!.getParcelableExtra("selectAddress"))
                    LocalDataManager.getInstance().addLastEndAddress(toAddress)
                }
            )
        }

        tv_time.setOnClickListener {
            val timePickerView = TimePickerView(this)
            // The popup fills the whole screen and is dismissed by either picker button, so each
            // tap builds a fresh picker.
            val popupWindow = PopupWindow(timePickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0)

            timePickerView.setOkListener {
                time = it
                tv_time.text = time

                popupWindow.dismiss()
            }
            timePickerView.setCancelListener {
                popupWindow.dismiss()
            }
        }

        iv_position.setOnClickListener {
            jumpMyLocation()
        }
    }

    // setFromAddress defers its camera move with post, while setToAddress moves at once, so on
    // opening the deferred move runs last and the map ends centred on the start address.
    private fun initViewData() {
        setFromAddress(commonRoute.fromAddress)
        setToAddress(commonRoute.toAddress)
        time = commonRoute.time
        tv_time.text = time
        et_name.setText(commonRoute.name)
    }

    fun setFromAddress(address: Address) {
        fromAddress = address
        tv_fromAddress.text = address.name

        // Removing the old overlay before adding the new one keeps at most one start marker on the
        // map.
        val setStartMarker = { latLng: LatLng ->
            startOverlay?.remove()
            startOverlay = bd_map.map.addOverlay(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(layoutInflater.inflate(R.layout.layout_map_start, null)))
                    .position(latLng))
        }
        // The marker and camera move wait in the map view's message queue, so they run after the
        // current call, onCreate included, has returned.
        bd_map.post {
            setStartMarker(address.latLng)
            bd_map.map.animateMapStatus(MapStatusUpdateFactory.newLatLng(address.latLng))
        }
    }

    // Takes a nullable address but dereferences it with !!, so a null argument throws; no
    // destination marker is drawn, only the camera moves.
    fun setToAddress(toAddress: Address?) {
        this.toAddress = toAddress
        tv_toAddress.text = toAddress!!.name
        bd_map.map.animateMapStatus(MapStatusUpdateFactory.newLatLng(toAddress.latLng))
    }

    private fun revisedCommonRoute() {
        // Local copies let the null checks below smart-cast the mutable properties to non-null.
        val fromAddress = fromAddress
        val toAddress = toAddress
        // Checks run in order start, destination, time, and only the first failing one is shown; a
        // route with all three set is sent.
        when {
            fromAddress == null -> MToast.show("请选择起点")
            toAddress == null -> MToast.show("请选择终点")
            time.isEmpty() -> MToast.show("请选择时间")
            else -> {
                // Keeps the original route id, so the server edits that route rather than creating
                // one.
                val data = CommonRouteBean(commonRoute.id, fromAddress, toAddress, et_name.text.toString(), time)
                SimpleHttpAction(HttpMethods.METHOD_REVISED_COMMON_ROUTE)
                    .callback(SimpleCallback(R_Empty::class.java).succeed(object : SimpleCallback.RequestSucceed {
                        override fun succeed(requestId: String, result: Any?) {
                            // The fallback name is set only after success, so the request carries
                            // the name as typed, blank or not, while the returned bean never has
                            // an empty name.
                            if (data.name.isEmpty()) {
                                data.name = "常用路线"
                            }
                            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_COMMON_ROUTE, data))
                            finish()
                        }
                    }))
                    .showLoading(this)
                    .post(S_RevisedCommonRoute(data))
            }
        }
    }
}

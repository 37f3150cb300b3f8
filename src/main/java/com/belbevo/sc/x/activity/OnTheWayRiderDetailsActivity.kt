/*
 * Shows a rider's profile and trip taken entirely from the OnTheWayRiderBean intent extra, with no
 * network request for the text. `onCreate` sets the layout, `initView` wires the buttons and map,
 * and `setViewData` fills the labels. It then runs a driving-route search between the rider's
 * start and end coordinates, and the search callback draws the result on a lazily created map
 * overlay.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.R
import com.belbevo.sc.x.db.bean.OnTheWayRiderBean
import com.belbevo.sc.x.utils.DateFormatUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.baiduMap.BaiduSimpleUtils
import com.belbevo.sc.x.utils.baiduMap.DrivingRouteOverlay
import kotlinx.android.synthetic.main.activity_on_the_way_rider_details.*
import org.xutils.x

class OnTheWayRiderDetailsActivity : BaseActivity() {
    companion object {
        private val ON_THE_WAY_RIDER_BEAN = "OnTheWayRiderBean"

        fun getStartIntent(activity: BaseActivity, bean: OnTheWayRiderBean): Intent {
            return Intent(activity, OnTheWayRiderDetailsActivity::class.java)
                .putExtra(ON_THE_WAY_RIDER_BEAN, bean)
        }
    }

    /**
     * Read lazily from the intent on first use, which is inside `onCreate` through `initView`.
     */
    private val riderData: OnTheWayRiderBean by lazy {
        intent.getParcelableExtra<OnTheWayRiderBean>(ON_THE_WAY_RIDER_BEAN)
    }

    /**
     * Lazy so `bd_map` exists when it is built; it is first created inside the route callback.
     */
    private val mapOverlay: DrivingRouteOverlay by lazy {
        DrivingRouteOverlay(bd_map.map)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_the_way_rider_details)
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).process()
        initView()
        setViewData(riderData)
    }


    private fun initView() {
        // Back closes the screen; the right-side listener is empty.
        titleBar.setOnTitleBarClickListener(View.OnClickListener { finish() }, View.OnClickListener { })
        iv_tel.setOnClickListener { telPhone(riderData.phone) }
        initMapView(bd_map)
    }

    private fun setViewData(bean: OnTheWayRiderBean) {
        x.image().bind(iv_avatar, bean.avatar)
        // Model and colour are joined by one space, so "Sedan" and "White" give "Sedan White".
        tv_carInfo.text = "${bean.carModel} ${bean.color}"
        tv_name.text = bean.name
        tv_time.text = DateFormatUtils.format(bean.time, "MM月dd日 HH:mm")
        tv_from.text = bean.fromAddress.name
        // The level gets a percent sign, so 80 is shown as "80%" after the label.
        tv_onTheWayLevel.text = "顺路程度 ${bean.onTheWayLevel}%"
        tv_to.text = bean.toAddress.name

        BaiduSimpleUtils.drivingSearch(
            DrivingRoutePlanOption()
                .from(PlanNode.withLocation(bean.fromAddress.latLng))
                .to(PlanNode.withLocation(bean.toAddress.latLng))
        ) {
            // The old route is cleared before the new one is set, so a repeated search result does
            // not stack lines. Only the first returned route is drawn.
            mapOverlay.removeFromMap()
            mapOverlay.setData(it.routeLines[0])
            mapOverlay.addToMap()
            mapOverlay.zoomToSpan(500)

        }
    }


}

/*
 * Shows a Baidu map whose center picks the pickup point, and collects a destination, a seat count
 * and a departure time. Each time the map stops moving, setNearbyStartAddress converts the center
 * pixel to a LatLng and reverse geocodes it through BaiduSimpleUtils.getInfoByLatLng; the nearest
 * returned POI becomes startAddress. onViewClicked opens the address pickers, the seat popup and
 * the date-time picker. The seat popup reports back through EventBus into seatSelected, which is
 * why onCreate registers the activity with EventBus. startAddress, endAddress, seatCount and time
 * hold the user's choices between these flows.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.activity.passengerViewHolder.SelectPassengerCountViewHolder;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.db.bean.City;
import com.belbevo.sc.x.utils.AnimationListenerAdapter;
import com.belbevo.sc.x.utils.DateFormatUtils;
import com.belbevo.sc.x.utils.DateTimePickerView;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.utils.baiduMap.BaiduSimpleUtils;
import com.belbevo.sc.x.view.TitleBar;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class RiderPushRouteMapActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.bdMap)
    MapView bdMap;
    @BindView(R.id.tv_map_center_title)
    TextView tvMapCenterTitle;
    @BindView(R.id.tv_dis_start_address)
    TextView tvDisStartAddress;
    @BindView(R.id.tv_dis_end_address)
    TextView tvDisEndAddress;
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Kept in a field so a failed lookup can pass the same lambda to
     * BaiduSimpleUtils.getInfoByLatLng again; each new lookup replaces it.
     */
    private BaiduSimpleUtils.IGetInfoByLatLngCallBack iGetInfoByLatLngCallBack;
    /**
     * Retries used by the current lookup; reset when a lookup starts, when it succeeds and after
     * it gives up.
     */
    private int poiSearchCount;
    private int seatCount;
    /**
     * Held weakly so the event handler does not keep the holder alive; if it has been cleared,
     * seatSelected dismisses the popup without the close animation.
     */
    private WeakReference<SelectPassengerCountViewHolder> selectPassengerCountViewHolder;
    /**
     * Built once and reused while it exists; set back to null after each dismissal, so the next
     * seat click builds a new one.
     */
    private PopupWindow selectPassengerCountPopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_push_line);
        ButterKnife.bind(this);


        // Without this registration seatSelected never receives SelectPassengerCountEvent, and the
        // seat popup cannot close or report a count.
        EventBus.getDefault().register(this);


        bdMap.onCreate(this, savedInstanceState);
        initMapView(bdMap);


        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View view) {

            }
        });
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();


        // Only the finish callback does work, so the geocoding lookup runs once per completed pan
        // or zoom and not on every frame of movement.
        bdMap.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                setNearbyStartAddress();
            }
        });

        // Posted to the map view's queue, so jumpMyLocation runs after onCreate has returned
        // rather than inside it.
        bdMap.post(this::jumpMyLocation);

    }

    /**
     * Null while a lookup is running or after it fails; set by a successful lookup or by the
     * start-address picker.
     */
    private Address startAddress;
    private Address endAddress;
    /**
     * Incremented by every lookup; callbacks compare it with the value they captured to tell
     * whether they are still current.
     */
    private int lookupGeneration;

    /**
     * The map center is half the view size: on a 1080x1920 map that is pixel (540, 960), which the
     * projection turns into the LatLng sent for reverse geocoding.
     */
    private void setNearbyStartAddress() {
        startAddress = null;
        tvDisStartAddress.setText("正在获取上车地点");
        Point centerPoint = new Point(bdMap.getWidth() / 2, bdMap.getHeight() / 2);
        LatLng latLng = bdMap.getMap().getProjection().fromScreenLocation(centerPoint);
        // Generation token. If lookup 1 is still pending when the map moves and lookup 2 starts, a
        // late reply for lookup 1 sees 1 != 2 and returns, so it cannot overwrite the newer
        // address.
        final int currentLookup = ++lookupGeneration;
        poiSearchCount = 0;

        iGetInfoByLatLngCallBack = result -> {
            if (currentLookup != lookupGeneration) {
                return;
            }
            // The city is saved on any successful reply, even when the reply has no POI list.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                String cityName = result.getAddressDetail().city;
                LocalDataManager.getInstance().setInCity(new City(cityName));
            }

            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getPoiList() != null && result.getPoiList().size() > 0) {
                poiSearchCount = 0;

                // Linear scan for the POI closest to the map center, starting from the first
                // entry. The strict comparison keeps the earlier POI on ties: with distances 120,
                // 45 and 45 metres, the second POI wins.
                PoiInfo poiInfoTemp = result.getPoiList().get(0);
                double minDis = DistanceUtil.getDistance(poiInfoTemp.location, latLng);
                for (PoiInfo poiInfo : result.getPoiList()) {
                    double distanceCurrent = DistanceUtil.getDistance(poiInfo.location, latLng);
                    if (minDis > distanceCurrent) {
                        minDis = distanceCurrent;
                        poiInfoTemp = poiInfo;
                    }
                }
                tvDisStartAddress.setText(poiInfoTemp.name + "附近");
                Address address = new Address(poiInfoTemp.name, null);
                // The address keeps the map-center coordinate, not the chosen POI's own location.
                address.setLatLng(latLng);
                startAddress = address;
                return;
            }
            // Reached on an error reply, a null reply or an empty POI list.
            startAddress = null;
            // retry the reverse geocoding a few times before giving up
            if (poiSearchCount++ < 3) {
                // poiSearchCount is read before the increment, so values 0, 1 and 2 retry. That
                // gives the first request plus three retries; the fourth failure shows the failure
                // text. Retries reuse the same latLng and callback, so the generation check still
                // applies to them.
                BaiduSimpleUtils.getInfoByLatLng(latLng, iGetInfoByLatLngCallBack);
            } else {
                tvDisStartAddress.setText("获取失败");
                poiSearchCount = 0;
            }
        };
        BaiduSimpleUtils.getInfoByLatLng(latLng, iGetInfoByLatLngCallBack);
    }

    @OnClick({R.id.ll_seat, R.id.ll_time, R.id.btn_yes, R.id.iv_my_location, R.id.tv_dis_start_address, R.id.tv_dis_end_address})
    public void onViewClicked(View view) {
        // The first child of the content frame is the layout root inflated by setContentView; the
        // popups use it as their anchor.
        ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        switch (view.getId()) {
            case R.id.tv_dis_start_address:
                // Request codes 185 and 186 tell the two picker results apart. Each lambda reads
                // the chosen address from the "selectAddress" extra and stores it through
                // addLastEndAddress.
                startActivityForResult(SelectAddressActivity.getStartIntent(this, LocalDataManager.getInstance().getCacheEndAddress(), "选择出发地"), 185, (resultCode, data) -> {
                    startAddress = data.getParcelableExtra("selectAddress");
                    tvDisStartAddress.setText(startAddress.getName());
                    LocalDataManager.getInstance().addLastEndAddress(startAddress);
                });
                break;
            case R.id.tv_dis_end_address:
                startActivityForResult(SelectAddressActivity.getStartIntent(this, LocalDataManager.getInstance().getCacheEndAddress(), "选择目的地"), 186, (resultCode, data) -> {
                    endAddress = data.getParcelableExtra("selectAddress");
                    tvDisEndAddress.setText(endAddress.getName());
                    LocalDataManager.getInstance().addLastEndAddress(endAddress);
                });

                break;
            case R.id.iv_my_location:
                jumpMyLocation();
                break;
            case R.id.ll_seat:
                SelectPassengerCountViewHolder holder = new SelectPassengerCountViewHolder();
                selectPassengerCountViewHolder = new WeakReference<>(holder);
                if (selectPassengerCountPopupWindow == null) {
                    selectPassengerCountPopupWindow = new PopupWindow(holder.getContentView(getLayoutInflater(), contentView), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // The open animation runs only when the popup is actually shown, so a repeated tap
                // on a visible popup only updates the count.
                if (!selectPassengerCountPopupWindow.isShowing()) {
                    selectPassengerCountPopupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
                    holder.startOpenAnim();
                }
                // Preselects the last confirmed seat count; this is 0 until the first selection.
                holder.setStartCount(seatCount);
                break;
            case R.id.ll_time:
                new DateTimePickerView.DateTimePickerPopupWindow(this)
                        .setOnOkListener((year, month, day, time1) -> {
                            this.time = time1;
                            tvTime.setText(DateFormatUtils.format(time, "MM月dd日 HH:mm"));
                        })
                        .show(contentView);
                break;
            case R.id.btn_yes:
                submit();
                break;
        }
    }

    private void submit() {
    }

    /**
     * Closes the seat popup, then applies the count. With a live holder, the dismissal waits until
     * the close animation ends. A passengerCount of -1 closes the popup without changing
     * seatCount.
     */
    @Subscribe
    public void seatSelected(SelectPassengerCountViewHolder.SelectPassengerCountEvent event) {
        if (selectPassengerCountPopupWindow != null && selectPassengerCountPopupWindow.isShowing()) {
            if (selectPassengerCountViewHolder.get() == null) {
                selectPassengerCountPopupWindow.dismiss();
                selectPassengerCountPopupWindow = null;
            } else {
                selectPassengerCountViewHolder.get().startCloseAnim(new AnimationListenerAdapter().setOnAnimationEndListener(animation -> {
                    selectPassengerCountPopupWindow.dismiss();
                    selectPassengerCountPopupWindow = null;
                }));
            }
        }

        if (event.passengerCount != -1) {
            seatCount = event.passengerCount;
            tvSeat.setText("座位数:" + seatCount);
        }
    }

    /**
     * Departure time in the form DateTimePickerPopupWindow hands to its OK listener; stays 0 until
     * a time is picked.
     */
    private long time;

    public static Intent getStartIntent(BaseActivity startActivity) {
        return new Intent(startActivity, RiderPushRouteMapActivity.class);
    }
}

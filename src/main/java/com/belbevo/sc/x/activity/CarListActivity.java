/*
 * Shows the user's cars in a list and lets the user mark one as current, delete it, open its
 * details or add a new one. Each onStart posts a car-list request, and its success callback
 * converts the response items to Car objects and replaces the adapter's data; CarItemView then
 * renders each row. Row actions start in CarItemView.onViewClicked. The current-car button goes to
 * the adapter's child-click listener, and the menu icon opens a popup that calls back into
 * deleteCar and changeCar on the outer activity. Changes to the rows go either through
 * adapter.setDatas or by editing the adapter's own list.
 */
package com.belbevo.sc.x.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.db.bean.Car;
import com.belbevo.sc.x.db.bean.UserData;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_CarList;
import com.belbevo.sc.x.http.callback.bean.R_Empty;
import com.belbevo.sc.x.http.request.S_Empty;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_CarId;
import com.belbevo.sc.x.utils.ItemDecorationAdapter;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;
import com.belbevo.sc.x.utils.ScreenUtils;
import com.belbevo.sc.x.utils.SimpleUtils;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CarListActivity extends BaseActivity {
    /**
     * Request code for the add-car screen. Its result callback appends the returned car.
     */
    private static final int REQUEST_CAR = 4414;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the list built after adding a car. Only the add-car callback writes it.
     */
    List<Car> datas;

    RecyclerViewAdapter2<Car> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .process();

        initView();
        // The spinner stays on until the list request in onStart succeeds.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen reloads the whole list from the
        // server.
        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_CAR_LIST())
                .callback(new SimpleCallback(R_CarList.class) {
                    @Override
                    protected void doRequestSucceed(String msg, Object data) {
                        super.doRequestSucceed(msg, data);
                        // The response data is copied into a fresh list. Null data leaves the list
                        // empty, which leads to the empty-list branch.
                        List list = new ArrayList();
                        if (data != null && list instanceof List)
                            list.addAll((List) data);

                        // An empty or missing result empties the list. The spinner below is
                        // stopped either way.
                        if (!SimpleUtils.isNullOrEmpty(list)) {
                            List<Car> cars = new ArrayList<>();
                            // Each response item is converted with Car.parse, keeping the response
                            // order.
                            for (R_CarList carList : (List<R_CarList>) list) {
                                cars.add(Car.parse(carList));
                            }
                            setViewData(cars);
                        } else {
                            setViewData(new ArrayList<>());
                        }

                        // After a success the swipe gesture is disabled, so the list is refreshed
                        // again only by the next onStart.
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(false);
                    }
                })
                .post(new S_Empty()));
    }

    /**
     * Used by the list request and the add-car callback to replace all rows at once.
     */
    final void setViewData(List<Car> carList) {
        adapter.setDatas(carList);
    }

    private void initView() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View v) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View v) {
                // The result callback copies the current rows, appends the car read from the
                // returned intent and swaps the copy in. For example, three rows become four, with
                // the new car last.
                startActivityForResult(AddCarActivity.Companion.getStartIntent(getThis()), REQUEST_CAR, (requestCode, data) -> {
                    Car car = data.getParcelableExtra(AddCarActivity.Companion.getRESULT_DATA_CAR());
                    datas = new ArrayList<>(adapter.getDatas());
                    datas.add(car);
                    setViewData(datas);
                });
            }
        });
        adapter = new RecyclerViewAdapter2<>(getLayoutInflater());
        // Handles the current-car button of a row. Clicking a car that is already current does
        // nothing and sends no request.
        RecyclerViewAdapter2.OnItemChildClickListener<Car> childClickListener = (holder, data, position, v) -> {
            switch (v.getId()) {
                case R.id.btn_current_car:
                    if (!data.isCurrentCar()) {
                        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_SET_CURRENT_CAR())
                                .callback(new SimpleCallback(R_Empty.class) {
                                    @Override
                                    protected void doRequestSucceed(String msg, Object data1) {
                                        super.doRequestSucceed(msg, data1);
                                        // On success, a copy of the list has every car's current
                                        // flag cleared and then the clicked car is marked. With
                                        // the clicked car in the list, exactly one row then shows
                                        // as current.
                                        List<Car> listCar = new ArrayList(adapter.getDatas());
                                        for (Car myCar : listCar)
                                            myCar.setCurrentCar(false);
                                        data.setCurrentCar(true);
                                        adapter.setDatas(listCar);
                                        LocalDataManager.getInstance().setChangeCurrentCarTime();
                                    }
                                })
                                .post(new S_CarId(data.getCarId())));
                    }
                    break;
            }
        };
        adapter.setOnItemChildClickListener(childClickListener);
        adapter.addHolder(new CarItemView(), 0);
        // Tapping anywhere else on a row opens that car's details, the same as the menu's setting
        // entry.
        adapter.setOnItemClickListener((holder, data, position) -> changeCar(data));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDecorationAdapter()
                .setMargin(0, (int) ScreenUtils.dp2px(8), 0, (int) ScreenUtils.dp2px(8))
                .setIsDrawTop(true));
    }

    /**
     * Opens the details screen for car. Its result callback does nothing; the list is reloaded by
     * the onStart that runs when this screen comes back.
     */
    private void changeCar(Car car) {
        startActivityForResult(CarDetailsActivity.Companion.getStartIntent(getThis(), car), 32, (requestCode, data) -> {

        });
    }

    /**
     * Deletes car on the server behind a loading indicator. On success it lowers the stored car
     * count by one, shows a toast and removes the car from the adapter's list in place.
     */
    private void deleteCar(Car car) {
        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_DELETE_CAR())
                .showLoading(this)
                .callback(new SimpleCallback(R_Empty.class)
                        .succeed((msg, data) -> {
                            UserData userData = LocalDataManager.getInstance().getUserData(null);
                            // For example, a stored count of 3 becomes 2, which is saved back
                            // through setUserData.
                            userData.setCarCount(userData.getCarCount() - 1);
                            LocalDataManager.getInstance().setUserData(userData);

                            MToast.show("删除成功");
                            adapter.getDatas().remove(car);
                            // Rebinds from the top because rows after the removed car shift up.
                            // With 4 cars, deleting one leaves a count of 3, so the range 0 to 3
                            // covers all four old positions.
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount() + 1);
                        }))
                .post(new S_CarId(car.getCarId())));
    }

    public static Intent getStartIntent(Activity activity) {
        return new Intent(activity, CarListActivity.class);
    }

    /**
     * Row view for one car. bind fills the texts and icons from the Car, and clicks arrive in
     * onViewClicked through this holder's binding class.
     */
    public class CarItemView extends RecyclerViewAdapter2.BaseViewHolder<Car> {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_licenseNumber)
        TextView tvLicenseNumber;
        @BindView(R.id.btn_current_car)
        Button btnCurrentCar;
        @BindView(R.id.iv_auth)
        ImageView ivAuth;
        @BindView(R.id.tv_auth)
        TextView tvAuth;
        @BindView(R.id.tv_Lenve)
        TextView tvLenve;
        @BindView(R.id.iv_menu)
        ImageView ivMenu;

        /**
         * The car last bound to this row. The menu reads its auth status.
         */
        Car cars;


        @Override
        public int layoutId() {
            return R.layout.item_car;
        }

        @Override
        public RecyclerViewAdapter2.BaseViewHolder<Car> createBindHolder() {
            return new CarItemView();
        }

        @Override
        public void bind(Car data, int position) {
            cars = data;
            // Shows the type followed by the colour text in full-width brackets.
            tvInfo.setText(String.format("%s（%s）", data.getType(), data.getColorText()));
            tvLicenseNumber.setText(data.getLicenseNumber());

            // Status 3 gets the green approved look, and statuses 2 and 1 get the red rejected and
            // pending looks. Any other value leaves the auth icon and text as they were last set
            // on this holder.
            if (data.getAuthStatus() == 3) {
                ivAuth.setImageResource(R.mipmap.icon_yes_green);
                tvAuth.setTextColor(Color.rgb(0x2a,0xa5,0x15));
                tvAuth.setText("审核通过");
            } else if (data.getAuthStatus() == 2) {
                ivAuth.setImageResource(R.mipmap.icon_no_red);
                tvAuth.setTextColor(Color.rgb(0xd7,0x20,0x07));
                tvAuth.setText("审核未通过");
            } else if (data.getAuthStatus()==1){
                ivAuth.setImageResource(R.mipmap.icon_no_red);
                tvAuth.setTextColor(Color.rgb(0xd7,0x20,0x07));
                tvAuth.setText("待审核");
            }

            // The current car gets the blue icon and button labelled as current. Other cars get
            // grey ones that offer to make them current.
            if (data.isCurrentCar()) {
                ivIcon.setImageResource(R.mipmap.icon_car_blue);
                btnCurrentCar.setBackgroundResource(R.mipmap.icon_blue_btn);
                btnCurrentCar.setText("当前车辆");
            } else {
                ivIcon.setImageResource(R.mipmap.icon_car_gray);
                btnCurrentCar.setBackgroundResource(R.mipmap.icon_gray_btn);
                btnCurrentCar.setText("设为当前车辆");
            }
        }

        /**
         * Gives the menu lambdas the enclosing activity so they can call its private deleteCar and
         * changeCar.
         */
        private CarListActivity outerActivity() {
            return CarListActivity.this;
        }

        @OnClick({R.id.btn_current_car, R.id.iv_menu})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_current_car:
                    // Forwards to the adapter's child-click listener installed in initView.
                    onItemChildClick(btnCurrentCar);
                    break;
                case R.id.iv_menu:
                    // The delete and setting menu opens only for cars whose auth status is not 3.
                    // An approved car therefore cannot be deleted or opened from this menu.
                    if (cars.getAuthStatus()!=3) {
                        View menu = CarListActivity.this.getLayoutInflater().inflate(R.layout.layout_menu_delete_setting, null);
                        PopupWindow pw = new PopupWindow(menu, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                        // Setting a background drawable lets the popup close on outside touches.
                        pw.setBackgroundDrawable(new BitmapDrawable());
                        pw.setOutsideTouchable(true);
                        pw.showAsDropDown(ivMenu);

                        // The entry listeners are attached through the menu view's message queue,
                        // after the popup has been shown.
                        menu.post(() -> {
                            menu.findViewById(R.id.v_delete).setOnClickListener(v -> {
                                outerActivity().deleteCar(getData());
                                pw.dismiss();
                            });
                            menu.findViewById(R.id.v_setting).setOnClickListener(view1 -> {
                                outerActivity().changeCar(getData());
                                pw.dismiss();
                            });
                        });
                    }
                    break;
            }
        }
    }
}

/*
 * Shows one trip's passenger and route from Intent extras and lets the rider cancel the order.
 * getStartIntent copies OrderData fields into extras under the private key constants, onCreate
 * reads them back with the same keys, and the cancel click reads ORDER_ID again. A successful
 * cancel request updates OrderManager, sets RESULT_CANCELED_ORDER, opens OldJourneyCancelActivity
 * and finishes, in that order.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.db.bean.OrderData;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_RiderOverOrderStartProceeds;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_RiderCancelOrder;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

import org.xutils.x;

public class TripDetailsActivity extends BaseActivity {

    /**
     * Extra keys shared by getStartIntent and the readers in this class; a key changed on one side
     * only makes the lookup return null.
     */
    private static final String INTRO = "intro";
    private static final String PHONE = "phone";
    private static final String AVATAR = "avatar";
    private static final String NAME = "passengerName";
    private static final String FROM_ADDRESS = "fromAddress";
    private static final String TO_ADDRESS = "toAddress";
    private static final String MONEY = "money";
    private static final String ORDER_ID = "orderId";

    /**
     * Result code set only after a successful cancel; finishing any other way leaves the
     * activity's default result.
     */
    public static final int RESULT_CANCELED_ORDER = 12;


    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_address2)
    TextView tvAddress2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);
        // Binding must follow setContentView so that the annotated fields are found in the
        // inflated layout.
        ButterKnife.bind(this);

        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View view) {

            }
        });

        // xUtils loads the avatar into the view from the string stored under AVATAR.
        x.image().bind(ivAvatar, getIntent().getStringExtra(AVATAR));
        tvName.setText(getIntent().getStringExtra(NAME));
        // Kept in a field because the iv_phone click reads it after onCreate returns; it is null
        // when the PHONE extra is absent.
        phone = getIntent().getStringExtra(PHONE);
        tvIntro.setText(getIntent().getStringExtra(INTRO));

        // Both address extras must be present: a missing Parcelable comes back as null and the
        // getName() call throws.
        tvAddress.setText(((Address) getIntent().getParcelableExtra(FROM_ADDRESS)).getName());

        tvAddress2.setText(((Address) getIntent().getParcelableExtra(TO_ADDRESS)).getName());
    }


    private String phone;

    /**
     * Only iv_phone and tv_cancelRegister do work in the switch; the other bound ids pass through
     * it with no effect.
     */
    @OnClick({R.id.ll_head, R.id.iv_phone, R.id.tv_cancelRegister, R.id.tv_lossContact, R.id.tv_service, R.id.tv_helper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
                telPhone(phone);
                break;
            case R.id.tv_lossContact:
                break;
            case R.id.tv_cancelRegister:
                // Posts ORDER_ID as a string together with a fixed reason text; the success
                // callback runs only when the request succeeds.
                this.registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_RIDER_CANCEL_ORDER())
                        .callback(new SimpleCallback(R_RiderOverOrderStartProceeds.class) {
                            @Override
                            protected void doRequestSucceed(String msg, Object details) {
                                super.doRequestSucceed(msg, details);
                                // Order state is updated before the result is set and the next
                                // screen starts, so later screens see the cancelled order.
                                OrderManager.INSTANCE.riderCancelRealOrder();
                                setResult(RESULT_CANCELED_ORDER);
                                // ORDER_ID must hold a decimal number here; a value such as "42"
                                // becomes 42L, while a non-numeric id makes parseLong throw
                                // NumberFormatException.
                                startActivity(OldJourneyCancelActivity.Companion.getStartIntent(getThis(), Long.parseLong(getIntent().getStringExtra(ORDER_ID))));
                                finish();
                            }
                        })
                        .post(new S_RiderCancelOrder(getIntent().getStringExtra(ORDER_ID), "上不去"))
                );

                break;
            case R.id.tv_service:

                break;
            case R.id.tv_helper:

                break;
        }
    }


    /**
     * orderData must be non-null; the from and to addresses go in as Parcelable extras, which
     * onCreate casts back to Address.
     */
    public static Intent getStartIntent(BaseActivity baseActivity, OrderData orderData) {
        Intent intent = new Intent(baseActivity, TripDetailsActivity.class);
        intent.putExtra(NAME, orderData.getPassengerNickName());
        intent.putExtra(INTRO, orderData.getPassengerIntro());
        intent.putExtra(AVATAR, orderData.getPassengerAvatar());
        intent.putExtra(PHONE, orderData.getPassengerPhone());
        intent.putExtra(FROM_ADDRESS, orderData.getFromAddress());
        intent.putExtra(TO_ADDRESS, orderData.getToAddress());
        intent.putExtra(ORDER_ID, orderData.getOrderId());
        intent.putExtra(MONEY, orderData.getNoCarpoolMoney());
        return intent;
    }
}

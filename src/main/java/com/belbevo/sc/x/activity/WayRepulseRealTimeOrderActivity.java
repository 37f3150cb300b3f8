/*
 * Lets the user pick reasons from a fixed list and add free text, then submits them for the order
 * whose id was put in the start intent. initView builds the adapter and list, and setViewData then
 * fills it with six reason beans. Tapping a row flips that bean's checked flag and redraws the
 * row. The submit button joins the checked titles and the text into one string and posts it with
 * the order id; on success the screen shows a toast and closes.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_Empty;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_WayRepulseRealTimeOrder;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;
import com.belbevo.sc.x.utils.ScreenUtils;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择并提交给平台的理由
 */
public class WayRepulseRealTimeOrderActivity extends BaseActivity {

    /**
     * Extra key shared by getStartIntent, which writes the order id, and onViewClicked, which
     * reads it back.
     */
    private static final String ORDER_ID = "ORDER_ID";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RecyclerViewAdapter2<TitleCheckedBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_way_repulse_real_time_order);
        ButterKnife.bind(this);
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).setActionbarView(titleBar).process();
        // initView must run before setViewData, because setViewData calls setDatas on the adapter
        // that initView creates.
        initView();
        setViewData();
    }

    private void setViewData() {
        // Every bean starts unchecked. The list order here is also the order in which checked
        // titles appear in the submitted text.
        final List<TitleCheckedBean> list = new ArrayList<>();
        Collections.addAll(list, new TitleCheckedBean("行程有变，暂时不需要用车"),
                new TitleCheckedBean("赶时间，换用其他交通工具"),
                new TitleCheckedBean("平台派单太远"),
                new TitleCheckedBean("乘客以各种理由不来接我"),
                new TitleCheckedBean("联系不上乘客"),
                new TitleCheckedBean("乘客要求加价或现金交易")
        );
        adapter.setDatas(list);
    }

    private void initView() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View view) {
            }
        });
        adapter = new RecyclerViewAdapter2<>(getLayoutInflater());
        // One holder type, registered under key 0, serves every row.
        adapter.addHolder(new CheckBoxHolder(), 0);
        adapter.setOnItemClickListener((holder, t, position) -> {
            // The bean is the only record of the selection, and the notify below redraws the row's
            // radio button from it. Several reasons can therefore be checked at once, even though
            // the widget is a radio button.
            t.setChecked(!t.isChecked());
            adapter.notifyItemChanged(position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 7 dp above the first row and 7 dp below the last. Because the second test
                // is an else-if, a list with a single row gets only the top gap.
                if (parent.getChildViewHolder(view).getAdapterPosition() == 0) {
                    outRect.top = (int) ScreenUtils.dp2px(7);
                } else if (parent.getChildViewHolder(view).getAdapterPosition() == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = (int) ScreenUtils.dp2px(7);
                }
            }
        });
    }

    public static Intent getStartIntent(BaseActivity activity, String orderId) {
        final Intent intent = new Intent(activity, WayRepulseRealTimeOrderActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        return intent;
    }

    /**
     * Appends each checked title followed by '&', then the edit text. For example, checking the
     * 3rd and 5th reasons and typing "abc" gives "平台派单太远&联系不上乘客&abc". With checks but empty text
     * the string ends in '&', and with nothing checked and no text it is empty. The string is
     * posted as is.
     */
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        final StringBuilder sb = new StringBuilder();
        for (TitleCheckedBean bean : adapter.getDatas()) {
            if (bean.isChecked()) {
                sb.append(bean.getTitle()).append('&');
            }
        }
        sb.append(edit.getText().toString());
        // The order id is read from the start intent at submit time; if no id was put there, it is
        // null.
        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_SUBMIT_WAY_REPULSE_REAL_TIME_ORDER())
                .showLoading(this)
                .callback(new SimpleCallback<>(R_Empty.class).succeed((baseHttpAction, o) -> {
                    MToast.show("提交成功");
                    // finish is reached only from the success callback, so the selections stay on
                    // screen unless the submit succeeds.
                    finish();
                }))
                .post(new S_WayRepulseRealTimeOrder(getIntent().getStringExtra(ORDER_ID), sb.toString())));
    }

    public static class CheckBoxHolder extends RecyclerViewAdapter2.BaseViewHolder<TitleCheckedBean> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.radio)
        RadioButton radio;

        /**
         * Returns a new holder on each call instead of this instance.
         */
        @Override
        public RecyclerViewAdapter2.BaseViewHolder<TitleCheckedBean> createBindHolder() {
            return new CheckBoxHolder();
        }

        @Override
        public void bind(TitleCheckedBean data, int position) {
            tvTitle.setText(data.getTitle());
            // The radio button only mirrors the bean's flag; it does not write back to the bean.
            radio.setChecked(data.isChecked());
        }

        @Override
        public int layoutId() {
            return R.layout.item_check_box_holder;
        }
    }

    /**
     * Row model holding a title and a checked flag. The flag starts false and is flipped by the
     * item click listener.
     */
    static class TitleCheckedBean {
        private boolean checked;
        private String title;

        public TitleCheckedBean(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

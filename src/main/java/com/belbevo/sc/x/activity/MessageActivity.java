/*
 * Shows a screen with a title bar and a vertical list. onCreate inflates the layout, binds the
 * views, wires the left title button to close the screen, then fills a RecyclerViewAdapter2 with
 * ten strings and attaches it with a spacing decoration. MessageHolder is the row type registered
 * with that adapter, and its rows use the item_icon_msg layout.
 */
package com.belbevo.sc.x.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.ItemDecorationAdapter;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;
import com.belbevo.sc.x.utils.ScreenUtils;
import com.belbevo.sc.x.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_msg)
    RecyclerView recyclerView;
    private List<String> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; called earlier, the required lookups would fail.
        ButterKnife.bind(this);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View v) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View v) {
            }
        });
        items = new ArrayList<>();
        // Produces the strings "0" through "9", one per row.
        for (int i = 0; i < 10; i++) {
            items.add(i+"");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewAdapter2<String> adapter = new RecyclerViewAdapter2<>(getLayoutInflater());
        adapter.addHolder(new MessageHolder(), 0);
        adapter.setDatas(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDecorationAdapter()
            .setMargin(0, (int) ScreenUtils.dp2px(10.0F), 0, 0));
    }

    public static class MessageHolder extends RecyclerViewAdapter2.BaseViewHolder<String> {
        @Override
        public RecyclerViewAdapter2.BaseViewHolder<String> createBindHolder() {
            return new MessageHolder();
        }

        @Override
        public int layoutId() {
            return R.layout.item_icon_msg;
        }

        @Override
        public void bind(String data, int position) {

        }
    }
}

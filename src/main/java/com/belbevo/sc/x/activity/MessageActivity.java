package com.belbevo.sc.x.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.DensityUtils;
import com.belbevo.sc.x.utils.ItemListAdapter;
import com.belbevo.sc.x.utils.SpacingDecoration;
import com.belbevo.sc.x.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of messages under a title bar whose left button closes the screen.
 */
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
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        titleBar.setOnTitleBarClickListener(new TitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        items = new ArrayList<>();
        // Fills the list with the ten strings "0" to "9".
        for (int i = 0; i < 10; i++) {
            items.add(i+"");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ItemListAdapter<>(this, R.layout.item_icon_msg, MessageHolder.class, items));
        // 10 dp is converted to pixels and truncated by the int cast. For example, 27.5 px becomes
        // 27.
        recyclerView.addItemDecoration(new SpacingDecoration()
            .setMargins(0, (int) DensityUtils.dpToPx(10.0F), 0, 0)
            .setDrawFirst(false));
    }

    public static class MessageHolder extends ItemListAdapter.ItemViewHolder {
        @Override
        public void bind(Object data) {

        }
    }
}

/*
 * Draws group headers for a RecyclerView from a map of adapter position to title. Each position in
 * the map gets a header band above its row. getItemOffsets reserves that band, onDraw paints it
 * behind the rows, and onDrawOver paints a pinned copy of the current group's header at the top.
 * All three share the same map and the same titleHeight, so the band drawn always matches the
 * space reserved.
 */
package com.belbevo.sc.x.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belbevo.sc.x.R;

import java.util.Map;

/**
 * 列表分组标题: 每组第一项上方画出组名, 当前组的组名悬停在顶部
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Keys are the adapter positions that start a group. The caller's map is kept as given, so
     * changes made by its owner show on the next layout and draw.
     */
    private final Map<Integer, String> positionToTitle;
    private final int titleHeight;
    private final int titleStart;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingBarItemDecoration(Context context, Map<Integer, String> positionToTitle) {
        this.positionToTitle = positionToTitle;
        // This is two thirds of the item height in integer arithmetic, so an item height of 100px
        // gives 66px.
        titleHeight = context.getResources().getDimensionPixelSize(R.dimen.city_item_height) * 2 / 3;
        titleStart = context.getResources().getDimensionPixelSize(R.dimen.city_title_marginStart);
        backgroundPaint.setColor(Color.parseColor("#EEEEEE"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(ScreenUtils.dp2px(context, 14f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only rows that start a group get a top offset. The header is drawn into this gap, and
        // every other row is offset by 0.
        outRect.set(0, positionToTitle.containsKey(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String title = positionToTitle.get(position);
            // The band fills the offset reserved above this child, from child top minus
            // titleHeight down to child top.
            if (title != null) drawTitle(c, parent, child.getTop() - titleHeight, title);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        String title = null;
        // Walks back from the first visible position to the nearest group start. For example, with
        // groups at 0 and 5 and position 7 first on screen, 5's title is pinned. If no start is
        // found, nothing is pinned.
        for (int p = firstPosition; p >= 0 && title == null; p--) title = positionToTitle.get(p);
        if (title != null) drawTitle(c, parent, 0, title);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text's full height in the band, since fm.top is negative. With titleHeight
        // 60, top -30 and bottom 8, the baseline is (60 - 8 + 30) / 2 = 41, which leaves 11px
        // above and below the text.
        float baseline = top + (titleHeight - fm.bottom - fm.top) / 2;
        c.drawText(title, parent.getPaddingLeft() + titleStart, baseline, textPaint);
    }
}

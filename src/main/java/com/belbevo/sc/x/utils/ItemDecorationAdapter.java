/*
 * Gives every RecyclerView item the same fixed margins and draws a horizontal separator over the
 * items at the top edge of each attached child. Settings go through chained setters, and the paint
 * defaults to a 1-pixel light gray stroke. The line's right end is resolved on the first draw and
 * kept once it is non-zero, so later inset changes do not move it.
 */
package com.belbevo.sc.x.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDecorationAdapter extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int left, top, right, bottom;
    private float startX;//起点X的坐标
    /**
     * Right end of the line; no setter writes it, it is derived in onDrawOver.
     */
    private float stopX;//结束X的坐标
    /**
     * Gap between the line's right end and the list's right edge, written by setStopX.
     */
    private float paddingRightX;//右offset
    private boolean isDraw = true;
    private boolean isDrawTop;//是否绘制头部分割线
    private boolean isDrawBottom = true;//是否绘制底部分割线

    public ItemDecorationAdapter() {
        paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
    }

    public ItemDecorationAdapter setStorkWidth(float width) {
        paint.setStrokeWidth(width);
        return this;
    }

    public ItemDecorationAdapter setColor(@ColorInt int color) {
        paint.setColor(color);
        return this;
    }

    public ItemDecorationAdapter setStartX(float startX) {
        this.startX = startX;
        return this;
    }

    /**
     * Stores the value as a right-side inset, not an absolute X: 16 on a 1080-pixel-wide list puts
     * the line end at 1064.
     */
    public ItemDecorationAdapter setStopX(float stopX) {
        this.paddingRightX = stopX;
        return this;
    }

    public ItemDecorationAdapter setIsDrawTop(boolean isDrawTop) {
        this.isDrawTop = isDrawTop;
        return this;
    }

    public ItemDecorationAdapter setMargin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    public ItemDecorationAdapter setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // These four offsets replace whatever super set in outRect.
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!isDraw) return;
        // With no inset the line reaches the full screen width; otherwise it reaches the list
        // width minus the inset.
        if (paddingRightX == 0 && stopX == 0) {
            stopX = ScreenUtils.getScreenWidth(parent.getContext());
        } else if (stopX == 0) {
            stopX = parent.getWidth() - paddingRightX;
        }
        int count = parent.getAdapter().getItemCount();
        // Each lookup is null when that position is not laid out, and then no child matches it;
        // footHolder looks up the position equal to the item count.
        View topHolder = parent.findViewHolderForAdapterPosition(0) == null ? null : parent.findViewHolderForAdapterPosition(0).itemView;
        View footHolder = parent.findViewHolderForAdapterPosition(count) == null ? null : parent.findViewHolderForAdapterPosition(count).itemView;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (!isDrawTop && view == topHolder) continue;//头部不绘制
            // break, not continue: reaching the footer ends drawing for it and for all children
            // after it.
            if (!isDrawBottom && view == footHolder) break;
            // getY includes translation, so the line follows the child's top edge while it
            // animates.
            float y = view.getY();
            c.drawLine(startX, y, stopX, y, paint);
        }
    }
}

/*
 * Item decoration for a list laid out by a LinearLayoutManager. It gives each item a 10dp top gap
 * and paints a background behind the list. When more than 82dp stays empty below the last visible
 * item, it also draws an icon and a text hint centred in that space. The icon is decoded on first
 * need and then reused. Screen size is read once, when the decoration is created.
 */
package com.belbevo.sc.x.reuse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.utils.ResourcesUtils;
import com.belbevo.sc.x.utils.ScreenUtils;

/**
 * Draws a "no more messages" hint below the last item when there is enough free space.
 */

public class NoMoreNotifyDecoration extends RecyclerView.ItemDecoration {

    /**
     * Horizontal centring below uses this screen width, not the list's own width.
     */
    private final int screenWidth = ScreenUtils.getScreenWidth();
    private final int screenHeight = ScreenUtils.getScreenHeight();
    private Bitmap msgNoneBitmap;
    private Paint textPaint;

    public NoMoreNotifyDecoration() {
        textPaint = new Paint();
        textPaint.setColor(ResourcesUtils.getColor(R.color.gray_c153));
        textPaint.setTextSize(ScreenUtils.dp2px(11));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces any offset set by super, so each item has exactly 10dp above it and nothing on
        // other sides.
        outRect.set(0, ScreenUtils.dp2px(parent.getContext(), 10), 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs before the items are drawn, so this fill sits beneath them as the list
        // background.
        c.drawColor(ResourcesCompat.getColor(MainApplication.getAppResources(), R.color.white_c250, null));

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // 屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        RecyclerView.ViewHolder lastVisibleHolder = parent.findViewHolderForAdapterPosition(lastVisibleItemPosition);
        // No holder is found when the list is empty (position -1) or the position is not laid out.
        // In that case only the background is drawn.
        if (lastVisibleHolder == null) {
            return;
        }
        // 屏幕中最后一个可见子项的View
        View lastVisiblechildView = lastVisibleHolder.itemView;

        // Free space is measured in the list's own coordinates. For example, height 1000px with
        // the last bottom at 700px leaves 300px, and the hint is drawn if 82dp is less than that.
        if (parent.getHeight() - lastVisiblechildView.getBottom() > ScreenUtils.dp2px(parent.getContext(), 82)) {
            if (msgNoneBitmap == null) {
                msgNoneBitmap = android.graphics.BitmapFactory.decodeResource(MainApplication.getAppResources(), R.mipmap.icon_msg_none);
            }
            float iconLeft = ((float) screenWidth - msgNoneBitmap.getWidth()) / 2.0F;
            // Centres a 62dp block (icon plus text) vertically in the free space. With bottom 700,
            // height 1000 and 62dp = 186px, the icon top is 700 + (300 − 186)/2 = 757.
            float iconTop = lastVisiblechildView.getBottom() + ((float) parent.getHeight() - lastVisiblechildView.getBottom() - ScreenUtils.dp2px(MainApplication.getApp(), 62)) / 2.0F;
            c.drawBitmap(msgNoneBitmap, iconLeft, iconTop, null);
            // The x position centres a 65dp width on the screen, and the text baseline sits 61dp
            // below the icon top.
            c.drawText("暂无其他消息", ((float) screenWidth - ScreenUtils.dp2px(MainApplication.getApp(), 65)) / 2.0F, iconTop + ScreenUtils.dp2px(MainApplication.getApp(), 61), textPaint);
        }


    }
}

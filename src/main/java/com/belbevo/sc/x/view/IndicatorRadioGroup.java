/*
 * Draws a bar under the checked RadioButton and slides it to a newly checked one linearly over
 * switchTime milliseconds. The group listens to its own check changes, computes the target from
 * equal-width columns, and onDraw moves the bar and calls invalidate until the time is up. An
 * outside listener is stored separately and notified afterwards.
 */
package com.belbevo.sc.x.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belbevo.sc.x.utils.ScreenUtils;

public class IndicatorRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private Paint paint;
    private float indicatorCenterY = 0;
    private float indicatorCenterX = 0;
    private float indicatorHeight = 4;
    private float indicatorWidth = ScreenUtils.dp2px(15);


    private boolean isSwitchIndicator;
    private float toIndicatorCenterX;
    private float switchTime = 200;
    private float distance;
    private long startSwitchTimestamp;

    public IndicatorRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.BLUE);
        // Registers this with the superclass directly, because the overridden setter below only
        // stores a listener for forwarding.
        super.setOnCheckedChangeListener(this);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero marks an unset position: the bar goes 10 px above the bottom and, before any
        // switch, under the first column.
        if (indicatorCenterY == 0) {
            indicatorCenterY = getMeasuredHeight() - 10;
        }
        if (indicatorCenterX == 0 && getChildCount() > 0) {
            indicatorCenterX = getWidth() / getChildCount() / 2;
        }
        canvas.drawRect(indicatorCenterX - indicatorWidth / 2,
                indicatorCenterY - indicatorHeight / 2,
                indicatorCenterX + indicatorWidth / 2,
                indicatorCenterY + indicatorHeight / 2,
                paint);
        if (isSwitchIndicator) {
            // 按已用时间线性移动指示器
            long ct = System.currentTimeMillis() - startSwitchTimestamp;
            // The bar is drawn before this update, so each frame shows the previous step. Example:
            // width 300 with three children, switching from 50 to 250, gives distance 200 at 1 px
            // per ms, so at 100 ms the center is 150; past 200 ms it snaps to 250.
            float averageDistance = distance / switchTime;
            indicatorCenterX = (toIndicatorCenterX - distance) + averageDistance * ct;
            if (ct > switchTime) {
                isSwitchIndicator = false;
                indicatorCenterX = toIndicatorCenterX;
            }
            invalidate();
        }
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((RadioButton) getChildAt(i)).isChecked()) {
                // Every child is cast to RadioButton, so any other child type throws; column width
                // uses integer division.
                toIndicatorCenterX = (getWidth() / getChildCount()) * i + (getWidth() / getChildCount()) / 2;
                distance = toIndicatorCenterX - indicatorCenterX;
                startSwitchTimestamp = System.currentTimeMillis();
                isSwitchIndicator = true;
                group.invalidate();
            }
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(group, checkedId);
        }
    }
}

/*
 * Draws a circle centered in the view with a radius of half the measured width, filled first and
 * then outlined so the stroke sits on top. Both paints start transparent, so nothing shows until
 * the chainable setters, which return this, give them colors.
 */
package com.belbevo.sc.x.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DrawCircleView extends View {
    private Paint fillPaint;
    private Paint strokePaint;

    public DrawCircleView(Context context) {
        super(context);
        init();
    }

    public DrawCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        fillPaint =new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint=new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint.setColor(Color.TRANSPARENT);
        strokePaint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius follows width only, so a view shorter than it is wide cuts the circle off at
        // top and bottom; integer division floors odd sizes.
        canvas.drawCircle(getMeasuredWidth() / 2,
                getMeasuredHeight() / 2,
                getMeasuredWidth() / 2,
                fillPaint);
        canvas.drawCircle(getMeasuredWidth() / 2,
                getMeasuredHeight() / 2,
                getMeasuredWidth() / 2,
                strokePaint);
    }

    /**
     * The setters only change the paints and do not invalidate, so a new look appears at the next
     * redraw.
     */
    public DrawCircleView setFillColor(@ColorInt int color){
        fillPaint.setColor(color);
        return this;
    }

    /**
     * A stroke is centered on the circle's edge, so half its width falls outside the view's width.
     */
    public DrawCircleView setStrokeWidth(float value){
        strokePaint.setStrokeWidth(value);
        return this;
    }

    public DrawCircleView setStrokeColor(@ColorInt int color){
        strokePaint.setColor(color);
        return this;
    }
}

/*
 * Draws a ring: a full background circle, then over it an arc whose sweep is progress/max of a
 * full turn, starting at startArc and going counterclockwise (negative sweep). For example,
 * progress 80 of 100 sweeps -288 degrees. Colors, stroke width, start angle, max and progress come
 * from the CircleProgressBar attributes, with defaults when they are unset.
 */
package com.belbevo.sc.x.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belbevo.sc.x.R;

public class CircleProgressBar extends View {
    private final Paint paint;
    private final Paint bgPaint;

    private float max = 100;//进度最大值
    private float progress = 89;//当前进度
    private float strokeWidth;//线条宽度
    private float startArc = -75;//起始角度

    private RectF oval;//弧线所在的矩形，须为正方形，否则是椭圆

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources r = context.getResources();
        // Attributes are read by index (0 background color, 1 progress color, 2 max, 3 progress, 4
        // start angle, 5 stroke width), so these indices must follow the styleable's order.
        TypedArray ta = r.obtainAttributes(attrs, R.styleable.CircleProgressBar);
        int bgColor = ta.getColor(0, ResourcesCompat.getColor(r, R.color.white_c250, null));
        int progressColor = ta.getColor(1, ResourcesCompat.getColor(r, R.color.blue, null));

        strokeWidth = ta.getDimension(5, 4);
        startArc=ta.getFloat(4,-75);
        max = ta.getFloat(2, 100);
        progress = ta.getFloat(3, 80);
        ta.recycle();

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built once from the measured size and then reused; the radius is inset by half the
        // stroke so the line stays inside the view. Example: 100x60 with stroke 4 gives center
        // (50,30), radius 28 and rect (22,2,78,58).
        if (oval == null) {
            int w = getMeasuredWidth() / 2;
            int h = getMeasuredHeight() / 2;
            int r = (int) (Math.min(w, h) - strokeWidth / 2);
            oval = new RectF(w - r, h - r, w + r, h + r);
        }
        //画背景圆环
        canvas.drawArc(oval, startArc, -360, false, bgPaint);
        //在此基础上画进度，正负方向已经决定
        canvas.drawArc(oval, startArc, -360 * progress / max, false, paint);
    }
}

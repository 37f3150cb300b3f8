/*
 * Draws a vertical fade under a title bar. Each one-pixel row is a full-width line in one RGB
 * color whose alpha changes linearly with the row index: opaque at the top and fading downward, or
 * fading in from transparent when reversed.
 */
package com.belbevo.sc.x.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belbevo.sc.x.R;

/**
 * 标题栏下方阴影view
 */

public class TitleBarShadowView extends View {

    private final Paint paint;
    private final int startColor;//开始颜色
    private final boolean isReversed;//颜色由浅->深。反转风向

    public TitleBarShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getResources().obtainAttributes(attrs, R.styleable.TitleBarShadowView);
        // Index 1 of the styleable holds the color and defaults to the white color resource; only
        // its RGB bits are used when drawing.
        startColor = typedArray.getColor(1, ResourcesCompat.getColor(getResources(), R.color.white, null));
        isReversed = typedArray.getBoolean(0, false);
        typedArray.recycle();

        paint = new Paint();
        paint.setStrokeWidth(1f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int height = getHeight();
        int width = getMeasuredWidth();

        for (int i = 0; i < height; i++) {
            // Alpha ramp: with height 4 the rows get 0, 63, 127, 191, and when not reversed they
            // become 255, 192, 128, 64.
            int ff = (255 * i) / height;
            if (!isReversed)
                ff = 255 - ff;
            // The start color's own alpha is masked off and replaced by the row's ff value in the
            // top byte.
            int color = ff << 24 | (startColor & 0x00ffffff);
            paint.setColor(color);
            canvas.drawLine(0, i, width, i, paint);
        }
    }

}

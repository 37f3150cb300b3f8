/*
 * Replaces TabLayout's own indicator with a fixed-size bar that follows a ViewPager's scrolling.
 * The constructor reads the bar's width and height from attributes and sets the built-in
 * indicator's height to zero. setupWithViewPager registers a page listener that moves the bar's
 * centre, and onDraw paints the bar along the bottom edge.
 */
package com.belbevo.sc.x.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.belbevo.sc.x.R;

public class MyTabLayout extends TabLayout {
    private Paint paint;
    private float w = 150, h = 10;
    /**
     * X position of the bar's centre; it stays 0 until the first scroll callback.
     */
    private float center;
    /**
     * Set once from the measured width on the first scroll callback and kept afterwards, so a
     * later change of width does not update it.
     */
    private int tabW;
    private int tabCount;
    private ViewPager boundPager;
    private ViewPager.OnPageChangeListener pageListener;

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(paint==null){
            paint=new Paint();
            paint.setColor(ContextCompat.getColor(context,R.color.blue));
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTabLayout);
        w = typedArray.getDimension(1, getResources().getDimension(R.dimen.tabLayout_indicator_width));
        h = typedArray.getDimension(0, getResources().getDimension(R.dimen.tabLayout_indicator_height));
        typedArray.recycle();
        // Hides the built-in indicator so only the bar drawn in onDraw shows.
        setSelectedTabIndicatorHeight(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is w wide, centred on center, and fills the bottom h pixels.
        canvas.drawRect(center - w / 2, getHeight() - h, center + w / 2, getHeight(), paint);
    }

    @Override
    public void setupWithViewPager(@Nullable final ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        // This check runs only after super has already bound the pager.
        if (viewPager == null || viewPager.getAdapter() == null)
            throw new NullPointerException("ViewPager或其Adapter不可为null");

        // Read once at bind time; later changes to the adapter's count do not update it.
        tabCount = viewPager.getAdapter().getCount();
        // Removing the listener from the previous pager stops it from still moving the bar after a
        // rebind.
        if (boundPager != null && pageListener != null)
            boundPager.removeOnPageChangeListener(pageListener);
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (tabW == 0)
                    tabW = getMeasuredWidth() / tabCount;
                // Width 900 with 3 tabs gives tabW 300; at position 1 with offset 0.5, center is
                // 300 + 150 + 150 = 600, halfway between tabs 1 and 2.
                center = (tabW * position + tabW / 2) + tabW * positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        boundPager = viewPager;

    }
}

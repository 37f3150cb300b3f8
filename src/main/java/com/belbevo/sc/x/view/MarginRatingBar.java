/*
 * Draws a row of star bitmaps, full, half or empty, for a float rating and lets the user set the
 * rating by tapping or by dragging sideways. initView reads the star images, rating, star count
 * and enabled state from XML attributes. onDraw places one star in each equal-width slot.
 * onTouchEvent and performClick both pass an x position to changeRating, which turns it into a
 * half-star step. A drag is classed once per gesture, after it passes the touch slop, as
 * horizontal or not, and only horizontal drags change the rating while moving.
 */
package com.belbevo.sc.x.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belbevo.sc.x.R;

public class MarginRatingBar extends View{
    private Bitmap star_null;
    private Bitmap star_half;
    private Bitmap star_fill;

    private float rating;
    private int numSize;
    private boolean enabled;

    public MarginRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public MarginRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setClickable(true);
        Resources resources = context.getResources();

        // When the XML omits them, numSize defaults to 5 stars, rating to 0 and enabled to true.
        TypedArray typedArray = resources.obtainAttributes(attrs, R.styleable.MarginRatingBar);
        int null_resId = typedArray.getResourceId(5, R.mipmap.ic_star_null);
        int half_resId = typedArray.getResourceId(4, R.mipmap.ic_star_half);
        int fill_resId = typedArray.getResourceId(3, R.mipmap.ic_star_fill);
        rating = typedArray.getFloat(2, 0f);
        numSize = typedArray.getInt(1, 5);
        enabled = typedArray.getBoolean(0, true);
        typedArray.recycle(); // 一定要调用recycle方法

        setEnabled(enabled);
        star_null = BitmapFactory.decodeResource(getResources(), null_resId);
        star_half = BitmapFactory.decodeResource(getResources(), half_resId);
        star_fill = BitmapFactory.decodeResource(getResources(), fill_resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < numSize; i++) {
            // With width 500 and 5 stars the slots are 100 wide, so star 2 is centred at (200 +
            // 300) / 2 = 250; integer division can leave a few pixels unused on the right.
            int x = (getMeasuredWidth() / numSize * i + getMeasuredWidth() / numSize * (i + 1)) / 2;
            int y = getMeasuredHeight() / 2;

            Bitmap bm = null;
            // With rating 2.5, stars 0 and 1 pass i <= 1.5 and are full, star 2 is below 2.5 and
            // is half, and stars 3 and 4 are empty.
            if (i <= rating - 1)
                bm = star_fill;
            else if (i < rating)
                bm = star_half;
            else
                bm = star_null;
            canvas.drawBitmap(bm, x - bm.getWidth() / 2, y - bm.getHeight() / 2, null);
        }

    }


    /**
     * downX and downY hold the ACTION_DOWN position; isDraw marks that this gesture has been
     * classed and isHDraw that it was classed as horizontal; both flags are cleared on ACTION_UP.
     */
    private float downX, downY;
    private boolean isDraw, isHDraw;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calling super first keeps the clickable view's own click handling, which ends in
        // performClick for a tap.
        super.onTouchEvent(event);
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The click that follows a horizontal drag keeps the rating where the finger lifts.
                if (isHDraw) downX = event.getX();
                isDraw=false;
                isHDraw=false;
                break;
            case MotionEvent.ACTION_MOVE:
                if(!isDraw) {
                    float nowX = event.getX();
                    float nowY = event.getY();
                    Log.d("Zhou_an", "onTouchEvent: " + nowX + ":" + nowY);
                    float dx = Math.abs(nowX - downX);
                    float dy = Math.abs(nowY - downY);
                    float mt = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (dx > mt | dy > mt) {
                        isDraw = true;
                        // A tie counts as horizontal, so a drag at 45 degrees changes the rating.
                        isHDraw = dx >= dy;
                    }
                }
                break;
        }

        if (!isHDraw)
            return true;
        // Once a drag is horizontal the parent, such as a scrolling list, can no longer take the
        // gesture, and every later event, including ACTION_UP, sets the rating from its own x.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        changeRating(x);
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        // A tap uses the press position, so the star under the finger decides the rating.
        changeRating(downX);
        invalidate();
        return super.performClick();
    }

    private void changeRating(float x) {
        // Rounds up to the next half step. With width 500, 5 stars and x 130, t is 1.3 and the
        // rating is 1.3 + 0.5 - 0.3 = 1.5. A value already on a half step also moves up, so t 1.0
        // becomes 1.5, and results above numSize are capped at numSize.
        float t=x / getWidth() * numSize;
        rating = t+0.5f- (t % 0.5f);
        rating = rating > numSize ? numSize : rating;
    }

    /**
     * The value is not range-checked; onDraw fills every star for any value of numSize or more.
     */
    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    public float getRating() {
        return rating;
    }

}

/*
 * Builds a title bar in code as a RelativeLayout. It holds a back icon at the left, a centred
 * title, and a text button at the right, all vertically centred. The initial title, right text and
 * back-icon visibility come from the TitleBar XML attributes, and setters change them later. Click
 * handlers go to the back icon and the right text, either as two View listeners or through one
 * two-method interface.
 */
package com.belbevo.sc.x.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.ScreenUtils;

/**
 * 标题栏: 左侧返回, 中间标题, 右侧文字按钮
 */
public class TitleBar extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivBack;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 12dp in pixels from the application's display metrics, cut to an int. It pads the back
        // icon on all sides and the right text on its left and right.
        int padding = (int) ScreenUtils.dp2px(12);

        ivBack = new ImageView(context);
        ivBack.setImageResource(R.mipmap.icon_back_n);
        ivBack.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(ivBack, backParams);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        tvRight = new TextView(context);
        tvRight.setTextColor(Color.parseColor("#2B7DF2"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(tvRight, rightParams);

        // The views must already exist here, because the attribute values are written straight
        // into them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tvTitle.setText(typedArray.getText(R.styleable.TitleBar_title_text));
        // This goes through setRightText, so a missing or empty right_text leaves the button
        // hidden.
        setRightText(typedArray.getString(R.styleable.TitleBar_right_text));
        // show_back defaults to true, so the back icon shows unless the attribute turns it off.
        ivBack.setVisibility(typedArray.getBoolean(R.styleable.TitleBar_show_back, true) ? VISIBLE : GONE);
        typedArray.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        // The right button takes up space only when it has text. Null or an empty string makes it
        // GONE.
        tvRight.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnTitleBarClickListener(@Nullable View.OnClickListener left, @Nullable View.OnClickListener right) {
        // Passing null for a side clears that side's click handler.
        ivBack.setOnClickListener(left);
        tvRight.setOnClickListener(right);
    }

    public void setOnTitleBarClickListener(final OnTitleBarClickListener listener) {
        // Adapts the two-method interface into two View listeners. The method references are bound
        // immediately, so a null listener throws NullPointerException here.
        setOnTitleBarClickListener(listener::onLeftButtonClickListener, listener::onRightButtonClickListener);
    }

    public interface OnTitleBarClickListener {
        void onLeftButtonClickListener(View v);

        void onRightButtonClickListener(View v);
    }
}

/*
 * Collects status-bar options for one activity through chained setters after from(). Nothing
 * touches the window until process() runs. process() applies the options together: a transparent
 * status bar that content draws under, dark status-bar icons, and extra top padding on a title
 * view so it clears the bar. setStatusbarBg can also be used alone on any view.
 */
package com.belbevo.sc.x.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏设置: 透明状态栏, 浅色状态栏文字, 标题栏下移状态栏高度
 */
public class StatusBarUtils {
    private final Activity activity;
    private boolean lightStatusBar;
    private boolean transparentStatusBar;
    private View actionBarView;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils from(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setLightStatusBar(boolean lightStatusBar) {
        this.lightStatusBar = lightStatusBar;
        return this;
    }

    public StatusBarUtils setTransparentStatusbar(boolean transparentStatusBar) {
        this.transparentStatusBar = transparentStatusBar;
        return this;
    }

    public StatusBarUtils setActionbarView(View actionBarView) {
        this.actionBarView = actionBarView;
        return this;
    }

    public void process() {
        // Below API 23, every option is ignored, including the title-view padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Window window = activity.getWindow();
        // Starts from the decor view's current flags and only ORs new ones in, so flags set
        // elsewhere are kept.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (transparentStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            // The layout flags let content extend under the status bar, which is now fully
            // transparent because its colour is 0.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (lightStatusBar) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        // Padding is added only when the bar is transparent, because only then does content sit
        // under it.
        if (transparentStatusBar && actionBarView != null) setStatusbarBg(actionBarView);
    }

    /**
     * 视图顶部留出状态栏高度
     */
    public static void setStatusbarBg(View view) {
        int height = getStatusBarHeight(view);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        // A fixed positive height grows by the status-bar height so the extra padding does not
        // squeeze the content. wrap_content and match_parent are negative constants, so they are
        // left alone. Each call adds the height again, so call this once per view.
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0)
            view.getLayoutParams().height += height;
    }

    private static int getStatusBarHeight(View view) {
        // Looks up the platform's status_bar_height dimension by name. If it is not found, the
        // height is 0 and the view keeps its padding.
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    }
}

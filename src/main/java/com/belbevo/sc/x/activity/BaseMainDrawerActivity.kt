/*
 * Base for main screens that host a navigation drawer whose header shows the current user. A
 * subclass must call setDrawerLayout before onStart, back presses or menu selection, because
 * drawerLayout and navView are dereferenced with !! everywhere. Login state from LocalDataManager
 * decides whether the drawer can open and whether header taps lead to user info or login. onStart
 * re-reads the cached user and redraws the header. Drawer items launch feature screens, and
 * results from user info or settings can switch role or reopen the map screen.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.UserData
import com.belbevo.sc.x.utils.MLog

import org.xutils.x

abstract class BaseMainDrawerActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    protected fun openLoginActivity() {
        startActivity(LoginActivity.getStartIntent(this))
    }

    /**
     * This is meant for the subclass's user button: logged-in users get the drawer, everyone else
     * the login screen.
     */
    protected fun clickUserBtn() {
        if (LocalDataManager.getInstance().isLogin) {
            drawerLayout!!.openDrawer(GravityCompat.START)
        } else {
            openLoginActivity()
        }
    }
    private var drawerLayout: DrawerLayout? = null
    private var navView: NavigationView? = null

    /**
     * This holds the last user data shown in the header and is compared in onStart to decide
     * whether to redraw.
     */
    private var userData: UserData? = null

    protected fun setDrawerLayout(navigationView: NavigationView, drawerLayout: DrawerLayout) {
        this.navView = navigationView
        this.drawerLayout = drawerLayout

        // The listeners need navView, so both fields are assigned before initNavigation runs.
        initNavigation()
    }

    private fun setViewData() {
        // The listener calls setViewData again when the stored data changes, so the header
        // refreshes itself after updates. When no user data is present, the header is left
        // untouched.
        val userData = LocalDataManager.getInstance().getUserData(object : LocalDataManager.DataChangeListener {
            override fun dataUpdate() {
                setViewData()
            }
        })
        if (userData != null) {
            MLog.i("展示用户信息")
            val headPhotoUrl = userData.headPhotoUrl
            // If there is no photo URL, the header falls back to the bundled default avatar
            // instead of keeping an old image.
            if (!TextUtils.isEmpty(headPhotoUrl)) {
                x.image().bind(navView!!.getHeaderView(0).findViewById(R.id.iv_user_head) as ImageView, headPhotoUrl)
            } else {
                (navView!!.getHeaderView(0).findViewById(R.id.iv_user_head) as ImageView).setImageResource(R.mipmap.icon_avatar)
            }
            (navView!!.getHeaderView(0).findViewById(R.id.tv_user_name) as TextView).text = userData.nickName
            (navView!!.getHeaderView(0).findViewById(R.id.tv_user_mark) as TextView).text = userData.info
        }
    }

    private fun initNavigation() {
        navView!!.setNavigationItemSelectedListener(this)
        // A null tint list shows the menu icons in their own colors rather than a uniform tint.
        navView!!.itemIconTintList = null

        // A single handler serves the avatar, name and note in the header, so tapping any of them
        // behaves the same.
        val headClick = { v: View ->
            val localDataManager = LocalDataManager.getInstance()
            if (localDataManager.isLogin) {
                // REQUEST_USER_INFO is handled in onActivityResult, where the returned role flag
                // is applied.
                startActivityForResult(UserInfoActivity.getStartIntent(this), REQUEST_USER_INFO)
            } else {
                openLoginActivity()
            }
        }
        navView!!.getHeaderView(0).findViewById<View>(R.id.iv_user_head).setOnClickListener(headClick)
        navView!!.getHeaderView(0).findViewById<View>(R.id.tv_user_mark).setOnClickListener(headClick)
        navView!!.getHeaderView(0).findViewById<View>(R.id.tv_user_name).setOnClickListener(headClick)
    }

    override fun onStart() {
        super.onStart()
        // When logged out, the drawer is locked closed, so it cannot be swiped open and only
        // appears through clickUserBtn after login.
        drawerLayout!!.setDrawerLockMode(if (LocalDataManager.getInstance().isLogin) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val newUserData = LocalDataManager.getInstance().getUserData(object : LocalDataManager.DataChangeListener {
            override fun dataUpdate() {
                setViewData()
            }
        })
        MLog.i("首页,onResume(),读取本地用户信息:" + newUserData)
        // The header is redrawn when nothing was cached or the stored data differs from the cache.
        // The !! in the third clause is only reached when userData is non-null, because the first
        // clause short-circuits.
        if (this.userData == null || this.userData != newUserData
                || (navView!!.getHeaderView(0).findViewById(R.id.tv_user_name) as TextView).text == this.userData!!.nickName) {
            this.userData = newUserData
            setViewData()
        }
    }

    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is already
     * closed.
     */
    override fun onBackPressed() {
        val dl = drawerLayout
        if (dl!!.isDrawerOpen(GravityCompat.START)) {
            dl.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.my_trip -> //行程
                startActivity(JourneyActivity.getStartIntent(this, JourneyActivity.FirstPage.RUNNING))
            R.id.my_wallet -> //钱包
                startActivity(UserWalletActivity.getStartIntent(this))
            R.id.my_reward -> //推荐有伙
                startActivity(RecommendActivity.getStartIntent(this))
            R.id.my_service -> //客服中心
                startActivity(CustomerServiceActivity.getStartIntent(this))
            // The settings result is handled only for result code 136, under request code 54.
            R.id.my_setting -> //设置
                startActivityForResult(SettingsActivity.getStartIntent(this), 54, object : ResultCallback {
                    override fun result(resultCode: Int, data: Intent?) {
                        if (resultCode == 136) {
                            // From the two rider main screens, every activity still tracked by the
                            // activity manager is finished first. Cleared weak references are
                            // skipped.
                            if (this@BaseMainDrawerActivity is MainRiderReadyActivity || this@BaseMainDrawerActivity is MainRiderActivity) {
                                val list = MainApplication.getActivityManager().baseActivitys
                                for (weakReference in list) {
                                    val ac = weakReference.get()
                                    ac?.finish()
                                }
                            }
                            // The map screen is started in every 136 case, whichever screen opened
                            // settings.
                            startActivity(MainMapActivity.getStartIntent(this@BaseMainDrawerActivity))
                        }
                    }
                })
        }

        // The drawer is closed after any item, including ids not listed, and returning true marks
        // the item as selected.
        drawerLayout!!.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, as is the REQUEST_USER_INFO result without
        // data.
        if (Activity.RESULT_OK != resultCode) return
        if (requestCode == REQUEST_USER_INFO && data != null) {
            // The role switch uses the initIsRider extra, and a missing extra counts as passenger
            // (false).
            MainApplication.getActivityManager().convertToRiderOrPassenger(this, data.getBooleanExtra("initIsRider", false))
        }
    }

    companion object {
        /**
         * This code is matched in onActivityResult. REQUEST_LOGIN is public for use by other
         * classes.
         */
        private val REQUEST_USER_INFO = 1101
        val REQUEST_LOGIN = 2111
    }

}

/*
 * Runs the launch screen: it collects startup data and then sends the user to the right screen.
 * onCreate sets up location, permissions and a notification check. For a logged-in user it also
 * starts three requests: user data, any in-progress order and the push id upload. Each success
 * sets its flag and posts a DataInitOver event. initView is called once directly and again by
 * every such event. It returns until the gates pass, then either follows a notification target,
 * opens a main screen chosen by login state, role and recovered order, or on first launch shows a
 * three-page auto-advancing intro. Failed requests retry every 10 s.
 */
package com.belbevo.sc.x.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.db.bean.UserData
import com.belbevo.sc.x.event.HttpErrorEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_CurrentOrderData
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_NewApkUrl
import com.belbevo.sc.x.http.callback.bean.R_UserInfo
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.BaseHttpAction
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_Cid
import com.belbevo.sc.x.http.request.bean.common.S_UpdateVer
import com.belbevo.sc.x.service.CacheCityListService
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.MyRuntimeException
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.UpdateService
import com.belbevo.sc.x.utils.simpleKotlin.getPointOnScreen
import com.belbevo.sc.x.utils.simpleKotlin.logW
import com.belbevo.sc.x.view.MDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IndexActivity : BaseActivity() {
    /**
     * Set true only after the user info request succeeds; it is one of the three gates initView
     * checks for logged-in users.
     */
    internal var isLoadUserData = false
    /**
     * True when the launch intent asks for order recovery or after the order request succeeds;
     * while false, initView keeps waiting for a logged-in user.
     */
    private var isRecoverOrder = false

    //是否上传了cid:
    private var isUploadedCID = false

    /**
     * Drives the intro pager's auto-advance. It is set to null when the intro's last button is
     * pressed, so a late message does nothing.
     */
    internal var viewPagerHandler: Handler? = null
    /**
     * Milliseconds between automatic intro page flips.
     */
    private val autoDelay = 3000

    /**
     * Empty marker event: posting it makes the subscribed initView re-check every gate on the main
     * thread.
     */
    class DataInitOver {
        companion object {

            fun postEvent() {
                EventBus.getDefault().post(DataInitOver())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.from(this)
                .setLightStatusBar(true) //设置状态栏亮色
                .setTransparentStatusbar(true) //设置状态栏透明
                .process()

        // The flag means an existing task was brought forward. Finishing here, before EventBus
        // registration and the requests, leaves the screens already shown untouched.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        // An extra of 2 under START_WANT skips both clearing the stored order and the order
        // request; an absent extra reads as -1.
        if (getIntent().getIntExtra(NotificationStartActivity.Companion.START_WANT, -1) == 2) {
            isRecoverOrder = true
        }
        //事件监听
        EventBus.getDefault().register(this)

        //权限
        requestBasePermission()

        //检查通知权限
        startNotification()

        //定位服务
        MainApplication.getLocationManager().start()

        // Order state survives only when recovery was requested by the intent.
        if (!isRecoverOrder) {
            //清除
            OrderManager.clearOrder()
        }

        //数据上报
        val localInstance = LocalDataManager.getInstance()
        // Logged-out users send none of the requests; their flags stay false, but initView's first
        // gate only applies to logged-in users.
        if (localInstance.isLogin()) {//如果已登录则对数据进行上传
            requestUserData()
            if (!isRecoverOrder) {
                //如果没接单的话　再去检查一下
                requestLoadingOrderData()
            }
            updateUserId()
        }
        setContentView(R.layout.activity_index)

        // Must follow setContentView because initView looks up views. A logged-out user can be
        // routed right here, while a logged-in one usually waits for events.
        initView(null)

        (findViewById(R.id.v_size) as View).post {
            //矫正一下～因为状态栏 和 全面屏 …… 有猫腻～～～～～～
            var screenSize_constructor = (findViewById(R.id.v_size) as View).getPointOnScreen()
            // Runs inside post, after layout, so the view has a screen position. The stored height
            // is never below displayMetrics.heightPixels: a measured y of 2100 with heightPixels
            // 2160 is stored as 2160.
            if (screenSize_constructor.y < (resources.displayMetrics).heightPixels) {
                screenSize_constructor.y = (resources.displayMetrics).heightPixels
            }
            logW("屏幕高度为: " + screenSize_constructor.y)
            LocalDataManager.getInstance().setScreenSize(screenSize_constructor)
        }
    }

    /**
     * When notifications are disabled, shows a dialog whose button opens this app's system details
     * page. Nothing waits for the result, so startup goes on either way.
     */
    private fun startNotification() {

        // 关于通知
        val notification_open_switch = NotificationManagerCompat.from(this).areNotificationsEnabled()//通知开关开没开
        MLog.i("通知权限是否开启: $notification_open_switch")
        if (!notification_open_switch) {
            val mAlertDialog = AlertDialog.Builder(this)
            mAlertDialog.setTitle("警告")
                    .setMessage("请开启通知权限以正常的使用")
                    .setPositiveButton("去开启"
                    ) { _, _ ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", MainApplication.getApp().packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }.show()
        }
    }

    /**
     * Every outcome ends in checkedVerOver: an empty URL, the update button, the cancel button,
     * dismissing the dialog or a failed request. That sets isCheckedVer and posts the event, so
     * initView is not left waiting on this check.
     */
    private fun updateVer() {
        val checkedVerOver: () -> Unit = {
            isCheckedVer = true
            DataInitOver.postEvent()
        }
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_UPDATE_VERSION)
                .showLoading(this)
                .callback(SimpleCallback(R_NewApkUrl::class.java)
                        .succeed { method, r_data ->
                            val data = r_data as? R_NewApkUrl
                            // A response that is not R_NewApkUrl gives null data and a null URL,
                            // and is treated as no update.
                            val url = data?.fileDownloadUrl
                            if (url.isNullOrEmpty()) {
                                checkedVerOver()
                            } else {
                                //执行更新
                                MDialog.Builder(this@IndexActivity)
                                        .setTitle("有可用更新")
                                        .setMsg("发现新版本，是否更新")
                                        .setRightButton("更新"
                                        ) { dilog ->
                                            startService(UpdateService.getStartIntent(this, data!!.fileDownloadUrl))
                                            // The download runs in UpdateService; the screen
                                            // continues its startup while it downloads.
                                            MToast.show("正在下载")
                                            dilog.dimiss()
                                            checkedVerOver()
                                        }
                                        .setLeftButton("取消"
                                        ) { dilog ->
                                            dilog.dimiss()
                                            checkedVerOver()
                                        }
                                        .setCancelListener { checkedVerOver() }
                                        .show()
                            }
                        }
                        .failed {
                            checkedVerOver()
                            false
                        }).post(S_UpdateVer()))
    }

    /**
     * Starts true, so initView's version gate passes from the beginning; checkedVerOver also
     * writes true.
     */
    internal var isCheckedVer = true

    /**
     * Fetches the in-progress order and hands it to OrderManager.continueOrder. The value is null
     * when the response body is null, so that case counts as no order and still marks recovery as
     * done.
     */
    internal fun requestLoadingOrderData() {
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_LOADING_ORDER)
                .showLoading(this)
                .callback(SimpleCallback(R_CurrentOrderData::class.java)
                        .succeed { method, r_data ->
                            if (r_data != null && r_data !is R_CurrentOrderData) {
                                MLog.e("订单数据格式不对")
                                // A non-null response of another type throws from the success
                                // callback instead of being read as no order.
                                throw MyRuntimeException("订单数据格式不对")
                            }
                            val data = r_data as? R_CurrentOrderData
                            OrderManager.continueOrder(data)
                            isRecoverOrder = true
                            DataInitOver.postEvent()
                        }.failed {
                            // The message from it.getMsg() is shown on each failed attempt, so a
                            // long outage shows a toast every 10 s.
                            MToast.show("订单恢复失败,正在重试:" + it.getMsg())
                            // Each failure schedules one retry after 10 s. The retry fails again
                            // in the same way, so it repeats for as long as the user stays logged
                            // in and this screen is not finishing.
                            Handler(Handler.Callback { msg_handler ->
                                if (LocalDataManager.getInstance().isLogin() && !isFinishing) {
                                    requestLoadingOrderData()
                                }
                                false//这个msg_handler只执行一次
                            }).sendEmptyMessageDelayed(0, 10000)
                            false
                        })
                .post(S_Empty()))
    }

    /**
     * Called both directly (with null) and by EventBus. Each call re-evaluates the flags, so the
     * last of the requests to succeed is the one that moves on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initView(over: DataInitOver?) {
        MLog.i("IndexActivity：初始化状态:CID上传" + isUploadedCID + "," + "订单还原" + isRecoverOrder + "," + "用户信息加载" + isLoadUserData + "," + "版本检测" + isCheckedVer)
        // For example, if the CID is uploaded and user data is loaded but the order request is
        // still retrying, this returns. The order success event then calls back in and passes.
        if (LocalDataManager.getInstance().isLogin() && (!isUploadedCID || !isRecoverOrder || !isLoadUserData)) {
            return
        }
        if (!isCheckedVer) {
            return
        }
        MLog.i("IndexActivity：信息初始化OK")
        // A pending notification target takes precedence over both the intro and normal routing.
        if (isNeedjumpByNotification()) {
            /**
             * 极光通知开启
             */
            jumpByNotification()

            finish()
            return
        }
        MLog.i("IndexActivity：开始根据数据情况进入主启动流程")
        val indexSP = getSharedPreferences(IS_INDEXED, Context.MODE_PRIVATE)
        // The SharedPreferences file and key are both IS_INDEXED; only the intro's last-page
        // button writes true.
        if (indexSP.getBoolean(IS_INDEXED, false)) {
            /**
             * 说明已经进入过app，直接启动页面 判断是否是否登录 决定登陆还是去主页面
             */
            val localInstance = LocalDataManager.getInstance()

            if (localInstance.isLogin()) {
                //登陆
                MLog.i("IndexActivity：initView: 已登录")
                //在此判断是否有进行中的订单
                if (OrderManager.isNeedRegain()) {//之前意外退出 或者意外被杀死～
                    MLog.i("IndexActivity：initView: 发现进行中订单")
                    val orderData = OrderManager.regainOrder()
                    if (orderData != null && orderData.isRider) {
                        startActivity(MainRiderActivity.getStartIntent(this@IndexActivity))
                    } else {
                        startActivity(MainMapActivity.getStartIntent(this@IndexActivity))
                    }
                    finish()
                } else {
                    MLog.i("IndexActivity：initView: 未发现进行中订单,还原页面ing,上次登陆身份为:" + LocalDataManager.getInstance().isRider)
                    if (LocalDataManager.getInstance().isRider) {//是骑手
                        // The !! relies on requestUserData having stored parsed user data before
                        // setting isLoadUserData, which the first gate requires for logged-in
                        // users.
                        if (LocalDataManager.getInstance().getUserData(null)!!.isOpenCar) {//是否开启接单模式
                            startActivity(MainRiderReadyActivity.getStartIntent(this@IndexActivity))
                        } else {//正常骑手
                            startActivity(MainRiderActivity.getStartIntent(this@IndexActivity))
                        }
                    } else {//当前为用户
                        startActivity(MainMapActivity.getStartIntent(this@IndexActivity))
                    }
                    finish()
                }
            } else {//没登陆的
                //去主页面 看首页和订单
                startActivity(MainMapActivity.getStartIntent(this@IndexActivity))
                finish()
            }
        } else {//最初启动
            (findViewById(R.id.tv_bg) as TextView).visibility = View.GONE
            (findViewById(R.id.vp_viewPager) as ViewPager).adapter = IndexPagerAdapter()
            // Each message moves one page forward and schedules the next until index 2 is showing.
            // For example, page 0 becomes page 1 at 3 s and page 2 at 6 s, and then no more
            // messages are sent. A user's manual swipe is built on from its current page.
            viewPagerHandler = Handler(Handler.Callback {
                if (viewPagerHandler == null) {
                    return@Callback false
                }
                if ((findViewById(R.id.vp_viewPager) as ViewPager).currentItem != 2) {//发现2 就不会再发Mseg
                    (findViewById(R.id.vp_viewPager) as ViewPager).currentItem = (findViewById(R.id.vp_viewPager) as ViewPager).currentItem + 1
                    viewPagerHandler!!.sendEmptyMessageDelayed(0, autoDelay.toLong())
                }
                false
            })
            // Schedules the first flip; later flips are scheduled by the callback itself.
            viewPagerHandler!!.sendEmptyMessageDelayed(0, autoDelay.toLong())
        }
    }

    /**
     * 上传用户id，失败时10秒后重试
     */
    internal fun updateUserId() {
        // Logs the JPush registration id.
        MLog.e("JPush registrationID 已注册：" + JPushInterface.getRegistrationID(applicationContext))
        val httpAction = SimpleHttpAction(HttpMethods.METHOD_UP_CID)
                .showLoading(this@IndexActivity)
                .callback(SimpleCallback(R_Empty::class.java).succeed { i, o ->
                    isUploadedCID = true
                    DataInitOver.postEvent()
                }.failed { MLog.e("cid上传失败!~~o(>_<)o ~~")

                    // Same 10 s retry chain as the order request. It stops once the user is no
                    // longer logged in or this screen is finishing.
                    Handler(Handler.Callback {
                        if (LocalDataManager.getInstance().isLogin() && !isFinishing) {
                            updateUserId()
                        }
                        false//这个handler只执行一次
                    }).sendEmptyMessageDelayed(0, 10000)
                    false
                })

        // Sends the member id as a string together with the stored cid.
        registerDestroyCancelHttpAction(httpAction.post(S_Cid("" + LocalDataManager.getInstance().memberId, LocalDataManager.getInstance().cid)) as BaseHttpAction)
        // An empty cid is only logged here; the request above has already been posted with it.
        if (TextUtils.isEmpty(LocalDataManager.getInstance().cid)) {
            MLog.e("cid为NULL ∑( ° △ °|||)︴ :,")
        }
    }

    /**
     * 刷新UserData
     */
    internal fun requestUserData() {
        // Clears stored user data first, so nothing from before this request remains once
        // isLoadUserData becomes true.
        LocalDataManager.getInstance().setUserData(null)
        //加载 首页信息 和 判断身份走向
        val user_data = SimpleHttpAction(HttpMethods.METHOD_USER_DATA)
                .showLoading(this)
                .callback(object : SimpleCallback<Any>(R_UserInfo::class.java) {

                    override fun doRequestSucceed(method: String, r_data: Any) {
                        super.doRequestSucceed(method, r_data)
                        // The cast assumes the body is R_UserInfo; any other type throws
                        // ClassCastException here.
                        LocalDataManager.getInstance().setUserData(UserData.parse(r_data as R_UserInfo))
                        isLoadUserData = true
                        DataInitOver.postEvent()
                    }

                    override fun doRequestFailed(errorEvent: HttpErrorEvent): Boolean {
                        MToast.show("连接失败,正在重试,请检查网络连接…")
                        Handler(Handler.Callback {
                            // A finishing screen stops the retry chain.
                            if (isFinishing) return@Callback false
                            if (LocalDataManager.getInstance().isLogin()) {
                                requestUserData()
                            } else {
                                // If the user logged out meanwhile, initView is called instead.
                                // Its first gate no longer applies, so routing can proceed.
                                initView(null)
                            }
                            false//这个handler只执行一次
                        }).sendEmptyMessageDelayed(0, 10000)
                        return false
                    }
                }
                )

        registerDestroyCancelHttpAction(user_data.post(Any()) as BaseHttpAction)
    }

    private fun requestBasePermission() {
        MLog.e("权限请求")
        // Request code 22. Whether the whole set is granted decides which callback below runs.
        requestPermission("需要权限", 22, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_DOCUMENTS, Manifest.permission.ACCESS_NOTIFICATION_POLICY),//手机设置上的那个免打扰权限～

                object : BaseActivity.IPermissionCallback {

                    override fun hasPermission() {
                        // The city list cache service starts only on grant, and only while the
                        // list is not cached yet.
                        if (!LocalDataManager.getInstance().isCacheCityList) {
                            /**
                             * 说明城市列表还没有被缓存
                             */
                            startService(CacheCityListService.getStartIntent())
                        }
                    }

                    // A denial only shows a toast; startup and routing continue anyway.
                    override fun noPermission(hasPermanentlyDenied: Boolean?) {
                        //必须加权限～
                        MToast.show("请务必允许所有权限,否则无法为您正常服务")
                    }
                })
    }

    //适配器
    inner class IndexPagerAdapter : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            // Pages 0 to 2 match getCount. Only page 2 has the button that completes the intro.
            val view: View? = when (position) {
                0 -> {
                    LayoutInflater.from(baseContext).inflate(R.layout.index1, null)
                }
                1 -> {
                    LayoutInflater.from(baseContext).inflate(R.layout.index2, null)
                }
                2 -> {
                    val vv = LayoutInflater.from(baseContext).inflate(R.layout.index3, null)
                    vv.findViewById<View>(R.id.btn_index).setOnClickListener {
                        // Stores the flag, so later launches skip the intro and route directly.
                        getSharedPreferences(IS_INDEXED, Context.MODE_PRIVATE).edit().putBoolean(IS_INDEXED, true).apply()
                        finish()
                        startActivity(MainMapActivity.getStartIntent(`this`))
                        // Removing the pending message and nulling the handler stops auto-advance
                        // once the intro is left.
                        viewPagerHandler?.removeMessages(0)
                        viewPagerHandler = null
                    }
                    vv
                }
                else -> throw MyRuntimeException("index页viewPager页多了: $position")
            }

            // The inflated view is both added to the container and returned as the item key, which
            // is what isViewFromObject compares against.
            container.addView(view)
            return view!!
        }

        /**
         * Removes only View items, which are the only kind instantiateItem returns.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                container.removeView(`object`)
            }
        }

        /**
         * Must stay in step with the three cases in instantiateItem and the stop index 2 in the
         * auto-advance handler.
         */
        override fun getCount(): Int {
            return 3
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

    }

    companion object {
        /**
         * Used as both the SharedPreferences file name and the boolean key inside it.
         */
        private val IS_INDEXED = "is indexed"
        private val REQUEST_LOGIN = 1598

        fun getStartIntent(context: Context): Intent {
            return Intent(context, IndexActivity::class.java)
        }
    }
}

/*
 * Runs the rider's ready screen, which shows today's score, income and order count fetched over
 * HTTP, the current order supplied by a presenter, city selection and a return-the-car action.
 * onCreate attaches the presenter, builds the views and registers a broadcast receiver that opens
 * the grab-order screen when an order is pushed. onStart runs each time the screen becomes
 * visible: it starts the GPS service and reloads the score and the order. A successful
 * return-the-car request replaces this screen with MainRiderActivity, and onDestroy unregisters
 * the receiver.
 */
package com.belbevo.sc.x.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.app.config.Config
import com.belbevo.sc.x.db.bean.City
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_RiderScore
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.presenter.IRiderReadyView
import com.belbevo.sc.x.presenter.MainRiderReadyPresenter
import com.belbevo.sc.x.reuse.NoMoreNotifyDecoration
import com.belbevo.sc.x.reuse.viewHolder.OrderViewHolder
import com.belbevo.sc.x.service.RiderGpsService
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_rider_ready.*
import org.greenrobot.eventbus.EventBus

class MainRiderReadyActivity : BaseMainDrawerActivity(), RecyclerViewAdapter2.OnItemClickListener<OrderData>, IRiderReadyView {

    companion object {
        /**
         * Request code for SelectCityActivity; onActivityResult accepts a city only when this code
         * comes back with RESULT_OK.
         */
        private const val REQUEST_IN_CITY = 54653
        fun getStartIntent(activity: BaseActivity): Intent {
            val intent = Intent(activity, MainRiderReadyActivity::class.java)
            return intent
        }
    }
    /**
     * Lazy, so layoutInflater is read on first use in initView, after the activity is attached,
     * rather than while the object is being constructed.
     */
    private val adapter by lazy { RecyclerViewAdapter2<OrderData>(layoutInflater) }
    private val presenter = MainRiderReadyPresenter()
    private var pushOrderBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Creation time, checked in onRestart against the time the current car was last changed.
     */
    private var onCreateTime:Long=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        setContentView(R.layout.activity_rider_ready)
        if (isNeedjumpByNotification()) {
            jumpByNotification()
        }
        EventBus.getDefault().register(this)
        initView()
        addPushOrderListener()
        onCreateTime=System.currentTimeMillis()
    }
    fun refreshRiderScore(){

        // Posts an empty request body, and on success writes score, today's income and today's
        // order count into the header views as text.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_SELECT_RIDER_SCORE)
                .callback(SimpleCallback(R_RiderScore::class.java)
                        .succeed { requestUrl, obj ->
                            val r = obj as R_RiderScore
                            tv_score.text = r.getDriverServerScore().toString() + ""
                            tv_income.text = r.getDriverTodayIncome().toString() + ""
                            tv_todayCount.text = r.getDriverTodayOrders().toString() + ""
                        })
                .post(S_Empty()))

    }
    override fun onRestart() {
        super.onRestart()
        // If the car was changed after this screen was created, the screen closes instead of
        // showing stale data; for example, created at 1000 and changed at 1500 gives 1500 > 1000,
        // so it finishes.
        if(LocalDataManager.getInstance().getChangeCurrentCarTime()>onCreateTime){
            finish()
        }
    }
    override fun onStart() {
        super.onStart()
        // Called on every onStart; for a service that is already running, Android delivers the
        // start intent again instead of creating a second instance.
        startService(RiderGpsService.startIntent)

        refreshRiderScore()

        presenter.refreshOrder()
        // The grab-order screen reopens while the stored cancel deadline is still ahead; for
        // example, a deadline of 10000 at time 9000 leaves 1000 > 0, so it opens.
        if(LocalDataManager.getInstance().getCanCancelRealTimeOrderMillis()-System.currentTimeMillis()>0) {
            startActivity(RiderGrabOrderActivity.getStartIntent(`this`))
        }

    }

    private fun addPushOrderListener(){
        // Keeps a second call from registering a second receiver, which onDestroy would never
        // unregister.
        if(pushOrderBroadcastReceiver!=null){
            return
        }
        pushOrderBroadcastReceiver = object :BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                // Finish the activities above this one, keeping any grab-order screen
                for (it in MainApplication.getActivityManager().baseActivitys){
                    val activity = it.get()
                    if(activity !is RiderGrabOrderActivity && activity !is MainRiderReadyActivity){
                        activity?.finish()
                    }
                    if(activity is MainRiderReadyActivity){
                        break
                    }
                }
                // The pushed order arrives in the "PUSH_PASSENGER_ORDER_DATA" extra and is handed
                // to the grab-order screen.
                val orderData = intent.getParcelableExtra<OrderData>("PUSH_PASSENGER_ORDER_DATA")
                startActivity(RiderGrabOrderActivity.getStartIntent(`this`,orderData))
            }
        }
        registerReceiver(pushOrderBroadcastReceiver,
                IntentFilter(Config.BROADCAST_ACTION_PUSH_ORDER_TO_RIDER))
    }

    override fun showOrder(data:OrderData?) {
        // A null argument fails both tests and clears the list; otherwise the single row is built
        // from OrderManager.riderRealOrder, not from the argument, and that value must be non-null
        // here.
        if(data?.isRunning()?:false||data?.orderPhase==4){
            adapter.setDatas(listOf(OrderManager.riderRealOrder!!));
        }else{

            adapter.setDatas(null);
        }

    }
    private fun initView() {
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).process()
        setDrawerLayout(nav_view, drawer_layout)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(NoMoreNotifyDecoration())
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // OrderViewHolder is the only holder, registered under view type 0.
        adapter.addHolder(OrderViewHolder(), 0)

        adapter.setOnItemClickListener(this)

        // The list stays empty until the presenter calls showOrder.
        adapter.datas=null

        iv_user.setOnClickListener { clickUserBtn() }
        v_todayOrderCount.setOnClickListener { startActivity(JourneyActivity.getStartIntent(`this`,JourneyActivity.FirstPage.ALL)) }
        v_todayIncomeMoney.setOnClickListener { startActivity(BillActivity.getStartActivity(`this`)) }
        tv_city.setOnClickListener { startActivityForResult(Intent(this, SelectCityActivity::class.java), REQUEST_IN_CITY) }
        btn_listener.setOnClickListener { onViewClicked(it) }
        tv_recycle_car.setOnClickListener { onViewClicked(it) }

        recyclerView.adapter = adapter

    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_listener -> {
                // While the current order is loading the tap is ignored; a null order counts as
                // not loading.
                if(OrderManager.riderRealOrder?.isLoading?:false){

                }else{
                    startActivity(RiderGrabOrderActivity.getStartIntent(this))

                }
            }
            R.id.tv_recycle_car -> {

                // This is the same return-the-car request as the double back press in
                // onBackPressed.
                registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_BACK_THE_CAR)
                        .callback(SimpleCallback(R_Empty::class.java)
                                .succeed{ _,_ ->

                                    startActivity(MainRiderActivity.getStartIntent(`this`))
                                    finish()
                                }
                                .failed {
                                    // On failure a toast asks the rider to try again later, and
                                    // the screen stays open.
                                    ToastUtils.show(applicationContext,"收车失败,请稍后再试")

                                    false
                                })
                        .post(S_Empty()))


            }
        }
    }

    private var lastClickBackTimeMillis:Long=0
    override fun onBackPressed() {
        // With the drawer open, the base class handles the press and no car request is sent.
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            super.onBackPressed()
        } else {
            // Only the hint path updates the timestamp; for example, a press at 5000 shows the
            // hint, a press at 5600 (600 ms later) sends the request, and a press at 6200 instead
            // (1200 ms later) shows the hint again.
            if(System.currentTimeMillis()-lastClickBackTimeMillis>1000){
                lastClickBackTimeMillis=System.currentTimeMillis()
                MToast.show("再次点击收车")
            }else{
                registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_BACK_THE_CAR)
                        .callback(SimpleCallback(R_Empty::class.java)
                                .succeed { _, _ ->

                                    startActivity(MainRiderActivity.getStartIntent(`this`))
                                    finish()
                                }
                                .failed {
                                    ToastUtils.show(applicationContext,"收车失败,请稍后再试")

                                    false
                                })
                        .post(S_Empty()))

            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from any request are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_IN_CITY&&data!=null) {
            // The city arrives in the "CITY_NAME" extra; a null value leaves both the label and
            // the stored city unchanged.
            val city=data.getParcelableExtra<City>("CITY_NAME")
            if(city!=null){
                tv_city.setText(city?.getCityName())
                LocalDataManager.getInstance().inCity=city;
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Setting the field back to null after unregistering keeps this block from unregistering
        // the same receiver twice.
        if(pushOrderBroadcastReceiver!=null){
            unregisterReceiver(pushOrderBroadcastReceiver)
            pushOrderBroadcastReceiver=null
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun onItemClick(holder: RecyclerViewAdapter2.BaseViewHolder<OrderData>, data: OrderData, position: Int) {
        // Only the first row responds; it routes by order phase: 2 opens the map to go to the
        // passenger, 3 opens the map for a running trip, 4 opens the proceeds screen, 7 opens the
        // map at pick-up, and other phases do nothing.
        when (position) {
            0 -> {

                when (data.orderPhase) {
                    2->{
                        startActivity(RiderMapActivity.getStartIntent(`this`, RiderMapActivity.RiderMapState.TO_PICK_UP_PASSENGER))
                    }
                    3 -> {

                        startActivity(RiderMapActivity.getStartIntent(`this`, RiderMapActivity.RiderMapState.RUNNING))

                    }
                    4->{
                        startActivity(RiderProceedsActivity.getStartIntent(this,data.orderId,data))
                    }
                    7->{
                        startActivity(RiderMapActivity.getStartIntent(`this`, RiderMapActivity.RiderMapState.PICK_UP_PASSENGER))
                    }
                    else -> {

                    }
                }

            }
            else -> {
            }
        }
    }

}

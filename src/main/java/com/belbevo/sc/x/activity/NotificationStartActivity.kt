/*
 * Routes a tap on a notification to the right screen. onCreate reads the want code and finishes at
 * once in two cases: for want 1, when the real-time order is past its cancel deadline or gone; and
 * when a matching screen is already in the activity list. Otherwise it builds a chain of nested
 * intents through pushNeedStartIntent. When this is the only tracked activity, an IndexActivity
 * intent comes first and the target is nested inside it. Want 2 first posts the order id and
 * builds and starts the chain only in the success callback.
 */
package com.belbevo.sc.x.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.app.config.NotificationStartWant
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_CurrentOrderData
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId

class NotificationStartActivity :BaseActivity(){
    @NotificationStartWant
    private val want : Int by lazy {
        intent.getIntExtra(WANT,0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(
                when(want){
                    // find real-time order
                    1->{
                        // A difference below zero means the cancel deadline has passed: with the
                        // deadline at 5000 and now at 6000, 5000 - 6000 = -1000 < 0, so this
                        // screen closes.
                        LocalDataManager.getInstance().canCancelRealTimeOrderMillis-System.currentTimeMillis()<0 || LocalDataManager.getInstance().pushingRealTimeOrder==null
                    }
                    else->false
                }
        ){
            finish()
            return
        }

        val baseActivitys = MainApplication.getActivityManager().baseActivitys
        var flag = false
        // Index 1 is read only when the list holds at least two entries, so the lookups below
        // cannot go out of range.
        if (baseActivitys.size>1) {
            when(want){
                // find real-time order
                1->{
                    // A null from get() fails both is checks, so flag stays false.
                    flag = baseActivitys[1].get() is RiderGrabOrderActivity || baseActivitys[1].get() is RiderMapActivity
                }
                // rider took the order
                2->{

                    (baseActivitys[1].get() as? MainMapActivity)?.let{
                        // First match the current order of the MainMapActivity just behind this
                        // screen in the list.
                        flag = it.orderId == intent.getStringExtra(ORDER_ID)
                    }
                    if(!flag){
                        // As a fallback, this scans every entry for a MainMapActivity whose
                        // oldOrderId equals the notified order id.
                        flag = baseActivitys.any { it.get().let { activity -> activity is MainMapActivity && activity.oldOrderId == intent.getStringExtra(ORDER_ID) } }
                    }
                }
            }
        }
        // A matching screen already exists, so nothing new is started.
        if(flag){
            finish()
            return
        }
        val startIntent = Intent()
        // With only this activity or none tracked, IndexActivity becomes the outermost intent and
        // the target is nested inside it.
        if (MainApplication.getActivityManager().baseActivitys.size <=1){
            pushNeedStartIntent(startIntent, IndexActivity.getStartIntent(this))
        }
        when(want){

            // find real-time order
            1->{
                pushNeedStartIntent(startIntent, MainRiderReadyActivity.getStartIntent(this))
                // Starts the first link of the chain: IndexActivity when it was pushed above,
                // otherwise MainRiderReadyActivity itself.
                startActivity(getNeedStartIntent(startIntent))
                finish()
            }
            // rider took the order
            2->{
                SimpleHttpAction(HttpMethods.METHOD_PASSENGER_GO_ON_ROUTE_ORDER)
                        .showLoading(getThis())
                        .callback(
                                SimpleCallback(R_CurrentOrderData::class.java)
                                        .succeed(
                                                object : SimpleCallback.RequestSucceed {
                                                    override fun succeed(code: String?, content: Any?) {

                                                        // The cast throws if the callback delivers any other
                                                        // type.
                                                        val canceledData = OrderData.parse(content as R_CurrentOrderData)
                                                        OrderManager.passenger_goOnDelayOrder(canceledData)
                                                        // finish() only schedules the close, so the calls
                                                        // below still run with this activity as context.
                                                        finish()

                                                            pushNeedStartIntent(startIntent,MainMapActivity.getStartIntent(this@NotificationStartActivity, MainMapActivity.Action.GO_ON_DELAY_ORDER))


                                                            // For a rider the chain is not started here;
                                                            // convertToRiderOrPassenger is called with false
                                                            // instead.
                                                            if(LocalDataManager.getInstance().isRider){
                                                                MainApplication.getActivityManager().convertToRiderOrPassenger(this@NotificationStartActivity, false)

                                                            }else{
                                                                startActivity(
                                                                        getNeedStartIntent(
                                                                                startIntent
                                                                        )
                                                                )
                                                            }
                                                    }
                                                }
                                        )
                        )
                        .post(S_OrderId(intent.getStringExtra(ORDER_ID)))
            }
            else->{

            }
        }
    }

    /**
     * Walks down the chain. Any intent that already carries a NotificationNeedStartIntent extra
     * passes the push on to that nested intent, and the first intent without one receives
     * startIntent plus START_WANT set to want. Example: with Index pushed first and MainRiderReady
     * second, the second call finds Index inside startIntent and recurses with it.
     */
    private fun pushNeedStartIntent(intent: Intent, startIntent: Intent){
        intent.getParcelableExtra<Intent>(NotificationNeedStartIntent)?.let {
            // The recursive call returns Unit, which is non-null, so the elvis branch runs only
            // when no nested intent exists.
            pushNeedStartIntent(it, startIntent)
        }?: intent.putExtra(NotificationNeedStartIntent,startIntent)
                .putExtra(START_WANT,want)
    }

    companion object {
        private const val ORDER_ID = "orderId"
        fun getStartIntent(context: Context, @NotificationStartWant want: Int) =  Intent(context,NotificationStartActivity::class.java)
                .putExtra(WANT,want)

        fun getStartIntent_findRealOrder(context: Context, orderId:String) =  getStartIntent(context,1).putExtra(ORDER_ID,orderId)

        fun getStartIntent_riderTakeOrder(context: Context,orderId:String) =  getStartIntent(context, 2)
                .putExtra(ORDER_ID,orderId)

        private const val WANT = "WANT"


        private const val NotificationNeedStartIntent = "NotificationNeedStartIntent"
        /**
         * pushNeedStartIntent writes this beside each nested intent, holding the want that built
         * the chain.
         */
        public val START_WANT = "startWant"
        /**
         * Returns only the first link of the chain, or null when nothing was pushed.
         */
        fun getNeedStartIntent(intent:Intent): Intent? {
            return intent.getParcelableExtra(NotificationNeedStartIntent)
        }
    }


}

/*
 * Fetches the passenger's current order and shows it, or shows none. It clears the shown order
 * whenever an OrderPaySucceedEvent arrives. The presenter subscribes to the default EventBus in
 * attachView and unsubscribes in detachView, so it gets events only between those calls. A
 * response that arrives after detach is dropped through the null-safe mView.
 */
package com.belbevo.sc.x.presenter

import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.event.OrderPaySucceedEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_CurrentOrderData
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainRiderReadyPresenter : BasePresenter<IRiderReadyView>() {

    override fun attachView(v: IRiderReadyView) {
        super.attachView(v)
        EventBus.getDefault().register(this)
    }

    override fun detachView() {
        super.detachView()
        EventBus.getDefault().unregister(this)
    }

    fun refreshOrder() {
        SimpleHttpAction(HttpMethods.METHOD_LOADING_ORDER)
                .callback(SimpleCallback(R_CurrentOrderData::class.java)
                        .succeed(object : SimpleCallback.RequestSucceed {
                            override fun succeed(msg: String?, any: Any?) {
                                // A null body or status "-1" becomes showOrder(null), meaning there is
                                // no current order.
                                val orderData = if (any == null || (any as R_CurrentOrderData).status == "-1") null else OrderData.parse(any)
                                mView?.showOrder(orderData)
                            }
                        })
                        .failed { _ -> false })
                .post(S_Empty())
    }

    /**
     * MAIN delivers the event on the main thread. Any OrderPaySucceedEvent clears the order,
     * whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun passengerCanceledOrder(event: OrderPaySucceedEvent) {
        mView?.showOrder(null)
    }
}

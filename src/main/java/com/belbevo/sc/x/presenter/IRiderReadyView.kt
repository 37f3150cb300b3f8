/*
 * View that receives an order to display, which may be null.
 */
package com.belbevo.sc.x.presenter

import com.belbevo.sc.x.db.bean.OrderData

interface IRiderReadyView: IBaseView {
    fun showOrder(orderData: OrderData?)
}

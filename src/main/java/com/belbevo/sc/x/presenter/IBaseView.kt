/*
 * Callbacks every presenter view offers for loading indicators and error messages.
 */
package com.belbevo.sc.x.presenter

interface IBaseView {
    fun showLoading()
    fun hideLoading()
    fun showErrorMessage()
    fun showFailureMessage(msg: String)
}

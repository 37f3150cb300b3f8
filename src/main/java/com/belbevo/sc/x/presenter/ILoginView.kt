/*
 * View callbacks LoginPresenter drives during password login, auth-code login and code requests.
 */
package com.belbevo.sc.x.presenter

interface ILoginView: IBaseView {
    fun noPassword()
    fun hintUnregister(msg: String)
    fun sentAuthCode()
    fun debugInputAuthCode(authCode: String)
    fun showLoginLoading()
    fun hideLoginLoading()
    fun loginFinish()
}

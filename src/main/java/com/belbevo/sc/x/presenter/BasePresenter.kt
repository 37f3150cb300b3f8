/*
 * Keeps the attached view weakly; subclasses read it through mView, which is null after detachView
 * or garbage collection.
 */
package com.belbevo.sc.x.presenter

import java.lang.ref.WeakReference

open class BasePresenter<V: IBaseView> {

    private var view: WeakReference<V>? = null

    protected val mView: V?
        get() = view?.get()

    open fun attachView(v: V) {
        this.view = WeakReference(v)
    }

    open fun detachView() {
        view = null
    }

}

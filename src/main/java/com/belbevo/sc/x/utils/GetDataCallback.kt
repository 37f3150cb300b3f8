/*
 * Collects one-shot listeners held through weak references and hands a single value to each one
 * still alive when findData runs, then discards the whole list. A lambda referenced only here may
 * be collected first; its get() then returns null and it is skipped.
 */
package com.belbevo.sc.x.utils

import java.lang.ref.WeakReference

/**
 * 结果监听
 */
class GetDataCallback<T> {
    /**
     * 结果监听
     */
    private var callbackList:  MutableList<WeakReference<((T) -> Unit)>>? = null

    /**
     * 添加函数回调,多个监听,
     */
    fun addCallback(function:  (T) -> Unit) {
        if (callbackList == null) {
            callbackList = ArrayList()
        }
        callbackList?.add(WeakReference(function))
    }

    /**
     * 获取数据
     */
    fun findData(data: T) {
        callbackList?.forEach { it.get()?.invoke(data) }
        callbackList?.clear()
        callbackList = null
    }

    override fun toString(): String {
        return "当前监听:${callbackList?.map { "${it.get()}," }}"
    }

}

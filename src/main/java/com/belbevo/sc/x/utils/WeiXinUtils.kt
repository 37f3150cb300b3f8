/*
 * Builds a WeChat API client for a context and registers the app with the same id used to create
 * it.
 */
package com.belbevo.sc.x.utils

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

fun createWXAPI(context: Context): IWXAPI {
    val mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)

    mWxApi.registerApp("YOUR_WECHAT_APP_ID")
    return mWxApi
}

@JvmName("createContextWXAPI")
fun Context.createWXAPI(): IWXAPI = createWXAPI(this)

/*
 * Android Service subclass whose only member is the onBind override every Service must declare.
 */
package com.belbevo.sc.x.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 *
 * 数据初始化服务
 *
 */
class DataInitService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        TODO("Not yet implemented")
    }
}

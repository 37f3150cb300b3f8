/*
 * Receives callbacks from the Getui push SDK's intent service and routes two of them into the app.
 * A pass-through message has its byte payload decoded as UTF-8 text, logged with its ids and
 * handed to PushGetManager.findPush. A newly assigned client id is stored through
 * LocalDataManager. The other callbacks and the service start hooks only log their arguments, and
 * the start hooks still defer to the base class.
 */
package com.belbevo.sc.x.push

import android.content.Context
import android.content.Intent
import android.util.Log

import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.utils.MLog
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTTransmitMessage

import kotlin.text.Charsets

class GTPushService : GTIntentService() {

    init {
        MLog.d("GTPushService() init")
    }

    override fun onReceiveServicePid(context: Context, pid: Int) {
        MLog.d("onReceiveServicePid() called with: context = [$context], pid = [$pid]")
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val appid = msg.appid
        val taskId = msg.taskId
        val messageId = msg.messageId
        val pkgName = msg.pkgName
        val clientId = msg.clientId

        val payload = msg.payload
        // Decodes the raw payload bytes as UTF-8; the same string is both logged and passed on, so
        // any parsing of it happens in findPush.
        val result = String(payload, Charsets.UTF_8)
        MLog.e(
            "onReceiveMessageData : " +
                    "\nappid : " + appid +
                    "\ntaskid : " + taskId +
                    "\nmessageid : " + messageId +
                    "\npkg : " + pkgName +
                    "\ncid : " + clientId +
                    "\nresult : " + result
        )
        PushGetManager.findPush(result)
    }

    override fun onReceiveClientId(context: Context, clientid: String) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = $clientid")
        // Stores the push client id so other code can read it back from LocalDataManager.
        LocalDataManager.getInstance().setCid(clientid)
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        MLog.d("onReceiveOnlineState() called with: context = [$context], online = [$online]")
    }

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        MLog.d("onReceiveCommandResult() called with: context = [$context], cmdMessage = [$cmdMessage]")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MLog.d("onStartCommand() called with: intent = [$intent], flags = [$flags], startId = [$startId]")
        // Returns the base class's start mode unchanged, so the logging adds no behaviour.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        MLog.d("onStart() called with: intent = [$intent], startId = [$startId]")
    }
}

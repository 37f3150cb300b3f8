/*
 * Shares a fixed invitation to WeChat chat, WeChat Timeline, Weibo and QQ, one route per button on
 * the screen. Each click builds a message from constant text, a web link and the app logo, then
 * hands it to that platform's SDK. Weibo results come back through the WbShareCallback methods
 * this activity implements, and QQ results come back through iUiListener; both are only logged.
 * The WeChat routes only send the request and get no result back here.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.createWXAPI
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.android.synthetic.main.activity_recommend.*
import java.io.ByteArrayOutputStream

/**
 * 推荐分享
 */
class RecommendActivity : BaseActivity(), WbShareCallback {

    /**
     * The QQ client is built on the first QQ share, with this activity as context, and the same
     * instance is reused for later shares.
     */
    private val mTencent: Tencent by lazy {
        Tencent.createInstance("YOUR_QQ_APP_ID", this)
    }

    companion object {

        /**
         * The returned intent carries no extras, so the screen needs no input from its caller.
         */
        fun getStartIntent(activity: BaseActivity): Intent = Intent(activity, RecommendActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend)
        // This runs after setContentView because titleBar is looked up in the inflated layout.
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)    //设置ActionBar的view
                .process()
        initView()
    }

    private fun initView() {
        // The first lambda handles the back action by closing the screen.
        titleBar.setOnTitleBarClickListener({
            finish()
        }, {

        })
        ll_weiXin.setOnClickListener { share_WeiXin() }
        ll_weiBo.setOnClickListener { share_WeiBo() }
        ll_pengYouQuan.setOnClickListener { share_PengYouQuan() }
        ll_QQ.setOnClickListener { share_QQ() }
        tv_showDetails.setOnClickListener { showDetails() }
    }

    /**
     * 微信好友
     */
    private fun share_WeiXin() {
        //初始化一个WXWebpageObject对象，填写分享的网页地址
        val textObj = WXWebpageObject()
        textObj.webpageUrl = "http://www.share-ride.example/pcindex.html"
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(textObj)
        msg.title = "快来用享搭车吧"
        msg.description = "巴拉巴拉巴拉巴拉"
        val baos = ByteArrayOutputStream()
        // The logo is decoded and written as lossless PNG bytes for the thumbnail, so the quality
        // value 100 has no effect on the output.
        BitmapFactory.decodeResource(resources, R.mipmap.logo).compress(Bitmap.CompressFormat.PNG, 100, baos)
        msg.thumbData = baos.toByteArray()

        val req = SendMessageToWX.Req()
        // The transaction tag lets a response be matched to its request; the Timeline route uses a
        // different tag.
        req.transaction = "share_WeiXin"
        req.message = msg
        // The session scene sends the link to a single chat; share_PengYouQuan builds the same
        // message and differs only in scene and tag.
        req.scene = SendMessageToWX.Req.WXSceneSession

        // The API object is created from the application context rather than from the activity.
        createWXAPI(MainApplication.getApp()).sendReq(req)
    }

    /**
     * 微博
     */
    private fun share_WeiBo() {
        val handler = WbShareHandler(this)
        // A new handler is created and registered on every share, before shareMessage is called.
        handler.registerApp()
        val weiboMessage = WeiboMultiMessage()//初始化微博的分享消息


        //step2.1: add text object into WeiboMultiMessage.
        val textObject = TextObject()
        textObject.title = "快来用享搭车呀"
        textObject.text = "巴拉巴拉……"
        textObject.actionUrl = "http://www.share-ride.example/pcindex.html"
        weiboMessage.textObject = textObject

        //step2.2: add picture object into WeiboMultiMessage.
        val pictureObject = ImageObject()
        pictureObject.setImageObject(BitmapFactory.decodeResource(resources,
                R.mipmap.logo))
        weiboMessage.imageObject = pictureObject

        handler.shareMessage(weiboMessage, false)
    }

    /**
     * The SDK reports the outcome to this activity as WbShareCallback, and each result is only
     * logged.
     */
    override fun onWbShareSuccess() {
        MLog.i("微博分享成功")
    }

    override fun onWbShareFail() {
        MLog.i("微博分享失败")
    }

    override fun onWbShareCancel() {
        MLog.i("微博分享被取消")
    }

    /**
     * 朋友圈
     */
    private fun share_PengYouQuan() {
        val textObj = WXWebpageObject()
        textObj.webpageUrl = "http://www.share-ride.example/pcindex.html"
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(textObj)
        msg.title = "快来用享搭车吧"
        msg.description = "巴拉巴拉巴拉巴拉"
        val baos = ByteArrayOutputStream()
        BitmapFactory.decodeResource(resources, R.mipmap.logo).compress(Bitmap.CompressFormat.PNG, 100, baos)
        msg.thumbData = baos.toByteArray()

        val req = SendMessageToWX.Req()
        req.transaction = "share_PengYouQuan"
        req.message = msg
        // The Timeline scene posts the link to the user's Moments feed instead of a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline

        createWXAPI(MainApplication.getApp()).sendReq(req)
    }

    /**
     * QQ
     */
    private fun share_QQ() {
        val params = Bundle()
        // The default type shares a link card built from the title, summary, image URL and target
        // URL below.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "快来用享搭车")
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "搭车就用享搭车")
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif")
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://share-ride.example/")
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "享搭车")
        // The click listener already runs on the UI thread, so runOnUiThread calls shareToQQ at
        // once.
        runOnUiThread { mTencent.shareToQQ(this, params, iUiListener) }
    }

    //QQ·回调
    private val iUiListener = object : IUiListener {
        override fun onCancel() {
            MLog.i("share onCancel")
        }

        override fun onComplete(response: Any) {
            MLog.i("share onComplete")
        }

        override fun onError(e: UiError) {
            // The code, detail and message are joined with commas; for example, code 1, detail d
            // and message m log as 1,d,m.
            val error = StringBuilder()
            error.append(e.errorCode)
                    .append(",")
                    .append(e.errorDetail)
                    .append(",")
                    .append(e.errorMessage)
            MLog.i("share onError:$error")
        }
    }

    /**
     * 了解详情
     */
    private fun showDetails() {
    }
}

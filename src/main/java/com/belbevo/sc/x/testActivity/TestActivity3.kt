/*
 * Shows a screen with two buttons that each post an S_Test, built from the button's letter ("W" or
 * "A"), to a fixed payment URL. The reply is parsed as R_Empty, and on success the returned data
 * is shown in a toast.
 */
package com.belbevo.sc.x.testActivity

import android.os.Bundle
import android.widget.Button
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.utils.MToast
import java.io.File

class TestActivity3 : BaseActivity() {

    lateinit var file: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test3)

        findViewById<Button>(R.id.button_W).setOnClickListener { onClick("W") }
        findViewById<Button>(R.id.button_A).setOnClickListener { onClick("A") }
    }

    /**
     * Only a succeed handler is attached. The request is built and posted anew on every click, so
     * repeated taps send repeated requests.
     */
    private fun onClick(orientation: String) {
        SimpleHttpAction("http://www.app-server.example/app-interface/pay/app")
            .callback(
                SimpleCallback(R_Empty::class.java)
                    .succeed { _, data -> MToast.show("请求成功,结果:$data") }
            )
            .post(S_Test(orientation))
    }

    private fun map(): HashMap<String, Any?> {
        return hashMapOf(
            "files" to null
        )
    }

}

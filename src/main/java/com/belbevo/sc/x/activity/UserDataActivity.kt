/*
 * Shows the signed-in user's profile for editing and saves the changes to the server. Fields are
 * filled from the UserData held by LocalDataManager. The avatar row opens a picker popup, and its
 * result comes back through onActivityResult, which starts a crop and sets isChangedAvatar. The
 * title bar's submit builds a UserData from the inputs and diffs it against the stored copy in
 * checkedChange, which sets isChanged. It then posts the changed fields, plus the cropped file
 * when the avatar changed, and on success merges them into the stored copy and finishes with
 * RESULT_OK.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.config.Config
import com.belbevo.sc.x.db.bean.UserData
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_UserDataChange
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_ChangeUserData
import com.belbevo.sc.x.reuse.viewHolder.PickImageViewHolder
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.PhotoPickUtil2
import com.belbevo.sc.x.utils.SimpleUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.RoundImageView
import com.belbevo.sc.x.view.TitleBar

import java.io.File
import java.util.HashMap

import org.xutils.x

class UserDataActivity : BaseActivity() {
    /**
     * Snapshot read in initUserData and used only to prefill the inputs; submit and its callback
     * read LocalDataManager again instead.
     */
    private var userData: UserData? = null
    /**
     * Set to true by checkedChange when any text field differs; submit checks it together with
     * isChangedAvatar to decide whether to send anything.
     */
    private var isChanged = false
    /**
     * Set only by the crop callback; it also decides whether the avatar file goes into the request
     * and whether the server's headPhotoUrl is stored.
     */
    private var isChangedAvatar: Boolean = false
    /**
     * A new popup is created on each avatar-row click and handed to the holder's setDefaultEvent.
     */
    private var popupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_data)

        initView()
        initUserData()
    }

    companion object {
        /**
         * Carries no extras, because the activity loads everything it shows from LocalDataManager.
         */
        fun getStartIntent(activity: BaseActivity): Intent {
            val intent = Intent(activity, UserDataActivity::class.java)
            return intent
        }
    }

    private fun initView() {
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).process()

        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        // The first listener closes the screen without saving; the second runs submit.
        titleBar.setOnTitleBarClickListener(View.OnClickListener { finish() },
                View.OnClickListener { submit() })

        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The first child of the content frame is only the anchor; with
                        // MATCH_PARENT sizes, Gravity.CENTER and zero offsets the popup covers the
                        // whole window.
                        val top = findViewById<View>(android.R.id.content) as ViewGroup
                        val parent = top.getChildAt(0)
                        val holder = PickImageViewHolder(this@UserDataActivity, null)
                        popupWindow = PopupWindow(holder.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        holder.setDefaultEvent(this@UserDataActivity, popupWindow)
                        popupWindow?.showAtLocation(parent, Gravity.CENTER, 0, 0)
                    }
                })

        findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The item order matches the codes 1, 2 and 3 used in initUserData and
                        // submit. Picking an item only changes the label, and submit maps that
                        // label back to a code.
                        val items = arrayOf<CharSequence>("男", "女", "其它")
                        val builder = AlertDialog.Builder(this@UserDataActivity)
                        builder.setItems(items) { dialog, which ->
                            val tvSex = findViewById<TextView>(R.id.tv_sex)
                            tvSex.text = items[which]
                        }.show()
                    }
                })
    }

    private fun initUserData() {
        // If no user data is stored, the let block is skipped and the inputs keep their layout
        // defaults.
        userData = LocalDataManager.getInstance().getUserData(null)
        userData?.let{
            val avatarPath = it.headPhotoUrl
            // The image is bound only for a non-empty path, so an empty URL leaves the layout's
            // default avatar.
            if (!TextUtils.isEmpty(avatarPath)) {
                x.image().bind(findViewById<RoundImageView>(R.id.iv_avatar), avatarPath)
            }
            findViewById<EditText>(R.id.et_nickName).setText(it.nickName)
            findViewById<EditText>(R.id.tv_job).setText(it.job)
            findViewById<EditText>(R.id.et_jobClass).setText(it.jobClass)
            findViewById<EditText>(R.id.tv_jobHouseName).setText(it.company)
            // Sex codes 1, 2 and 3 map to the same three labels offered by the sex dialog.
            findViewById<TextView>(R.id.tv_sex).text = SimpleUtils.switch_(it.sex, 1, "男", 2, "女", 3, "其它")
            findViewById<EditText>(R.id.et_age).setText(it.age.toString())
            findViewById<EditText>(R.id.tv_info).setText(it.info)
        }
    }

    private fun submit(){
        val editUserData=UserData().apply {
            // checkedChange never compares headPhotoUrl; only isChangedAvatar tracks the avatar.
            headPhotoUrl=Config.AVATAR_LOCAL_PATH
            nickName=findViewById<EditText>(R.id.et_nickName).text.toString()
            job=findViewById<EditText>(R.id.tv_job).text.toString()
            jobClass=findViewById<EditText>(R.id.et_jobClass).text.toString()
            company=findViewById<EditText>(R.id.tv_jobHouseName).text.toString()
            // The arguments are condition/value pairs that mirror the dialog items, with the
            // trailing true pairing the value 3 for any other label.
            sex=SimpleUtils.get(findViewById<TextView>(R.id.tv_sex).text.toString()=="男",1,findViewById<TextView>(R.id.tv_sex).text.toString()=="女",2,true,3)
            age=findViewById<EditText>(R.id.et_age).text.toString()
            info=findViewById<EditText>(R.id.tv_info).text.toString()
        }

        // This must run before the flag check below, because checkedChange is what sets isChanged.
        // Example: only age edited from 20 to 21, so isChanged becomes true and changeData carries
        // age "21" while the other fields keep S_ChangeUserData's defaults.
        val changeData = checkedChange(LocalDataManager.getInstance().getUserData(null), editUserData)

        if (!isChanged && !isChangedAvatar) {
            MToast.show("没有任何修改")
            return
        }

        // The "files" key is always present and holds null when the avatar did not change.
        val fileMap = HashMap<String, Any?>()
        if (isChangedAvatar) {
            val file = File(Config.AVATAR_LOCAL_PATH)
            fileMap["files"] = file
        } else {
            fileMap["files"] = null
        }


        // post sends the diff together with fileMap, and the callback is typed on
        // R_UserDataChange.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_CHANGE_USER_DATA).showLoading(this)
                .callback(object : SimpleCallback<Any>(R_UserDataChange::class.java) {
                    override fun doRequestSucceed(method: String, rData: Any) {
                        super.doRequestSucceed(method, rData)
                        // The cast matches the R_UserDataChange class passed to the SimpleCallback
                        // constructor.
                        val result = rData as R_UserDataChange
                        MToast.show("修改成功")
                        // This local shadows the field and is re-read, so the merge starts from
                        // the currently stored object.
                        val userData = LocalDataManager.getInstance().getUserData(null)
                        if (this@UserDataActivity.isChangedAvatar) {
                            // The server's URL is stored rather than the local crop path that
                            // submit placed in editUserData.
                            userData.headPhotoUrl = result.headPhotoUrl
                        }
                        // Only non-empty entries are copied. A field left unchanged keeps its
                        // stored value, and a field the user emptied is sent but keeps its old
                        // value locally.
                        if (!TextUtils.isEmpty(changeData.nickName)) {
                            userData.nickName = changeData.nickName
                        }
                        if (!TextUtils.isEmpty(changeData.age)) {
                            userData.age = changeData.age
                        }
                        if (!TextUtils.isEmpty(changeData.sex)) {
                            // The request carries sex as "1", "2" or "3", which is turned back
                            // into the stored Int here.
                            userData.sex = changeData.sex.toInt()
                        }
                        if (!TextUtils.isEmpty(changeData.signature)) {
                            // Request names differ from UserData: signature goes to info,
                            // occupation to job, trade to jobClass.
                            userData.info = changeData.signature
                        }
                        if (!TextUtils.isEmpty(changeData.company)) {
                            userData.company = changeData.company
                        }
                        if (!TextUtils.isEmpty(changeData.occupation)) {
                            userData.job = changeData.occupation
                        }
                        if (!TextUtils.isEmpty(changeData.trade)) {
                            userData.jobClass = changeData.trade
                        }
                        // Saving happens before setResult and finish, so the caller sees the
                        // updated data once it gets RESULT_OK.
                        LocalDataManager.getInstance().setUserData(userData)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }).post(changeData, fileMap))
    }

    private fun checkedChange(mainUserData: UserData?, changeUserData: UserData): S_ChangeUserData {
        val changeData = S_ChangeUserData()
        // A null stored copy counts every field as changed, so all of them are sent.
        if (mainUserData == null || mainUserData.nickName != changeUserData.nickName) {
            this.isChanged = true
            changeData.nickName = changeUserData.nickName
        }
        if (mainUserData == null || mainUserData.age != changeUserData.age) {
            this.isChanged = true
            // Concatenating with an empty string turns the age into the request's string form.
            changeData.age=""+changeUserData.age
        }
        if (mainUserData == null || mainUserData.sex != changeUserData.sex) {
            this.isChanged = true
            // Any code other than 1 or 2 is sent as "3", matching the fallback used when the label
            // is read back.
            changeData.sex=if(changeUserData.sex==1) "1" else if(changeUserData.sex==2) "2" else "3"
        }
        if (mainUserData == null || mainUserData.info != changeUserData.info) {
            this.isChanged = true
            changeData.signature=changeUserData.info
        }
        if (mainUserData == null || mainUserData.company != changeUserData.company) {
            this.isChanged = true
            changeData.company=changeUserData.company
        }
        if (mainUserData == null || mainUserData.jobClass != changeUserData.jobClass) {
            this.isChanged = true
            changeData.trade=changeUserData.jobClass
        }
        if (mainUserData == null || mainUserData.job != changeUserData.job) {
            this.isChanged = true
            changeData.occupation=changeUserData.job
        }
        return changeData
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or capture returns here and leaves the avatar and its flag untouched.
        if (resultCode != Activity.RESULT_OK)
            return
        when (requestCode) {
            // Both request codes take the same path: read the picked image, then start the square
            // crop under request code 65.
            45, 55 -> {
                // A null path ends the flow with no crop and no avatar change.
                val path = PhotoPickUtil2.getResultByOnActivityResult(this, data)
                if (path != null) {
                    MLog.e("选择的头像:$path")
                    // CropFixedActivity saves the square crop at Config.AVATAR_LOCAL_PATH, the file
                    // submit attaches.
                    startActivityForResult(CropFixedActivity.getStartIntent(this, path), 65, object : BaseActivity.ResultCallback {
                        // The preview is decoded from the crop file, and setting the flag here
                        // makes submit attach that same file.
                        override fun result(resultCode: Int, data: Intent?) {
                            (findViewById<RoundImageView>(R.id.iv_avatar)).setImageBitmap(BitmapFactory.decodeFile(Config.AVATAR_LOCAL_PATH))
                            this@UserDataActivity.isChangedAvatar = true
                        }
                    })
                }
            }
        }

    }
}

/*
 * Lets the user enter a vehicle's plate, type, colour, owner name, registration date and two
 * photos, then uploads them as a new car or as an edit of a car passed in the start intent.
 * onCreate builds the views and, when a Car extra is present, pre-fills them through
 * setChangeMode. The two inner holders fill one shared right-hand drawer with colour or
 * plate-prefix choices and write the pick back into the form and into carColor. Photo clicks set
 * request_img_id or request_img_rider before showing a picker popup, and onActivityResult reads
 * those flags to fill the matching path and preview. The submit button validates with checkInput
 * and then posts either the add or the change request, with picked photo files as extra parts.
 */
package com.belbevo.sc.x.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.config.Config
import com.belbevo.sc.x.db.bean.Car
import com.belbevo.sc.x.db.bean.ColorTextBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_CarData_add
import com.belbevo.sc.x.http.request.bean.common.S_CarData_change
import com.belbevo.sc.x.reuse.viewHolder.PickImageViewHolder
import com.belbevo.sc.x.utils.HideSoftInputFocusChangeListener
import com.belbevo.sc.x.utils.ItemDecorationAdapter
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.PhotoPickUtil2
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.ResourcesUtils
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.simpleKotlin.loadToView
import com.belbevo.sc.x.utils.simpleKotlin.smallBitmap
import com.belbevo.sc.x.view.DrawCircleView
import com.belbevo.sc.x.view.ImageDemoViewHolder
import com.belbevo.sc.x.view.TitleBar

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import org.xutils.image.ImageOptions
import org.xutils.x

class AddCarActivity : BaseActivity() {
    /**
     * Tells onActivityResult which photo slot the next image result belongs to. Each photo click
     * sets one of the two flags to true and the other to false. Image results are ignored while
     * both are false, and the flags are not reset after a result.
     */
    private var request_img_id = false
    private var request_img_rider = false
    /**
     * The picker popup from the latest photo click, kept so onActivityResult can dismiss it when a
     * result arrives.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Local file paths of the picked photos, null until one is picked. A non-null path is sent as
     * a File part on submit, and checkInput requires both paths only in add mode.
     */
    private var idCardPath: String? = null
    private var riderCardPath: String? = null
    /**
     * Colour int of the selected colour, where 0 means none chosen and checkInput rejects it. In
     * change mode it is set only if car.colorText matches the text of a Config.carColors entry.
     */
    private var carColor = 0
    /**
     * Written by clickLocation together with the tv_carLocation text.
     */
    private var carLocation: String? = null

    /**
     * Read lazily from the CAR extra. It is null when the activity was started with the
     * one-argument getStartIntent, so the form starts empty.
     */
    private val car: Car? by lazy {
        intent.getParcelableExtra(CAR)
    }

    /**
     * Both adapters are built once in initDrawer, and onViewClicked swaps one of them into
     * rv_drawer before opening the drawer.
     */
    private var drawer_colorAdapter: RecyclerViewAdapter2<ColorTextBean>? = null
    private var drawer_locationAdapter: RecyclerViewAdapter2<String>? = null
    /**
     * initView must run before setChangeMode, because setChangeMode's setText on et_carCode passes
     * through the TextWatcher that initView installs. For example, licenseNumber "XA12345" puts
     * "A12345" into the field, and the watcher turns it into "A 12345".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_car)
        ButterKnife.bind(this)
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).process()
        initView()
        car?.let { setChangeMode(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
    }

    /**
     * Wires the title bar back button, the drawer, the plate-number watcher and the focus
     * listeners, then gives focus to v_root so that neither text field starts focused.
     */
    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener(View.OnClickListener { onBackPressed() }, null)
        initDrawer()
        // Upper-cases typed letters and keeps a space after the first character of the plate number
        findViewById<EditText>(R.id.et_carCode).addTextChangedListener(object : TextWatcher {
            // Cursor position remembered across the nested onTextChanged calls that this watcher's
            // own setText and insert trigger. A later pass that makes no edit restores it and
            // clears it.
            private var selectionIndex: Int? = null

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // If any lowercase letter is present, the whole text is replaced with its
                // uppercase form. setText re-enters onTextChanged with text that has no lowercase,
                // so that inner pass can add the space and restore the cursor. The return stops
                // work on the now stale s.
                val matcher = Pattern.compile("[a-z]+").matcher(s)
                if (matcher.find()) {
                    if (selectionIndex == null) {
                        selectionIndex = findViewById<EditText>(R.id.et_carCode).selectionEnd
                    }
                    findViewById<EditText>(R.id.et_carCode).setText(s.toString().uppercase(Locale.getDefault()))
                    return
                }
                // Runs when the edit touches index 2 (start ≤ 2 and start+count ≥ 2) and the
                // second character is not a space. Because s holds at least start+count
                // characters, reading text[1] is in range. Typing "A" then "B" gives start=1,
                // count=1 and text "AB", so a space is inserted to make "A B".
                if (start <= 2 && start + count >= 2 && ' ' != findViewById<EditText>(R.id.et_carCode)
                        .text[1]
                ) {
                    if (selectionIndex == null) {
                        selectionIndex = findViewById<EditText>(R.id.et_carCode).selectionEnd
                    }
                    // The +1 moves the saved cursor past the inserted space. The insert re-enters
                    // this method, where the space check now fails and the cursor is restored.
                    selectionIndex = selectionIndex!! + 1
                    findViewById<EditText>(R.id.et_carCode).text.insert(1, " ")
                    return
                }
                // A pass that changes nothing puts the cursor back where it was before the
                // rewrites and ends the cycle.
                if (selectionIndex != null) {
                    findViewById<EditText>(R.id.et_carCode).setSelection(selectionIndex!!)
                    selectionIndex = null
                }
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
        findViewById<EditText>(R.id.et_carCode).onFocusChangeListener = HideSoftInputFocusChangeListener()
        findViewById<EditText>(R.id.et_master).onFocusChangeListener = HideSoftInputFocusChangeListener()
        findViewById<RelativeLayout>(R.id.v_root).requestFocus()
    }

    /**
     * The title and button text switch to edit wording only when IS_CHANGE is true. A car with the
     * flag false pre-fills the form but still submits as an add. The first plate character goes to
     * tv_carLocation and the rest to et_carCode.
     */
    private fun setChangeMode(car: Car) {
        if (intent.getBooleanExtra(IS_CHANGE, false)) {
            findViewById<TitleBar>(R.id.titleBar).setTitle("修改车辆")
            findViewById<Button>(R.id.btn_yesAdd).text = "确认修改"
        }
        findViewById<TextView>(R.id.tv_carLocation).text = car.licenseNumber.substring(0, 1)
        findViewById<EditText>(R.id.et_carCode).setText(car.licenseNumber.substring(1))
        findViewById<TextView>(R.id.tv_category).text = car.type
        findViewById<EditText>(R.id.et_master).setText(car.masterName)
        // Uses the same yyyy/MM/dd pattern that the submit handler parses back into epoch
        // milliseconds.
        findViewById<TextView>(R.id.tv_date).text = SimpleDateFormat(
            "yyyy/MM/dd",
            Locale.CHINA
        ).format(Date(car.registerTime))
        // The colour is matched by its text, and if several entries match, the last one wins. With
        // no match carColor stays 0, so checkInput asks for a colour even though tv_car_color
        // shows car.colorText.
        Config.carColors.forEach { bean -> if (car.colorText == bean.text) carColor = bean.color }
        // The near-white rgb(252,252,252) gets a 1px gray_c153 outline, and every other colour
        // gets none. The same rule is repeated in ColorSelectorHolder.bind and clickColor.
        if (carColor == Color.rgb(252, 252, 252)) {
            findViewById<DrawCircleView>(R.id.dcv_car_color)
                .setStrokeColor(ResourcesUtils.getColor(R.color.gray_c153))
                .setStrokeWidth(1f)
        } else {
            findViewById<DrawCircleView>(R.id.dcv_car_color)
                .setStrokeColor(0)
                .setStrokeWidth(0f)
        }
        findViewById<DrawCircleView>(R.id.dcv_car_color).setFillColor(carColor)
        findViewById<DrawCircleView>(R.id.dcv_car_color).invalidate()
        findViewById<TextView>(R.id.tv_car_color).text = car.colorText
        // Stored photos are shown from the car's URLs, but idCardPath and riderCardPath stay null.
        // So an edit sends no new photo unless the user picks one.
        val imageOptions = ImageOptions.Builder()
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER).build()
        x.image()
            .loadToView(car.carCardImg, findViewById<ImageView>(R.id.iv_idCard), imageOptions)
        x.image()
            .loadToView(car.riderCardImg, findViewById<ImageView>(R.id.iv_riderCard), imageOptions)
    }

    /**
     * The drawer starts locked closed, so it cannot be swiped open and is opened only by
     * onViewClicked. The listener unlocks it while it is open and locks it again on close.
     */
    private fun initDrawer() {
        drawer_colorAdapter = RecyclerViewAdapter2(layoutInflater)
        drawer_colorAdapter!!.setDatas(Config.carColors)
        drawer_colorAdapter!!.addHolder(ColorSelectorHolder(), 0)
        // Each character of this string becomes one single-character entry in the prefix list, in
        // this order.
        val locations =
            "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领".toCharArray()
        val l = ArrayList<String>()
        for (i in locations.indices) {
            l.add(locations[i].toString() + "")
        }
        drawer_locationAdapter = RecyclerViewAdapter2(layoutInflater)
        drawer_locationAdapter!!.setDatas(l)
        drawer_locationAdapter!!.addHolder(CarLocationSelectorHolder(), 0)
        findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(object :
            DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        })
        findViewById<RecyclerView>(R.id.rv_drawer).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_drawer).addItemDecoration(
            ItemDecorationAdapter()
                .setStartX(ScreenUtils.dp2px(20f)).setIsDrawTop(false)
                .setColor(ResourcesUtils.getColor(R.color.white_c238))
        )
    }

    @OnClick(
        R.id.ll_carCategory,
        R.id.ll_color,
        R.id.tv_carLocation,
        R.id.fl_riderCard,
        R.id.fl_idCard,
        R.id.tv_idRiderDemo,
        R.id.tv_idDemo,
        R.id.btn_yesAdd,
        R.id.v_date
    )
    /**
     * Moving focus to v_root first takes focus away from the text fields before any click is
     * handled.
     */
    fun onViewClicked(view: View) {
        findViewById<RelativeLayout>(R.id.v_root).requestFocus()
        when (view.id) {
            R.id.ll_carCategory -> startActivityForResult(
                SelectCarCategoryActivity.getStartIntent(this),
                REQUEST_CATEGORY
            )

            R.id.ll_color -> {
                findViewById<RecyclerView>(R.id.rv_drawer).adapter = drawer_colorAdapter
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.RIGHT)
            }

            R.id.tv_carLocation -> {
                findViewById<RecyclerView>(R.id.rv_drawer).adapter = drawer_locationAdapter
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.RIGHT)
            }

            // A new picker holder and popup are built on every click, replacing popupWindow. The
            // flags route the eventual image result to the rider photo.
            R.id.fl_riderCard -> {
                val holder = PickImageViewHolder(this, null)
                popupWindow = PopupWindow(holder.view, -1, -1)
                holder.setDefaultEvent(this, popupWindow)
                request_img_rider = true
                request_img_id = false
                popupWindow!!.showAtLocation(findViewById<View>(R.id.v_root), 17, 0, 0)
            }

            R.id.fl_idCard -> {
                val holder = PickImageViewHolder(this, null)
                popupWindow = PopupWindow(holder.view, -1, -1)
                holder.setDefaultEvent(this, popupWindow)
                request_img_id = true
                request_img_rider = false
                popupWindow!!.showAtLocation(findViewById<View>(R.id.v_root), 17, 0, 0)
            }

            R.id.tv_idDemo -> ImageDemoViewHolder(layoutInflater).getDialog(this).show()

            R.id.tv_idRiderDemo -> ImageDemoViewHolder(layoutInflater).getDialog(this).show()

            // The picker opens on today's date. The listener writes year/month/day without zero
            // padding and adds 1 to the zero-based month, e.g. 2020/3/5, which the yyyy/MM/dd
            // parser in the submit handler still accepts.
            R.id.v_date -> {
                val year = Calendar.getInstance()[Calendar.YEAR]
                val month = Calendar.getInstance()[Calendar.MONTH]
                val dayOfMonth = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                val listener = DatePickerDialog.OnDateSetListener { view, year1, monthOfYear, dayOfMonth ->
                    findViewById<TextView>(R.id.tv_date).text = "$year1/${monthOfYear + 1}/$dayOfMonth"
                }
                DatePickerDialog(this, listener, year, month, dayOfMonth).show()
            }

            R.id.btn_yesAdd -> if (checkInput()) {
                // Holds extra multipart values keyed by the server field names. Only photos picked
                // in this session are added.
                val map = HashMap<String, Any?>()
                if (riderCardPath != null) {
                    map["carMemberPhotoUrl"] = File(riderCardPath!!)
                }
                if (idCardPath != null) {
                    map["carIdcardPhotoUrl"] = File(idCardPath!!)
                }
                // The date text is sent as epoch milliseconds. If parsing fails, nothing is sent
                // and the user is asked to pick a date. The date is not checked by checkInput.
                var registerTime: String = findViewById<TextView>(R.id.tv_date).getText().toString()
                try {
                    registerTime = SimpleDateFormat(
                        "yyyy/MM/dd",
                        Locale.CHINA
                    ).parse(registerTime)!!.time.toString()
                } catch (e: ParseException) {
                    e.printStackTrace()
                    MToast.show("请选择注册日期")
                    return
                }
                val action: SimpleHttpAction
                if (intent.getBooleanExtra(IS_CHANGE, false)) {
                    // In change mode with no new photo, one null carMemberPhotoUrl entry is added,
                    // so the map sent is never empty.
                    if (map.isEmpty()) {
                        map["carMemberPhotoUrl"] = null
                    }
                    action = SimpleHttpAction(HttpMethods.METHOD_CHANGE_CAR)
                    // Cancelling the loading shows a confirmation dialog. The positive button
                    // cancels the request and the negative button resumes the loading display.
                    action
                        .cancelListener { action ->
                            AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("确认要取消修改车辆吗?")
                                .setPositiveButton("取消修改") { dialog: DialogInterface?, which: Int -> action.cancel() }
                                .setNegativeButton("继续修改") { dialog: DialogInterface?, which: Int ->
                                    action.resumeLoading(
                                        this
                                    )
                                }
                                .show()
                        }
                        .showLoading(this)
                        .callback(
                            SimpleCallback<R_Empty>(R_Empty::class.java)
                                .succeed { string, r_empty: Any? ->
                                    MToast.show("修改成功")
                                    // Success sets RESULT_CHANGED and finishes, then clears both
                                    // previews.
                                    resultChanged()
                                    findViewById<ImageView>(R.id.iv_idCard).setImageBitmap(null)
                                    findViewById<ImageView>(R.id.iv_riderCard).setImageBitmap(null)
                                }
                        )
                        .post(
                            S_CarData_change(
                                car!!.carId,
                                findViewById<TextView>(R.id.tv_carLocation).text.toString() + findViewById<EditText>(
                                    R.id.et_carCode
                                ).text.toString(),
                                findViewById<TextView>(R.id.tv_category).text.toString(),
                                findViewById<TextView>(R.id.tv_car_color).text.toString(),
                                findViewById<EditText>(R.id.et_master).text.toString(),
                                registerTime
                            ), map
                        )
                } else {
                    // Add mode follows the same chain as change mode but sends S_CarData_add,
                    // which has no car id.
                    action = SimpleHttpAction(HttpMethods.METHOD_ADD_CAR)
                        .cancelListener { action ->
                            AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("确认要取消上传车辆吗?")
                                .setPositiveButton("取消上传") { dialog: DialogInterface?, which: Int -> action.cancel() }
                                .setNegativeButton("继续上传") { dialog: DialogInterface?, which: Int ->
                                    action.resumeLoading(
                                        this
                                    )
                                }
                                .show()
                        }
                        .showLoading(this)
                        .callback(
                            SimpleCallback<R_Empty>(R_Empty::class.java)
                                .succeed { s, r_empty: Any? ->
                                    val userData =
                                        LocalDataManager.getInstance().getUserData(null)
                                    // Increments the locally stored user's car count after a
                                    // successful add. This relies on getUserData returning a
                                    // non-null user.
                                    userData!!.carCount = userData.carCount + 1
                                    LocalDataManager.getInstance().setUserData(userData)
                                    findViewById<ImageView>(R.id.iv_idCard).setImageBitmap(null)
                                    findViewById<ImageView>(R.id.iv_riderCard).setImageBitmap(null)
                                    finish()
                                    MToast.show("添加成功")
                                })
                        .post(
                            S_CarData_add(
                                findViewById<TextView>(R.id.tv_carLocation).text.toString() + findViewById<EditText>(
                                    R.id.et_carCode
                                ).text.toString(),
                                findViewById<TextView>(R.id.tv_category).text.toString(),
                                findViewById<TextView>(R.id.tv_car_color).text.toString(),
                                findViewById<EditText>(R.id.et_master).text.toString(),
                                registerTime
                            ), map
                        )
                }
                // The action built in either branch is handed to the base class's
                // registerDestroyCancelHttpAction.
                registerDestroyCancelHttpAction(action)
            }
        }
    }

    /**
     * Sets only the result code, with no data intent, before closing.
     */
    private fun resultChanged() {
        setResult(RESULT_CHANGED)
        finish()
    }

    /**
     * Checks run in this order, and only the first failure is shown. Photos are required only when
     * adding (no IS_CHANGE extra). In change mode the stored photos stand in for them.
     */
    private fun checkInput(): Boolean {
        if (!intent.getBooleanExtra(IS_CHANGE, false) && riderCardPath == null) {
            MToast.show("请添加人车合影图片")
            return false
        }
        if (!intent.getBooleanExtra(IS_CHANGE, false) && idCardPath == null) {
            MToast.show("请添加行驶证图片")
            return false
        }
        // Only carColor is checked here, not the tv_car_color label.
        if (carColor == 0) {
            MToast.show("请选择车辆颜色")
            return false
        }
        // The length includes the space the watcher inserts.
        if (findViewById<EditText>(R.id.et_carCode).length() == 0) {
            MToast.show("请填写车牌号")
            return false
        }
        if (findViewById<TextView>(R.id.tv_category).length() == 0) {
            MToast.show("请选择车型")
            return false
        }
        if (findViewById<EditText>(R.id.et_master).length() == 0) {
            MToast.show("请填写车主姓名")
            return false
        }
        return true
    }

    /**
     * Non-OK results are ignored. A category result copies the "returnCategory" extra into
     * tv_category, and a missing extra becomes empty text, which checkInput rejects.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (REQUEST_CATEGORY == requestCode) {
            findViewById<TextView>(R.id.tv_category).text = data?.getStringExtra("returnCategory") ?: ""
        } else {
            // For image results, the flag check makes results arrive only after a photo click. The
            // popup is dismissed whether or not a path is found.
            if (!request_img_id && !request_img_rider) return
            if (null != popupWindow && popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
            var imagePath: String? = null
            // A path is read only for request codes 45 and 55. Any other code, or a null path,
            // returns and leaves the earlier photo in place.
            if (requestCode == 45 || requestCode == 55) {
                imagePath = PhotoPickUtil2.getResultByOnActivityResult(this, data)
            }
            if (null == imagePath) return
            // The file is decoded scaled to the preview's current width and height through
            // smallBitmap. Clearing the hint text leaves the picture visible.
            if (request_img_id) {
                idCardPath = imagePath
                findViewById<TextView>(R.id.tv_idCardText).text = ""
                findViewById<ImageView>(R.id.iv_idCard).setImageBitmap(
                    smallBitmap(
                        findViewById<ImageView>(R.id.iv_idCard).width,
                        findViewById<ImageView>(R.id.iv_idCard).height
                    ) { options -> BitmapFactory.decodeFile(imagePath, options) })
            } else if (request_img_rider) {
                riderCardPath = imagePath
                findViewById<TextView>(R.id.tv_riderCardText).text = ""
                findViewById<ImageView>(R.id.iv_riderCard).setImageBitmap(
                    smallBitmap(
                        findViewById<ImageView>(R.id.iv_riderCard).width,
                        findViewById<ImageView>(R.id.iv_riderCard).height
                    ) { options -> BitmapFactory.decodeFile(imagePath, options) })
            }
        }
    }

    /**
     * Back closes an open drawer first and leaves the screen only when the drawer is already
     * closed.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.RIGHT)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each row shows one plate-prefix character. Tapping a row writes that character to
     * carLocation and tv_carLocation, then closes the drawer.
     */
    inner class CarLocationSelectorHolder :
        RecyclerViewAdapter2.BaseViewHolder<String>() {
        lateinit var text: TextView
        protected override fun initView(itemView: View?) {
            super.initView(itemView)
            text = itemView!!.findViewById(R.id.text)
            text.setOnClickListener { clickLocation() }
        }

        override fun bind(data: String, position: Int) {
            text.text = data
        }

        fun clickLocation() {
            carLocation = text.text.toString()
            findViewById<TextView>(R.id.tv_carLocation).text = carLocation
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
        }

        /**
         * Returns a new holder of the same type each time it is called.
         */
        override fun createBindHolder(): CarLocationSelectorHolder {
            return CarLocationSelectorHolder()
        }

        override fun layoutId(): Int {
            return R.layout.item_car_location_selector
        }
    }

    /**
     * Each row shows a colour swatch and its text from a ColorTextBean. Tapping the row makes that
     * colour the car's colour.
     */
    inner class ColorSelectorHolder : RecyclerViewAdapter2.BaseViewHolder<ColorTextBean>() {
        lateinit var drawCircleView: DrawCircleView
        lateinit var tvText : TextView
        protected override fun initView(itemView: View?) {
            super.initView(itemView)
            tvText = itemView!!.findViewById(R.id.tv_text)
            drawCircleView = itemView.findViewById(R.id.drawCircleView)
            itemView.findViewById<View>(2131231597).setOnClickListener { clickColor() }
        }

        /**
         * Uses the same near-white outline rule as the form's preview circle.
         */
        override fun bind(data: ColorTextBean, position: Int) {
            if (data.color == Color.rgb(252, 252, 252)) {
                drawCircleView.setStrokeColor(ResourcesUtils.getColor(R.color.gray_c153)).setStrokeWidth(1f)
            } else {
                drawCircleView.setStrokeColor(0).setStrokeWidth(0f)
            }
            drawCircleView.setFillColor(data.color)
            tvText.text = data.text
        }

        /**
         * Reads the row's bound bean, stores its colour in carColor, closes the drawer and redraws
         * the form's circle with the outline rule. invalidate is needed because the circle's
         * setters alone are not followed by a redraw here.
         */
        fun clickColor() {
            val bean: ColorTextBean = this.getData() as ColorTextBean
            carColor = bean.color
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.RIGHT)
            if (carColor == Color.rgb(252, 252, 252)) {
                findViewById<DrawCircleView>(R.id.dcv_car_color).setStrokeColor(ResourcesUtils.getColor(R.color.gray_c153)).setStrokeWidth(1f)
            } else {
                findViewById<DrawCircleView>(R.id.dcv_car_color).setStrokeColor(0).setStrokeWidth(0f)
            }
            findViewById<DrawCircleView>(R.id.dcv_car_color).setFillColor(carColor)
            findViewById<DrawCircleView>(R.id.dcv_car_color).invalidate()
            findViewById<TextView>(R.id.tv_car_color).text = (getData() as ColorTextBean).text
        }

        override fun createBindHolder(): ColorSelectorHolder {
            return ColorSelectorHolder()
        }

        override fun layoutId(): Int {
            return R.layout.item_color_text
        }
    }

    companion object {
        /**
         * The intent has no extras, so car is null and the screen opens as an empty add form.
         */
        fun getStartIntent(activity: Activity): Intent {
            return Intent(activity, AddCarActivity::class.java)
        }

        /**
         * The cast makes putExtra store the car as a Parcelable, which the lazy car property reads
         * back with getParcelableExtra. isChange decides whether submit edits or adds.
         */
        fun getStartIntent(activity: Activity, car: Car, isChange: Boolean): Intent {
            val intent = Intent(activity, AddCarActivity::class.java)
            intent.putExtra(CAR, car as Parcelable)
            intent.putExtra(IS_CHANGE, isChange)
            return intent
        }

        private val REQUEST_CATEGORY = 1513
        private val CAR = "car"
        private val IS_CHANGE = "isChange"
        /**
         * Result code set by resultChanged after a successful edit.
         */
        val RESULT_CHANGED = 30
        val RESULT_DATA_CAR = "car"
    }
}

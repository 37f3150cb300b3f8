/*
 * Shows one emergency contact in a list, lets the user pick a new one from the phone's contacts
 * and deletes it on long press. On create it binds the list to contactBeans and fetches the saved
 * contact from the server with an HTTP action that is registered for cancelling on destroy.
 * Picking asks for the contacts permission, opens the system picker, reads the name and a phone
 * number and hands them to addContact. addContact replaces the list, stores it locally and posts
 * it to the server. Deletion updates the list and the local store only.
 */
package com.belbevo.sc.x.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.ContactBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_GetEmergencyContact
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_SetEmergencyContact
import com.belbevo.sc.x.utils.Callback
import com.belbevo.sc.x.utils.ItemDecorationAdapter
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.ResourcesUtils
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar

import kotlinx.android.synthetic.main.activity_emergency_contact.*

class EmergencyContactActivity : BaseActivity() {
    // Backs the adapter; both loading and adding clear it before adding, so it holds at most one
    // contact.
    internal val contactBeans: MutableList<ContactBean> = ArrayList()
    internal val adapter by lazy { RecyclerViewAdapter2<ContactBean>(layoutInflater) }

    companion object {
        private val RECYCLER_TYPE_ADD_CONTACT = 15
        /**
         * Request code passed to startActivityForResult for the contact picker.
         */
        internal val REQUEST_CONTACTS = 121
        fun getStartIntent(activity: BaseActivity) = Intent(activity, EmergencyContactActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency_contact)
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).setActionbarView(findViewById<TitleBar>(R.id.titleBar)).process()
        // Views and adapter are set up before the request, so the reply fills a list that is
        // already bound.
        initView()
        requestData()
    }

    private fun requestData() {
        // The action is registered with the activity so it is cancelled on destroy, and its
        // success handler never touches a dead activity.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_GET_CONTACT_PERSON)
                .callback(SimpleCallback(R_GetEmergencyContact::class.java).succeed { _, response ->
                    contactBeans.clear()
                    // The list is cleared before this type check, so a reply of any other type
                    // leaves it empty.
                    if (response is R_GetEmergencyContact) {
                        contactBeans.add(ContactBean(response.emergencyContact, response.contactsPhone))
                        adapter.datas = contactBeans
                    }
                }).post(S_Empty()))
    }

    private fun initView() {
        titleBar.setOnTitleBarClickListener({ finish() }, {})
        adapter.addHolder(ContactHolder(), 0)
        adapter.datas = contactBeans
        adapter.addPeculiarHolder({ 0 }, AddContactHolder().apply {
            setAddContactListener {
                openContactActivity()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ItemDecorationAdapter().setStartX(ScreenUtils.dp2px(20f)).setIsDrawTop(false).setColor(ResourcesUtils.getColor(R.color.white_c238)))

    }

    private fun openContactActivity() {
        // The picker opens only after READ_CONTACTS is granted. The Boolean callback is empty, so
        // a denial does nothing here.
        requestPermission("需要读取联系人", 11, Array(1) { Manifest.permission.READ_CONTACTS }, Callback<Void> {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResult(intent, REQUEST_CONTACTS, object : BaseActivity.ResultCallback {
                override fun result(resultCode: Int, data: Intent?) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val contentResolver = contentResolver
                        val contactUri = data.data
                        // Reads the picked contact row from its URI; the display name and the _ID
                        // are then taken from the first row.
                        val cursor = managedQuery(contactUri, null, null, null, null)
                        // If the picked URI gives no row, no contact is added. Instead a dialog
                        // offers to open this app's system settings page.
                        if (cursor.moveToFirst()) {


                            // 获得联系人的名字
                            val username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                            MLog.d("onViewClicked: 姓名：$username")
                            // 条件为联系人ID
                            val contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))

                            // 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
                            val phone = contentResolver.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID +
                                            " = " + contactId, null, null)
                            // Stays empty if the contact has no phone rows, so addContact then
                            // receives an empty number.
                            var phoneNumber = ""
                            // The query can return several numbers, and each pass overwrites the
                            // last, so the last row wins: rows "138 0000" and " 139 1111 " end as
                            // "1391111".
                            while (phone!!.moveToNext()) {
                                phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                // Trims control characters and spaces from both ends; the next
                                // line removes inner spaces.
                                phoneNumber = phoneNumber.trim({ it <= ' ' })
                                phoneNumber = phoneNumber.replace(" ", "")
                            }
                            phone.close()
                            MLog.d("onViewClicked: 电话号码:$phoneNumber")
                            addContact(username, phoneNumber)
                        } else {
                            AlertDialog.Builder(this@EmergencyContactActivity)
                                    .setTitle("提示")
                                    .setMessage("需要开启读取联系人权限！")
                                    .setNegativeButton("去开启") { dialog: DialogInterface, which: Int ->
                                        val intent = Intent()
                                        // Standard settings action for an app's details page,
                                        // aimed at this package through the "package" URI scheme.
                                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                        intent.data = Uri.fromParts("package", MainApplication.getApp().packageName, null)
                                        startActivity(intent)
                                    }
                                    .show()
                        }
                    }
                }

            })
        }, Callback<Boolean> { })
    }


    // Rejects a contact already in the list, using ContactBean's equality, and shows a toast.
    // Otherwise it replaces the single entry, saves locally and then posts to the server.
    internal fun addContact(linkname: String, phonenumber: String) {
        val bean = ContactBean(linkname, phonenumber)
        if (contactBeans.contains(bean)) {
            MToast.show("已添加过该联系人，请更换")
            return
        }
        contactBeans.clear()
        contactBeans.add(bean)
        adapter.datas = contactBeans

        LocalDataManager.getInstance().setEmergencyContact(contactBeans)


        // The reply is parsed as R_Empty, and no success handler is attached. This action is not
        // registered for cancelling on destroy.
        SimpleHttpAction(HttpMethods.METHOD_ADD_CONTACT_PERSON)
                .callback(SimpleCallback(R_Empty::class.java))
                .post(S_SetEmergencyContact(bean.name, bean.phoneNumber))
    }

    // Inner class so its delete dialog can reach the activity's contactBeans and adapter.
    inner class ContactHolder : RecyclerViewAdapter2.BaseViewHolder<ContactBean>() {
        lateinit var tvName: TextView

        /**
         * Gives the adapter a new instance of this holder type.
         */
        override fun createBindHolder(): ContactHolder {
            return ContactHolder()
        }

        override fun layoutId(): Int {
            return R.layout.item_contact
        }

        override fun initView(itemView: View) {
            super.initView(itemView)
            tvName = itemView.findViewById(R.id.tv_name)
            // Only a long press on the name opens the delete dialog.
            tvName.setOnLongClickListener(View.OnLongClickListener { onLongClick() })
        }

        fun onLongClick(): Boolean {
            AlertDialog.Builder(this@EmergencyContactActivity.getThis())
                    .setTitle("提示")
                    .setMessage("确定要删除当前联系人？")
                    .setPositiveButton("确定", { dialog: DialogInterface, which: Int ->
                        contactBeans.removeAt(position)
                        adapter.datas.removeAt(position)
                        adapter.notifyDataSetChanged()
                        // Saves the shortened list locally; no server call is made on deletion.
                        LocalDataManager.getInstance().setEmergencyContact(contactBeans)
                    })
                    .setNegativeButton("取消", null)
                    .show()
            // Returning true consumes the long press, so no ordinary click follows it.
            return true
        }

        /**
         * Shows only the name; the phone number is not displayed.
         */
        override fun bind(data: ContactBean, position: Int) {
            tvName.text = data.name
        }
    }

    // Trailing row that starts the contact picker; it has no data of its own.
    class AddContactHolder : RecyclerViewAdapter2.BasePeculiarHolder() {
        override fun layoutId(): Int {
            return R.layout.item_add_contact
        }

        /**
         * The click handler is attached to the whole row's root view inside the Runnable passed to
         * initView.
         */
        fun setAddContactListener(listener: () -> Unit) {
            initView(Runnable { rootView.setOnClickListener { listener() } })
        }
    }

}

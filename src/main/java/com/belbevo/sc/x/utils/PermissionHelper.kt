/*
 * Keeps a set of permissions and a success block, asks the system for those permissions, and runs
 * the block only when every one comes back granted. The activity must forward its permission
 * result to onRequestPermissionsResult, because the request is made through the activity.
 */
package com.belbevo.sc.x.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat

//需要保存的状态： 1.当前应该请求对的权限
//               2.请求权限的回调（成功和失败）
class PermissionHelper : ActivityCompat.OnRequestPermissionsResultCallback {
    private var permissionBlock: (() -> Unit)? = null
    /**
     * Fixed code used to pick this helper's answer out of other permission requests in the same
     * activity.
     */
    private val requestCode = 323

    private var permissions: Map<String, String> = HashMap()

    fun permissions(permissions: Map<String, String>) {
        this.permissions = permissions
    }

    fun hasPermission(permissionBlock: () -> Unit) {
        this.permissionBlock = permissionBlock
    }

    fun permissionNoHas() {

    }

    fun userOpenPermissionHelpe(openPermissionHelpBlock: () -> Unit): Unit {

    }

    fun requestPermission(activity: Activity): Unit {
        ActivityCompat.requestPermissions(activity,
                permissions.keys.toTypedArray(),
                requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Unit {
        if (requestCode == this.requestCode) {
            val isPermissionNoAll = this.permissions.keys.any { !permissions.contains(it) }
            if (isPermissionNoAll) {
                MLog.e("权限请求失败,没有请求到全部权限")
            }
            // Example: with two permissions asked and results [GRANTED, DENIED], this is false, so
            // the block is skipped and nothing else happens.
            val permissionResultSucc = grantResults.size == this.permissions.size &&
                    grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (!isPermissionNoAll && permissionResultSucc) {
                permissionBlock?.invoke()
            }
        }
    }

}

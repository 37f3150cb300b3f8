/*
 * Version check request for the passenger category, sending this app's installed versionCode.
 */
package com.belbevo.sc.x.http.request.bean.common

import com.belbevo.sc.x.utils.simpleKotlin.application

class S_UpdateVer {

    /**
     * 版本类别  0.司机 1.乘客
     */
    val category = 1

    /**
     * 版本号
     */
    val versionNo by lazy {
        // Runs once on the first read of versionNo, asking the package manager about this app's
        // own package with no flags.
        val packageManager = application.packageManager
        val packageInfo = packageManager.getPackageInfo(application.packageName, 0)
        packageInfo.versionCode
    }

}

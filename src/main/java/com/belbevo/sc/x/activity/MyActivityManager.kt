/*
 * Tracks BaseActivity instances as weak references, newest first. Activities report themselves
 * through baseActivityOnCreate and baseActivityOnDestroy, and currentResumeActivity and
 * baseActivitys read the list. convertToRiderOrPassenger uses the application's manager list to
 * finish every tracked activity before starting the main screen for the chosen role.
 */
package com.belbevo.sc.x.activity

import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.utils.MLog
import java.lang.ref.WeakReference

class MyActivityManager {

    /**
     * 管理所有BaseActivity
     */
    private val activitys: MutableList<WeakReference<BaseActivity>> = mutableListOf()

    fun baseActivityOnCreate(activity: BaseActivity) {
        // Inserting at index 0 keeps the newest activity first, so firstOrNull in
        // currentResumeActivity returns the most recently created resumed activity.
        activitys.add(0, WeakReference(activity))

        MLog.i(activity.javaClass.simpleName + ".onCreate()")
        MLog.i("Activity栈: " + activitys.map { it.get()?.javaClass?.simpleName })
    }

    fun baseActivityOnDestroy(activity: BaseActivity) {
        MLog.i(activity.javaClass.simpleName + ".onDestroy()")
        // Iterating backward lets removeAt run without shifting entries not yet visited. Every
        // entry referring to this same instance is removed, not just the first.
        for (i in activitys.size - 1 downTo 0) {
            if (activitys[i].get() === activity) {
                activitys.removeAt(i)
            }
        }

        MLog.i("Activity栈: " + activitys.map { it.get()?.javaClass?.simpleName })
    }

    val currentResumeActivity: BaseActivity? get() {
        // An entry whose referent is collected yields null, and null == true is false, so such
        // entries are skipped. The result is null when none is resumed.
        return activitys.firstOrNull() { it.get()?.isResume == true }?.get()
    }

    val baseActivitys: MutableList<WeakReference<BaseActivity>> get() {
        // Cleared references are pruned first. The manager's own mutable list is then returned, so
        // changes made by callers alter the tracked stack.
        for (i in activitys.size - 1 downTo 0) {
            if (activitys[i].get() == null) {
                activitys.removeAt(i)
            }
        }
        return activitys
    }

    /**
     * The rider flag is stored first, then all tracked activities are finished. Switching to
     * passenger fires METHOD_BACK_THE_CAR with no success handling. Finally the role's main screen
     * is started from the given activity.
     */
    fun convertToRiderOrPassenger(activity: BaseActivity, isToRider: Boolean) {
        LocalDataManager.getInstance().setRider(isToRider)
        for (baseActivityReference in MainApplication.getActivityManager().baseActivitys) {
            baseActivityReference.get()?.finish()
        }
        if (!isToRider) {
            SimpleHttpAction(HttpMethods.METHOD_BACK_THE_CAR)
                    .callback(SimpleCallback(R_Empty::class.java))
                    .post(S_Empty())
        }
        activity.startActivity(if (isToRider)
            MainRiderActivity.getStartIntent(activity)
        else
            MainMapActivity.getStartIntent(activity))
    }
}

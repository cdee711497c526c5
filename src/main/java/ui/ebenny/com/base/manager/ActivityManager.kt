/*
 * Tracks open screens in a stack. addActivity prunes closed entries and pushes the new one, and
 * finishActivity pops until it finds a screen still open and finishes it.
 */
package ui.ebenny.com.base.manager

import android.app.Activity
import java.util.Stack

/**
 * Keeps the open screens in start order. Screens closed by the system (back key, finish()) stay
 * in the stack until they are skipped here, so only entries still open count.
 */
class ActivityManager private constructor() {
    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        // Pruning on every add keeps closed screens from piling up between finishActivity calls.
        activityStack.removeAll { it.isFinishing || it.isDestroyed }
        activityStack.push(activity)
    }

    /**结束最新打开且仍未结束的Activity, 并移出栈*/
    fun finishActivity() {
        while (activityStack.isNotEmpty()) {
            // Example: pushed A, B, C with C already finishing. C is popped and dropped, B is
            // finished, and A stays. An empty stack does nothing.
            val activity = activityStack.pop()
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.finish()
                return
            }
        }
    }

    companion object {
        private val instance = ActivityManager()

        fun getInstance(): ActivityManager? = instance
    }
}

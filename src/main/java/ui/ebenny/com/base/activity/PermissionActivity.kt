/*
 * Base activity that requests runtime permissions and reports the outcome through a listener.
 * checkPermissions stores the listener and request code, collects the permissions not yet granted
 * into mListPermissions, and asks for them in applyPermissions. onRequestPermissionsResult then
 * routes a matching result to that listener. Each call overwrites the stored listener and code, so
 * one request is tracked at a time.
 */
package ui.ebenny.com.base.activity

import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import java.util.ArrayList

abstract class PermissionActivity : RxAppCompatActivity() {
    private var mListener: PermissionsResultListener? = null
    private var mRequestCode: Int = 0
    private val mListPermissions = ArrayList<String>()


    interface PermissionsResultListener {
        /**
         * 授权通过
         */
        fun onSuccessful(grantResults: IntArray)

        /**
         * 授权失败
         */
        fun onFailure()
    }

    /**
     * 检查并请求尚未获得的权限
     */
    protected fun checkPermissions(permissions: Array<String>?, requestCode: Int, listener: PermissionsResultListener) {
        // A null array fails this non-null assertion; an empty one returns before the listener is
        // stored.
        if (permissions!!.isEmpty()) return
        mListener = listener
        mRequestCode = requestCode
        // Only this call's missing permissions are asked for.
        mListPermissions.clear()
        for (i in permissions.indices) {
            if (!isHavePermissions(permissions[i])) {
                mListPermissions.add(permissions[i])
            }

        }
        applyPermissions()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results with any other code are ignored, so only the latest checkPermissions call is
        // answered.
        if (requestCode == mRequestCode) {
            if (grantResults.isNotEmpty()) {
                // onSuccessful gets the raw results whenever any arrive, so the listener must
                // check each entry against PERMISSION_GRANTED itself.
                mListener!!.onSuccessful(grantResults)
            } else {
                mListener!!.onFailure()
            }
        }
    }
    //以下为判断，是否有权限


    //单个权限
    fun isHavePermissions(permissions: String): Boolean {
        return if (ContextCompat.checkSelfPermission(this@PermissionActivity, permissions)
                == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            false
        }
    }

    //多个权限
    fun isHaveMorePermissions(permissions: Array<String>): Boolean {
        // This stays true only if every entry is granted; an empty array yields true.
        var iPer = true
        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(this@PermissionActivity, permissions[i])
                    == PackageManager.PERMISSION_GRANTED) {
            } else {
                iPer = false
            }
        }
        return iPer
    }

    /**
     * 开始提交请求权限
     */
    private fun applyPermissions() {
        // When all permissions were already granted, no dialog opens and the listener is not
        // called.
        if (!mListPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, mListPermissions.toTypedArray(), mRequestCode)
        }
    }
}

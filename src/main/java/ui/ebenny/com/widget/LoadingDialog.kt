/*
 * Builds a loading dialog with a spinner and a message, always using the UiLoadingDialog style.
 * Both cancel flags default to false, so a dialog built without setting them doesn't close from
 * the back key or an outside tap. Each create() inflates a fresh layout, so every call returns a
 * separate dialog.
 */
package ui.ebenny.com.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ui.ebenny.com.R

/**转圈加提示文字的加载框*/
class LoadingDialog(context: Context) : Dialog(context, R.style.UiLoadingDialog) {

    class Builder(private val context: Context) {
        private var message: String? = null
        private var cancelable = false
        private var cancelOutside = false

        fun setMessage(message: String): Builder { this.message = message; return this }

        /**返回键能否关闭*/
        fun setCancelable(cancelable: Boolean): Builder { this.cancelable = cancelable; return this }

        /**点击外部能否关闭*/
        fun setCancelOutside(cancelOutside: Boolean): Builder { this.cancelOutside = cancelOutside; return this }

        fun create(): LoadingDialog {
            val view = LayoutInflater.from(context).inflate(R.layout.ui_loading_dialog, null)
            val text = view.findViewById<TextView>(R.id.ui_loading_message)
            // A null or empty message hides the text view, so no blank line is left under the
            // spinner.
            if (message.isNullOrEmpty()) text.visibility = View.GONE else text.text = message
            val dialog = LoadingDialog(context)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(cancelOutside)
            dialog.setCancelable(cancelable)
            return dialog
        }
    }
}

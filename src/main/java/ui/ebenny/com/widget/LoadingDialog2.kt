/*
 * Builds a loading dialog whose title comes from the Builder's constructor. Each create() inflates
 * a fresh layout, writes that title into it and turns off cancelling before returning the dialog.
 */
package ui.ebenny.com.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import ui.ebenny.com.R

/**带标题的加载框, 只能由代码关闭; 无标题时显示"请稍候..."*/
class LoadingDialog2(context: Context) : Dialog(context, R.style.UiLoadingDialog) {

    class Builder(private val context: Context, private val title: String = "请稍候...") {

        fun create(): LoadingDialog2 {
            val view = LayoutInflater.from(context).inflate(R.layout.ui_loading_dialog2, null)
            view.findViewById<TextView>(R.id.ui_loading_title).text = title
            val dialog = LoadingDialog2(context)
            dialog.setContentView(view)
            // Cancelling is turned off in every case; the Builder offers no option to allow it.
            dialog.setCancelable(false)
            return dialog
        }
    }
}

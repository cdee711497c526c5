/*
 * Builds a Dialog around an inflated layout: the Builder collects theme, size, gravity and the two
 * cancel flags, and build() applies them to the new dialog and its window attributes. view() must
 * be called before getView() or build(). Both of those dereference the same inflated view, so
 * controls fetched through getView() are the ones the dialog shows.
 */
package ui.ebenny.com.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.ebenny.com.util.DisplayUtil

/**自定义布局的对话框, 由 [Builder] 创建*/
class CustomDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    class Builder(private val context: Context) {
        /**
         * 0 passes no theme resource, so Dialog falls back to the platform's default dialog theme.
         */
        private var styleRes = 0
        /**
         * Held in px; widthdp() converts dp to px, so width stays WRAP_CONTENT until it is called.
         */
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var cancel = true
        private var cancelTouchout = true
        private var gravity = Gravity.CENTER
        private var view: View? = null

        fun style(styleRes: Int): Builder { this.styleRes = styleRes; return this }

        /**高度, 单位 px (或 LayoutParams 的 WRAP_CONTENT/MATCH_PARENT)*/
        fun height(px: Int): Builder { height = px; return this }

        /**宽度, 单位 dp*/
        fun widthdp(dp: Int): Builder { width = DisplayUtil.dip2px(context, dp); return this }

        /**返回键能否关闭*/
        fun cancel(cancel: Boolean): Builder { this.cancel = cancel; return this }

        /**点击外部能否关闭*/
        fun cancelTouchout(cancelTouchout: Boolean): Builder { this.cancelTouchout = cancelTouchout; return this }

        fun gravity(gravity: Int): Builder { this.gravity = gravity; return this }

        /**加载布局, 之后可用 [getView] 取其中的控件*/
        fun view(layoutRes: Int): Builder {
            // Inflated with no parent, so the root's XML layout_width and layout_height are
            // dropped; the window size comes from width and height instead.
            view = LayoutInflater.from(context).inflate(layoutRes, null)
            return this
        }

        /**
         * Throws a NullPointerException when view() has not been called yet.
         */
        fun <T : View> getView(id: Int): T = view!!.findViewById(id)

        fun build(): CustomDialog {
            val dialog = CustomDialog(context, styleRes)
            dialog.setContentView(view!!)
            dialog.setCanceledOnTouchOutside(cancelTouchout)
            dialog.setCancelable(cancel)
            val window = dialog.window!!
            val params = window.attributes
            params.width = width
            params.height = height
            params.gravity = gravity
            // Assigning the attributes back is what makes the window take the new size and
            // gravity.
            window.attributes = params
            return dialog
        }
    }
}

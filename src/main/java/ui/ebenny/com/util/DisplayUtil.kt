/*
 * Converts dp to px. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
package ui.ebenny.com.util

import android.content.Context

object DisplayUtil {
    /**dp 转 px, 四舍五入*/
    fun dip2px(context: Context, dpValue: Int): Int =
            (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}

// Stand-in for Toasty (es.dmoral.toasty, not served by any registry here): typed toasts, tinted with an icon where the platform still gives the toast a view.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, 0xFF3F51B5, android.R.drawable.ic_dialog_info);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, 0xFF388E3C, android.R.drawable.checkbox_on_background);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, 0xFFFFA900, android.R.drawable.ic_dialog_alert);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, 0xFFD50000, android.R.drawable.ic_delete);
    }

    private static Toast make(Context context, CharSequence message, int duration, boolean withIcon, int color, int icon) {
        Toast toast = Toast.makeText(context, message, duration);
        // 新系统的文字 Toast 没有 view，只显示文字
        View view = toast.getView();
        if (view != null) {
            if (view.getBackground() != null) view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(Color.WHITE);
                if (withIcon) text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
        }
        return toast;
    }
}

/*
 * Typed lookups for the theme preview screen: the list, the setting rows, the ad row and the
 * download row with its progress bar and retry text.
 */
package kotlinx.android.synthetic.main.activity_theme_display

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.eb.colorPhone.R

/**
 * Views of activity_theme_display that ThemeDisplayActivity reads, looked up by id on each access
 * (no annotation processing or compiler plugin runs in this build).
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.ll_setting_address: LinearLayout get() = findViewById(R.id.ll_setting_address)
val Activity.tv_setting_default: TextView get() = findViewById(R.id.tv_setting_default)
val Activity.ll_ad: LinearLayout get() = findViewById(R.id.ll_ad)
val Activity.ll_download: LinearLayout get() = findViewById(R.id.ll_download)
/**
 * The getter does not cache, so frequent progress updates repeat the search unless the ProgressBar
 * is kept in a field.
 */
val Activity.downloadPro: ProgressBar get() = findViewById(R.id.downloadPro)
/**
 * If the current layout has no view with this id, the non-null check makes the access throw.
 */
val Activity.tv_retry_download: TextView get() = findViewById(R.id.tv_retry_download)

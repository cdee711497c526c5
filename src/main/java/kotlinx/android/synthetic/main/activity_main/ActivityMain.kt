/*
 * Typed getters for the main screen: the drawer, the toolbar, the two option rows, the theme list
 * and two switches, each looked up in the calling Activity.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.widget.LinearLayout
import com.eb.colorPhone.R

/**
 * Views of activity_main that MainActivity reads, looked up by id on each access
 * (no annotation processing or compiler plugin runs in this build).
 */
val Activity.dl_main: DrawerLayout get() = findViewById(R.id.dl_main)
/**
 * A non-null type means an absent id throws at the call site rather than yielding null.
 */
val Activity.tb_main: Toolbar get() = findViewById(R.id.tb_main)
val Activity.ll_window: LinearLayout get() = findViewById(R.id.ll_window)
val Activity.ll_notification: LinearLayout get() = findViewById(R.id.ll_notification)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
/**
 * Every access is a new findViewById, so setting a listener and then the checked state searches
 * twice unless the view is held in a local.
 */
val Activity.switch_open_app: SwitchCompat get() = findViewById(R.id.switch_open_app)
val Activity.switch_led_flash: SwitchCompat get() = findViewById(R.id.switch_led_flash)

/*
 * Typed getters for the contacts-theme screen's title bar and list, resolved against whichever
 * Activity calls them.
 */
package kotlinx.android.synthetic.main.activity_contacts_theme

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.eb.colorPhone.R

/**
 * Views of activity_contacts_theme that ContactsThemeActivity reads, looked up by id on each access
 * (no annotation processing or compiler plugin runs in this build).
 */
val Activity.textReturn: TextView get() = findViewById(R.id.textReturn)
val Activity.textTitle: TextView get() = findViewById(R.id.textTitle)
/**
 * Each read searches the view tree again, so repeated use in a loop repeats the search.
 */
val Activity.textRight: TextView get() = findViewById(R.id.textRight)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

/*
 * Typed lookups for the feedback screen: the title bar, the problem-type text and the two input
 * fields, valid on an Activity showing activity_feedback.
 */
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.eb.colorPhone.R

/**
 * Views of activity_feedback that FeedbackActivity reads, looked up by id on each access
 * (no annotation processing or compiler plugin runs in this build).
 */
val Activity.ll_all: LinearLayout get() = findViewById(R.id.ll_all)
/**
 * textReturn, textTitle and textRight share names with getters in other layout packages. The
 * import decides which one is used, and all of them look up the same R.id.
 */
val Activity.textReturn: TextView get() = findViewById(R.id.textReturn)
val Activity.textTitle: TextView get() = findViewById(R.id.textTitle)
val Activity.textRight: TextView get() = findViewById(R.id.textRight)
val Activity.tv_problem_type: TextView get() = findViewById(R.id.tv_problem_type)
/**
 * Reading et_content twice searches the view tree twice, so keep the view in a local variable when
 * it is used repeatedly.
 */
val Activity.et_content: EditText get() = findViewById(R.id.et_content)
val Activity.et_phone: EditText get() = findViewById(R.id.et_phone)

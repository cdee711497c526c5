/*
 * Collects a feedback message and an optional phone number, checks them, and sends them through
 * MainViewModel.feedback; a success reply closes the screen. initData must run first: it injects
 * viewModel and binds this activity as presenter and the view model into the layout. onClick
 * handles two views: the problem-type row opens an options picker that only writes the chosen text
 * into tv_problem_type, and that text is not part of the request.
 */
package com.eb.colorPhone.view

import android.support.design.widget.Snackbar
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.eb.colorPhone.R
import com.eb.colorPhone.databinding.ActivityFeedbackBinding
import com.eb.colorPhone.lib.base.BaseActivity
import com.eb.colorPhone.lib.di.scope.ActivityScope
import com.eb.colorPhone.viewmodel.MainViewModel
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_feedback.*

import ui.ebenny.com.network.data.model.BaseBean
import ui.ebenny.com.util.IntentUtil
import ui.ebenny.com.util.Validation

/**
 * 反馈页面
 *
 */
@ActivityScope
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {


    override fun setLayoutId(): Int {
        return R.layout.activity_feedback
    }

    @Inject
    lateinit var viewModel: MainViewModel

    override fun loadData(isRefresh: Boolean) {

    }


    override fun initData() {
        // Injection has to come before the next lines, because reading the lateinit viewModel
        // before it is injected throws.
        component.inject(this)

        mBinding.presenter = this;
        mBinding.vm = viewModel

        initBackbar()
    }

    private fun option() {
        val picker = arrayListOf("测试1", "测试2", "测试3")
        // A new picker is built on each tap; the listener maps the first-column index back into
        // the same list, so picking the second row (options1 = 1) writes "测试2".
        val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            tv_problem_type.setText(picker.get(options1))

        }

        ).build()

        pvOptions.setPicker(picker)
        pvOptions.show()
    }

    private fun initBackbar() {
        textReturn.setOnClickListener { activityFinish() }
        textTitle.setText(getString(R.string.text_feedback))
        textRight.setText("反馈记录")
        // The record link is hidden, so the listener attached below only fires if the view is made
        // visible again.
        textRight.setVisibility(View.GONE)
        textRight.setOnClickListener {
            IntentUtil.startActivity(this@FeedbackActivity, FeedbackRecordActivity::class.java)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ll_problem_type -> {

                option()
            }

            R.id.text_sure -> {
                // Checks run in order: empty content stops first; a phone number is checked only
                // when one was typed, so an empty field skips validation and is sent as an empty
                // string.
                if (et_content.text.toString().length == 0) {
                    Snackbar.make(ll_all, getString(R.string.text_please_input_feedback), Snackbar.LENGTH_SHORT).show()
                } else if (et_phone.getText().toString().length > 0 && !Validation.MatchMobile(et_phone.getText().toString())) {
                    Snackbar.make(ll_all, getString(R.string.text_incorrect_cell_phone_format), Snackbar.LENGTH_SHORT).show()
                    return
                } else {
                    // doOnSubscribe shows the loading dialog, and each path below (success, parse
                    // failure or stream error) hides it again.
                    viewModel?.feedback(et_content.text.toString(), if (et_phone.text.toString().length == 0) "" else et_phone.text.toString())
                            ?.compose(bindToLifecycle())
                            ?.doOnSubscribe { startLoadingDialog2() }
                            ?.subscribe({

                                stopLoadingDialog2()
                                try {
                                    // The response body is read as text and parsed as BaseBean;
                                    // only code 0 counts as success, and any other code shows the
                                    // failure toast and keeps the screen open.
                                    var bean = Gson().fromJson<BaseBean>(it.string(), BaseBean::class.java)

                                    if (bean.code == 0) {
                                        toastSuccess(getString(R.string.text_feedback_success))
                                        activityFinish()
                                    } else {

                                        toastFailureByString(getString(R.string.text_feedback_fail))
                                    }
                                } catch (e: Exception) {
                                    // A body that cannot be read or parsed is reported as a
                                    // parsing failure rather than through toastFailure.
                                    e.printStackTrace()
                                    stopLoadingDialog2()
                                    toastFailureByString(getString(R.string.text_parsing_failure))
                                }

                            }, {
                                stopLoadingDialog2()
                                toastFailure(it)
                            })
                }
            }
            else -> {
            }
        }

    }

}

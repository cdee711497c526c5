package ui.ebenny.com.base.activity

import android.databinding.ViewDataBinding

/**
 * For screens whose layout has no binding class of its own. DataBindingUtil then finds no
 * binding, so such screens use findViewById rather than mBinding.
 */
abstract class JBaseActivity : UiBaseActivity<ViewDataBinding>()

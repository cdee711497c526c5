/*
 * Links the activity_feedback view tree to a Presenter and keeps a MainViewModel it never reads.
 * The root llAll, llProblemType and textSure are taken from the layout; llProblemType gets the
 * adapter with source id 1 and textSure the one with id 2, and both are attached on the first
 * executeBindings after invalidateAll. Clicks on either reach _internalCallbackOnClick and go to
 * whichever presenter is set at that moment.
 */
package com.eb.colorPhone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.eb.colorPhone.BR;

/**
 * Binds activity_feedback. The two clickable views forward clicks to the presenter through
 * _internalCallbackOnClick. vm is only held: no expression reads it.
 */
public class ActivityFeedbackBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    public final android.widget.LinearLayout llAll;
    @NonNull
    public final android.widget.LinearLayout llProblemType;
    @NonNull
    public final android.widget.TextView textSure;
    // variables
    @Nullable
    private com.eb.colorPhone.lib.presenter.Presenter mPresenter;
    @Nullable
    private com.eb.colorPhone.viewmodel.MainViewModel mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Dirty Flag
    private long mDirtyFlags = -1L;
    public ActivityFeedbackBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero says no observable local fields are tracked, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0);
        // The root is tagged index 0 and the clickable views binding_1 to binding_2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.llAll = (android.widget.LinearLayout) bindings[0];
        this.llAll.setTag(null);
        this.llProblemType = (android.widget.LinearLayout) bindings[1];
        this.llProblemType.setTag(null);
        this.textSure = (android.widget.TextView) bindings[2];
        this.textSure.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // The all-ones start value is replaced by 0x2 alone, so the pass this queues sets both
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: a pending 0x1 is dropped, harmlessly, since executeBindings
                // tests only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit counts, even a lone 0x1 for which executeBindings would change no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.presenter == variableId) {
                setPresenter((com.eb.colorPhone.lib.presenter.Presenter) variable);
            }
            else if (BR.vm == variableId) {
                setVm((com.eb.colorPhone.viewmodel.MainViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setPresenter(@Nullable com.eb.colorPhone.lib.presenter.Presenter Presenter) {
        mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 never reattaches listeners, and none is needed because each click reads
            // mPresenter afresh: swapping presenter A for B after binding leaves the mask at 0x1,
            // executeBindings skips the listener block, and a tap on textSure reaches B.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Nullable
    public com.eb.colorPhone.lib.presenter.Presenter getPresenter() {
        return mPresenter;
    }

    public void setVm(@Nullable com.eb.colorPhone.viewmodel.MainViewModel Vm) {
        // Stored without a dirty bit or notification, so no pass follows.
        this.mVm = Vm;
    }
    @Nullable
    public com.eb.colorPhone.viewmodel.MainViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen under one lock, so a flag raised later survives for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.llProblemType.setOnClickListener(mCallback1);
            this.textSure.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every sourceId makes the same call: the presenter tells the views apart by id. A click
        // with no presenter set does nothing.
        com.eb.colorPhone.lib.presenter.Presenter presenter = mPresenter;
        if (presenter != null) {
            presenter.onClick(callbackArg_0);
        }
    }
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's exact tag, null included, throws a RuntimeException
        // carrying the tag.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}

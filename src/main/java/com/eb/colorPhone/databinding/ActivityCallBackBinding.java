/*
 * Connects the activity_call_back view tree to a Presenter. The constructor takes the root and
 * three tagged views out of the layout, makes one numbered click adapter per view and marks the
 * binding dirty; the framework's later executeBindings pass attaches the adapters. A click then
 * returns through _internalCallbackOnClick, which reads whatever presenter is current at that
 * moment. A long bit mask, read and written only under this object's lock, records what is still
 * to be bound.
 */
package com.eb.colorPhone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.eb.colorPhone.BR;

/**
 * Binds activity_call_back. The three clickable views forward clicks to the presenter through
 * _internalCallbackOnClick.
 */
public class ActivityCallBackBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView callDialogSure;
    @NonNull
    public final android.widget.TextView callDialogMessage;
    // variables
    @Nullable
    private com.eb.colorPhone.lib.presenter.Presenter mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // Dirty Flag
    private long mDirtyFlags = -1L;
    public ActivityCallBackBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable local fields; there are none, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The root is tagged index 0 and the clickable views binding_1 to binding_3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivClose = (android.widget.ImageView) bindings[1];
        this.ivClose.setTag(null);
        this.callDialogSure = (android.widget.TextView) bindings[2];
        this.callDialogSure.setTag(null);
        this.callDialogMessage = (android.widget.TextView) bindings[3];
        this.callDialogMessage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Overwrites the initial all-ones mask with bit 0x2 alone and schedules a pass, so the
        // first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops a pending presenter bit, which costs nothing
                // because executeBindings tests only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns false for any id other than presenter; a presenter id paired with an object
            // of another type fails at the cast with ClassCastException.
            if (BR.presenter == variableId) {
                setPresenter((com.eb.colorPhone.lib.presenter.Presenter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setPresenter(@Nullable com.eb.colorPhone.lib.presenter.Presenter Presenter) {
        mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is ignored by executeBindings, yet a new presenter still takes effect
            // because clicks read mPresenter when they happen: set A, bind, then set B, and the
            // mask is 0x1, nothing is reattached, and the next tap on ivClose reaches B.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Nullable
    public com.eb.colorPhone.lib.presenter.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only an invalidateAll pass reattaches listeners, and it reuses the same three adapter
        // instances.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivClose.setOnClickListener(mCallback1);
            this.callDialogSure.setOnClickListener(mCallback2);
            this.callDialogMessage.setOnClickListener(mCallback3);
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
    public static ActivityCallBackBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's exact tag; any other value, null included,
        // throws with the tag found in the message.
        if (!"layout/activity_call_back_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCallBackBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Connects the activity_main view tree, rooted at the DrawerLayout dlMain, to a Presenter and
 * keeps a MainViewModel that no view reads. Six text views follow the root in the mapped array,
 * and each gets its own click adapter numbered 1 to 6 in the same order: tvLlWindow,
 * tvLlNotification, tvContactsTheme, tvSetting, tvFeedback, tvAbout. The listeners go on during
 * the first executeBindings after invalidateAll, and every tap returns through
 * _internalCallbackOnClick to the presenter current at that moment. A long mask, touched only
 * under this object's lock, records pending work.
 */
package com.eb.colorPhone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.eb.colorPhone.BR;

/**
 * Binds activity_main. The six clickable views forward clicks to the presenter through
 * _internalCallbackOnClick. vm is only held: no expression reads it.
 */
public class ActivityMainBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    public final android.support.v4.widget.DrawerLayout dlMain;
    @NonNull
    public final android.widget.TextView tvLlWindow;
    @NonNull
    public final android.widget.TextView tvLlNotification;
    @NonNull
    public final android.widget.TextView tvContactsTheme;
    @NonNull
    public final android.widget.TextView tvSetting;
    @NonNull
    public final android.widget.TextView tvFeedback;
    @NonNull
    public final android.widget.TextView tvAbout;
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
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // Dirty Flag
    private long mDirtyFlags = -1L;
    public ActivityMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields are registered, which matches the onFieldChange that always
        // returns false.
        super(bindingComponent, root, 0);
        // The root is tagged index 0 and the clickable views binding_1 to binding_6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, null);
        // Seven slots: index 0 is the root and 1 to 6 are the clickable views in the order below;
        // a view whose type differs from the declared field would fail at these casts.
        this.dlMain = (android.support.v4.widget.DrawerLayout) bindings[0];
        this.dlMain.setTag(null);
        this.tvLlWindow = (android.widget.TextView) bindings[1];
        this.tvLlWindow.setTag(null);
        this.tvLlNotification = (android.widget.TextView) bindings[2];
        this.tvLlNotification.setTag(null);
        this.tvContactsTheme = (android.widget.TextView) bindings[3];
        this.tvContactsTheme.setTag(null);
        this.tvSetting = (android.widget.TextView) bindings[4];
        this.tvSetting.setTag(null);
        this.tvFeedback = (android.widget.TextView) bindings[5];
        this.tvFeedback.setTag(null);
        this.tvAbout = (android.widget.TextView) bindings[6];
        this.tvAbout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        // The field starts as all ones; this call replaces it with 0x2 and queues the pass that
        // installs all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards a pending presenter bit, which is fine because only
                // 0x2 drives executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask is reported, even 0x1 alone, which would lead to a pass that
            // changes no view.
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
            // Only 0x1 is raised, and executeBindings ignores it, yet presenter swaps still work
            // because clicks read mPresenter live. Trace: after binding with A, setPresenter(B)
            // leaves the mask at 0x1; the pass skips the listener block; a tap on tvAbout calls
            // B.onClick with that view.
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
        // No dirty bit, notification or rebind follows; vm is just stored.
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under one lock means any bit raised afterwards stays for the
            // next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // All six assignments happen together and reuse the same adapter instances each time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvLlWindow.setOnClickListener(mCallback1);
            this.tvLlNotification.setOnClickListener(mCallback2);
            this.tvContactsTheme.setOnClickListener(mCallback3);
            this.tvSetting.setOnClickListener(mCallback4);
            this.tvFeedback.setOnClickListener(mCallback5);
            this.tvAbout.setOnClickListener(mCallback6);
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
    public static ActivityMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's exact tag, null included, makes bind throw a
        // RuntimeException that prints the tag.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}

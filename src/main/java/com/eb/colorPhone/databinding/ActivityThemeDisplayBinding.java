/*
 * Connects the theme display layout to a Presenter. The constructor finds the root and five
 * clickable views, builds one numbered click callback per view, and the first binding pass
 * attaches them. Each callback lands in _internalCallbackOnClick, which reads the presenter at
 * click time, so replacing the presenter needs no new listeners. mDirtyFlags is read and written
 * under this object's lock and carries what needs rebinding from setPresenter or invalidateAll to
 * executeBindings.
 */
package com.eb.colorPhone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.eb.colorPhone.BR;

/**
 * Binds activity_theme_display. The five clickable views forward clicks to the presenter through
 * _internalCallbackOnClick.
 */
public class ActivityThemeDisplayBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivAddressList;
    @NonNull
    public final android.widget.TextView tvSettingDefault;
    @NonNull
    public final android.widget.LinearLayout llDeblocking;
    @NonNull
    public final android.widget.TextView tvRetryDownload;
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
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // Dirty Flag
    private long mDirtyFlags = -1L;
    public ActivityThemeDisplayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The root is tagged index 0 and the clickable views binding_1 to binding_5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The binding tags only served to locate views in mapBindings, so each is cleared once its
        // view is taken.
        this.mboundView0.setTag(null);
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.ivAddressList = (android.widget.ImageView) bindings[2];
        this.ivAddressList.setTag(null);
        this.tvSettingDefault = (android.widget.TextView) bindings[3];
        this.tvSettingDefault.setTag(null);
        this.llDeblocking = (android.widget.LinearLayout) bindings[4];
        this.llDeblocking.setTag(null);
        this.tvRetryDownload = (android.widget.TextView) bindings[5];
        this.tvRetryDownload.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        // Runs last because it replaces the all-ones starting flags with 0x2, which makes the
        // first executeBindings attach the callbacks built just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout flag. Assigning rather than OR-ing loses nothing, since
                // executeBindings only acts on 0x2 anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setPresenter or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the presenter variable belongs to this layout; any other id returns false so
            // the caller can tell it was not accepted.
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
            // OR keeps a pending 0x2 from an earlier invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        // The rebind this schedules changes no listeners, because executeBindings ignores 0x1;
        // clicks already read mPresenter when they happen.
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
        // Flags are copied and cleared in one locked step, so a setter running during the pass
        // raises them again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: setPresenter alone leaves the flags at 0x1, so this block is skipped; after
        // invalidateAll the flags are 0x2 and all five listeners are set again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(mCallback1);
            this.ivAddressList.setOnClickListener(mCallback2);
            this.tvSettingDefault.setOnClickListener(mCallback3);
            this.llDeblocking.setOnClickListener(mCallback4);
            this.tvRetryDownload.setOnClickListener(mCallback5);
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
    public static ActivityThemeDisplayBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout root carries this tag. Any other view throws, with its actual tag in the
        // message.
        if (!"layout/activity_theme_display_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityThemeDisplayBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}

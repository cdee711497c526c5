/*
 * Binds the activity_contacts_theme root and stores a MainViewModel that no view uses. The
 * constructor maps one view and marks the binding dirty; executeBindings only clears the mask, so
 * a binding pass changes no view. setVm neither raises a flag nor schedules a pass.
 */
package com.eb.colorPhone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.eb.colorPhone.BR;

/**
 * Binds activity_contacts_theme. vm is only held: no expression reads it, so only the root is
 * mapped.
 */
public class ActivityContactsThemeBinding extends android.databinding.ViewDataBinding {

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.eb.colorPhone.viewmodel.MainViewModel mVm;
    // Dirty Flag
    private long mDirtyFlags = -1L;
    public ActivityContactsThemeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no listeners to attach, bit 0x1 exists only so hasPendingBindings reports
                // true until the next executeBindings clears it.
                mDirtyFlags = 0x1L;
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
            // Any id other than vm returns false; a vm id with a value that isn't a MainViewModel
            // throws at the cast.
            if (BR.vm == variableId) {
                setVm((com.eb.colorPhone.viewmodel.MainViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVm(@Nullable com.eb.colorPhone.viewmodel.MainViewModel Vm) {
        // Stores only: no flag, no notification and no rebind follow.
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
        synchronized(this) {
            // Nothing is read from the mask; clearing it is the whole pass.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityContactsThemeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign root tag is rejected with a RuntimeException showing that tag.
        if (!"layout/activity_contacts_theme_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContactsThemeBinding(bindingComponent, view);
    }
}

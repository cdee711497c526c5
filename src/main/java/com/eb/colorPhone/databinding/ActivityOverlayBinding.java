/*
 * Binds the activity_overlay FrameLayout root, which has no variables, listeners or expressions.
 * One view is mapped and its tag cleared, then invalidateAll raises a single bit; executeBindings
 * merely clears it, so a bind leaves the screen unchanged.
 */
package com.eb.colorPhone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds activity_overlay. It has no variables, so only the root is mapped.
 */
public class ActivityOverlayBinding extends android.databinding.ViewDataBinding {

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Dirty Flag
    private long mDirtyFlags = -1L;
    public ActivityOverlayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This bit only makes hasPendingBindings answer true until the next pass.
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
        // Every variable id is refused, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the mask is all the pass does.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityOverlayBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's exact tag; a null or different tag throws, showing
        // what was found.
        if (!"layout/activity_overlay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOverlayBinding(bindingComponent, view);
    }
}

/*
 * Binds the activity_about layout: a root LinearLayout with two clickable LinearLayout rows that
 * forward clicks to the Presenter variable. The constructor maps the three tagged views and
 * creates two click listeners with source ids 1 and 2. It then calls invalidateAll, which sets
 * dirty bit 0x2, so executeBindings attaches the listeners on its first run. setPresenter only
 * stores the presenter and sets bit 0x1, because the callbacks read mPresenter at click time.
 * mDirtyFlags is read and written only inside synchronized(this).
 */
package com.eb.colorPhone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.eb.colorPhone.BR;

public class ActivityAboutBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views found by id alone, so all three bound views come from
        // their layout tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llPrivacyPolicy;
    /**
     * Index 2 of the bindings array; index 1 is llPrivacyPolicy and index 0 is the root
     * mboundView0.
     */
    @NonNull
    public final android.widget.LinearLayout llServiceTerms;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.eb.colorPhone.lib.presenter.Presenter mPresenter;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * mCallback19 and mCallback20 report source ids 1 and 2 to _internalCallbackOnClick, which
     * uses the id to tell the two rows apart.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // Dirty Flag
    private long mDirtyFlags = -1L;
    public ActivityAboutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed to super means no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        // The 3 is the number of bound views; their positions in the array match the indices read
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llPrivacyPolicy = (android.widget.LinearLayout) bindings[1];
        // Each view's tag is cleared once the view is held in a field.
        this.llPrivacyPolicy.setTag(null);
        this.llServiceTerms = (android.widget.LinearLayout) bindings[2];
        this.llServiceTerms.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback19 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback20 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2 so the first executeBindings attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending presenter bit 0x1 is replaced;
                // executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including the initial -1L before the first binding
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.presenter (4) and returns false for any other id, such as BR.vm (5), without
     * changing anything. Passing a non-Presenter object for id 4 throws a ClassCastException at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.presenter == variableId) {
                setPresenter((com.eb.colorPhone.lib.presenter.Presenter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Null is allowed; clicks are then ignored until a presenter is set again.
     */
    public void setPresenter(@Nullable com.eb.colorPhone.lib.presenter.Presenter Presenter) {
        mPresenter = Presenter;
        synchronized(this) {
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
        // Takes the flags and clears them in one locked step, so changes made during the pass set
        // fresh bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.eb.colorPhone.lib.presenter.Presenter presenter = mPresenter;
        // Only bit 0x2 reattaches the listeners; a presenter change alone needs no reattaching,
        // because the callbacks look the presenter up per click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llPrivacyPolicy.setOnClickListener(mCallback19);
            this.llServiceTerms.setOnClickListener(mCallback20);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 is the llPrivacyPolicy row and case 2 the llServiceTerms row. Both call
        // presenter.onClick with the clicked view, so the presenter tells the rows apart by that
        // view.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.eb.colorPhone.lib.presenter.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                // With no presenter set, the click is dropped.
                if (presenterJavaLangObjectNull) {

                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.eb.colorPhone.lib.presenter.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_about under root, attaching it when attachToRoot is
        // true, and returns the binding cast to this type.
        return (ActivityAboutBinding)android.databinding.DataBindingUtil.<ActivityAboutBinding>inflate(inflater, com.eb.colorPhone.R.layout.activity_about, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root's tag is still checked.
        return bind(inflater.inflate(com.eb.colorPhone.R.layout.activity_about, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAboutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other layout's tag, such as "layout/activity_main_0", fails this check
        // and throws with the actual tag in the message.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Sets the header views' visibility from the logged and modeMenu variables. The setters, or
 * setVariable with ids 28 and 29, store the value, OR in a dirty bit and request a rebind.
 * executeBindings takes and clears the bits under the lock and unboxes null as false. It then
 * passes the results to the goneIfFalse and goneIfTrue helpers, but only for views whose inputs
 * changed.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class TbxSideMenuHeaderBindingImpl extends TbxSideMenuHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TbxSideMenuHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: root at 0, profile image at 1, name at 2, login button at 3 and
        // settings icon at 4. These match the casts in the private constructor, which passes them
        // in field order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TbxSideMenuHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.TbxSideMenuHeaderProfileImage.setTag(null);
        this.TbxSideMenuHeaderProfileName.setTag(null);
        this.TbxSideMenuHeaderLogin.setTag(null);
        this.TbxSideMenuHeaderConf.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit 0x4, which both masks in executeBindings include,
                // so the next pass recomputes every view's state.
                mDirtyFlags = 0x4L;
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
        // Id 28 is logged and id 29 is modeMenu. Any other id returns false without changing
        // anything.
        if (28 == variableId) {
            setLogged((java.lang.Boolean) variable);
        }
        else if (29 == variableId) {
            setModeMenu((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogged(@Nullable java.lang.Boolean Logged) {
        this.mLogged = Logged;
        synchronized(this) {
            // Bit 0x1 marks logged. It is ORed in so that a pending modeMenu change or full
            // refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setModeMenu(@Nullable java.lang.Boolean ModeMenu) {
        this.mModeMenu = ModeMenu;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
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
        java.lang.Boolean logged = mLogged;
        java.lang.Boolean modeMenu = mModeMenu;
        boolean loggedBoolean = false;
        boolean showConf = false;

        // The mask 0x5 covers logged (0x1) and full refresh (0x4). A change to modeMenu alone
        // (0x2) therefore leaves the profile and login views untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            loggedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(logged);
        }
        // The mask 0x7 adds the modeMenu bit because the settings icon depends on both values. For
        // example, logged true with modeMenu null gives true && false, so showConf is false.
        if ((dirtyFlags & 0x7L) != 0) {
            showConf = androidx.databinding.ViewDataBinding.safeUnbox(logged) && androidx.databinding.ViewDataBinding.safeUnbox(modeMenu);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The profile image and name receive loggedBoolean through goneIfFalse, and the login
            // button receives the same value through goneIfTrue, so one flag drives both groups.
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.TbxSideMenuHeaderProfileImage, loggedBoolean);
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.TbxSideMenuHeaderProfileName, loggedBoolean);
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfTrue(this.TbxSideMenuHeaderLogin, loggedBoolean);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.TbxSideMenuHeaderConf, showConf);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): logged
        flag 1 (0x2L): modeMenu
        flag 2 (0x4L): null
    flag mapping end*/
}

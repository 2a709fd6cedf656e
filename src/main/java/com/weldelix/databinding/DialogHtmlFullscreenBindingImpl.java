/*
 * Turns an assigned title, message and action text into view updates for the full-screen HTML
 * dialog. Each setter stores its value, sets one bit in mDirtyFlags under a lock, notifies
 * observers and requests a rebind. executeBindings later takes and clears the bits and rewrites
 * only the views whose bits are set. invalidateAll sets a separate bit that every update test also
 * checks, so it forces all three views to refresh.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldelix.R;

public class DialogHtmlFullscreenBindingImpl extends DialogHtmlFullscreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 and 5 of the bindings array are found by view id; slots 0 to 3 are the tagged
        // root, title, text and button, as the constructor casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialogHtmlFullscreenCloseButton, 4);
        sViewsWithIds.put(R.id.dialogHtmlFullscreenLogo, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogHtmlFullscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for each index from 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogHtmlFullscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[3]
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            );
        // Tags are cleared only on the views located by tag; the close button and logo are not
        // touched here.
        this.dialogHtmlFullscreenButton.setTag(null);
        this.dialogHtmlFullscreenText.setTag(null);
        this.dialogHtmlFullscreenTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the views show the initial values, which may be null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces any pending bits, but 0x8 is part of
                // every mask in executeBindings, so each view is still rewritten.
                mDirtyFlags = 0x8L;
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
        // These ids match the ones the setters pass to notifyPropertyChanged; any other id returns
        // false to report that the variable is not part of this layout.
        if (49 == variableId) {
            setTitle((String) variable);
        }
        else if (30 == variableId) {
            setMsg((CharSequence) variable);
        }
        else if (1 == variableId) {
            setActionText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setMsg(@Nullable CharSequence Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setActionText(@Nullable String ActionText) {
        this.mActionText = ActionText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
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
            // Copying and clearing in one locked step means a setter running during the bind sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = mTitle;
        java.lang.CharSequence Msg = mMsg;
        java.lang.String ActionText = mActionText;
        // 0xc is action text (0x4) or full invalidation (0x8). For example, after only setMsg the
        // flags are 0x2, this test fails, and only the message view is rewritten.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogHtmlFullscreenButton, ActionText);
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfNull(this.dialogHtmlFullscreenButton, ActionText);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogHtmlFullscreenText, Msg);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogHtmlFullscreenTitle, Title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): msg
        flag 2 (0x4L): actionText
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds a section navigation header row. An item supplies the title text, a selected flag drives
 * the title's selected state and the visibility of a mark view, and a click on the title hands the
 * current item to a callback. Each setter stores its variable, sets that variable's bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose masks overlap them. The click listener is attached only on
 * the full-refresh bit and reads the callback and item at click time, so later setter calls need
 * no re-attachment.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UcSectionNavHeaderItemBindingImpl extends UcSectionNavHeaderItemBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    /**
     * Both lookup tables are null, so mapBindings adds no slots for included layouts or for views
     * that have an id but no bound expression.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mClickListener;

    public UcSectionNavHeaderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the views under root into a three-slot array, which the private
        // constructor unpacks; slot 0 is the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UcSectionNavHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Clearing these tags frees them once lookup is done, and setRootTag then ties this
        // binding to root.
        this.tvScsnhiContent.setTag(null);
        this.tvScsnhiTitle.setTag(null);
        this.vScsnhiSelectedMark.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new com.weldelix.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with the single full-refresh bit 0x8 and schedules
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-refresh bit left by invalidateAll, counts as pending
        // until executeBindings clears the flags.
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
        // An id other than 25, 7 or 36 returns false, telling the caller the variable is not part
        // of this layout; a value of the wrong type fails the cast with ClassCastException.
        if (25 == variableId) {
            setItem((com.weldelix.model.Item) variable);
        }
        else if (7 == variableId) {
            setCallback((com.weldelix.view.adapter.IUcSectionNavAdapterCallback) variable);
        }
        else if (36 == variableId) {
            // setSelected takes a primitive boolean, so a null passed for id 36 throws
            // NullPointerException on unboxing.
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.weldelix.model.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.weldelix.view.adapter.IUcSectionNavAdapterCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock, so a setter that runs while the views
        // are updating sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.weldelix.model.Item JVal = mItem;
        com.weldelix.view.adapter.IUcSectionNavAdapterCallback JCallback = mCallback;
        boolean JSelected = mSelected;
        java.lang.String JValTitle = null;
        // 0x9 is item (0x1) plus full refresh (0x8); a null item leaves the title null, and the
        // text view is set to that null.
        if ((dirtyFlags & 0x9L) != 0) {
            if (JVal != null) {
                // read item.title
                JValTitle = JVal.getTitle();
            }
        }
        // read selected
        boolean JSelectedBooleanFalse = false;
        // 0xc is selected (0x4) plus full refresh. For example, after only setSelected(true) the
        // flags are 0x4, so both 0x9 checks fail and the title text is left alone, while the
        // selected state and the mark are updated.
        if ((dirtyFlags & 0xcL) != 0) {
            // read safeUnbox(selected)
            JSelectedBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(JSelected);
        }
        // The listener is attached only on the full-refresh bit; it needs no re-attachment because
        // it reads mItem and mCallback when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvScsnhiTitle.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScsnhiTitle, JValTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvScsnhiTitle.setSelected(JSelectedBooleanFalse);
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.vScsnhiSelectedMark, JSelectedBooleanFalse);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View _ctx_view) {
        // localize variables for thread safety
        // callback != null
        boolean CallbackJavaLangObjectNull = false;
        // item
        com.weldelix.model.Item JVal = mItem;
        // callback
        com.weldelix.view.adapter.IUcSectionNavAdapterCallback JCallback = mCallback;

        // sourceId is not checked because mClickListener is this binding's only click source. With
        // no callback the click does nothing, while a null item is still passed through.
        CallbackJavaLangObjectNull = (JCallback) != (null);
        if (CallbackJavaLangObjectNull) {
            JCallback.onClick(JVal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): callback
        flag 2 (0x4L): selected
        flag 3 (0x8L): null
    flag mapping end*/
}

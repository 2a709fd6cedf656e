/*
 * Binds a card whose width follows the width variable and whose click reports the current item to
 * the current listener. Setters store values and mark bits in mDirtyFlags. executeBindings clears
 * those bits under the lock, refreshes the width on a width change or a full refresh, and attaches
 * the click listener only on the full refresh the constructor requests. The item and callback bits
 * still cause a rebind but change no view, because both values are read only when a click arrives.
 */
package com.weldelix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvaria.tbxcore.extension.ViewBindingExtensionsKt;
import com.weldelix.R;

public class UcCarouselItemSeeMoreBindingImpl extends UcCarouselItemSeeMoreBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The text view is found by id into slot 1; slot 0 is the root card.
        sViewsWithIds.put(R.id.UCCarouselItemSeeMore, 1);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public UcCarouselItemSeeMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the card and 1 the text view passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UcCarouselItemSeeMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1; the click handler ignores the id because this is its only listener.
        mCallback6 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in both masks tested in executeBindings (0x18 and 0x10), so a full
                // refresh sets the width and attaches the listener.
                mDirtyFlags = 0x10L;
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

    /**
     * Routes a value to a setter by variable id. An unknown id returns false, and a value of the
     * wrong type fails its cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((com.weldelix.model.Item) variable);
        }
        else if (16 == variableId) {
            setHeight((java.lang.Float) variable);
        }
        else if (7 == variableId) {
            setCallback((com.weldelix.view.adapter.ICarouselItemListener) variable);
        }
        else if (52 == variableId) {
            setWidth((java.lang.Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.weldelix.model.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Stores the height only: it sets no bit, sends no notification and requests no rebind, and
     * executeBindings never reads mHeight.
     */
    public void setHeight(@Nullable java.lang.Float Height) {
        this.mHeight = Height;
    }
    public void setCallback(@Nullable com.weldelix.view.adapter.ICarouselItemListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setWidth(@Nullable java.lang.Float Width) {
        this.mWidth = Width;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldelix.model.Item item = mItem;
        com.weldelix.view.adapter.ICarouselItemListener callback = mCallback;
        java.lang.Float width = mWidth;
        java.lang.Float widthJavaLangObjectNullWidthFloatZero = null;
        float widthJavaLangObjectNullWidthFloatZero1 = 0f;

        // 0x18 covers a width change (0x8) or a full refresh (0x10). For example, a null width
        // becomes 0f, which is then passed to setLayoutWidth.
        if ((dirtyFlags & 0x18L) != 0) {



                // read width ?: 0f
                widthJavaLangObjectNullWidthFloatZero = ((width) != null) ? (width) : (0f);


                // read width ?: 0f
                widthJavaLangObjectNullWidthFloatZero1 = androidx.databinding.ViewDataBinding.safeUnbox(widthJavaLangObjectNullWidthFloatZero);
        }

        if ((dirtyFlags & 0x18L) != 0) {

            ViewBindingExtensionsKt.setLayoutWidth(this.mboundView0, widthJavaLangObjectNullWidthFloatZero1);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback6);
        }
    }
    /**
     * Reads mItem and mCallback when the click arrives. A null callback drops the click, while a
     * null item is still forwarded.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.weldelix.model.Item item = mItem;
        // callback
        com.weldelix.view.adapter.ICarouselItemListener callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // callback != null
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClickItem(item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    /**
     * Bit 0x2 is never set. The all-ones start is overwritten with 0x10 by invalidateAll in the
     * constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): callback
        flag 3 (0x8L): width
        flag 4 (0x10L): null
    flag mapping end*/
}

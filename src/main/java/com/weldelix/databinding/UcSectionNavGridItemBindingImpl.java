/*
 * Binds one grid entry: the item's first image and its name, an optional group heading, and two
 * tap targets. Four setters each store a value, set a dirty bit and request a rebind.
 * executeBindings reads and clears the bits and updates the image, title and group heading as
 * their inputs change; bit 0x10 forces a full refresh. Taps on the image and on the title both
 * arrive in _internalCallbackOnClick, told apart by source id, and both hand the current item to
 * the adapter callback.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UcSectionNavGridItemBindingImpl extends UcSectionNavGridItemBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener imageClickListener;
    @Nullable
    private final android.view.View.OnClickListener titleClickListener;

    public UcSectionNavGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UcSectionNavGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[3]
            );
        this.ivScsngiImage.setTag(null);
        this.tvScsngiContent.setTag(null);
        this.tvScsngiGroupTitle.setTag(null);
        this.tvScsngiTitle.setTag(null);
        setRootTag(root);
        // listeners
        titleClickListener = new com.weldelix.generated.callback.OnClickListener(this, 2);
        imageClickListener = new com.weldelix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask executeBindings tests (0x12, 0x18, 0x11 and 0x10
                // itself). A full refresh therefore re-applies every value and attaches both
                // listeners.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 39 is unboxed into setShowGroup's primitive parameter, so passing null for it throws
        // NullPointerException instead of storing a default.
        if (39 == variableId) {
            setShowGroup((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setItem((com.weldelix.model.Item) variable);
        }
        else if (7 == variableId) {
            setCallback((com.weldelix.view.adapter.IUcSectionNavAdapterCallback) variable);
        }
        else if (15 == variableId) {
            setGroupName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Unlike the other setters, this one takes a primitive, so showGroup can never be null and is
     * false until set.
     */
    public void setShowGroup(boolean ShowGroup) {
        this.mShowGroup = ShowGroup;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setItem(@Nullable com.weldelix.model.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is tested by no block in executeBindings. A new callback takes effect only because
     * taps read mCallback directly.
     */
    public void setCallback(@Nullable com.weldelix.view.adapter.IUcSectionNavAdapterCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setGroupName(@Nullable java.lang.String GroupName) {
        this.mGroupName = GroupName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean showGroup = mShowGroup;
        java.util.ArrayList<com.melvaria.tbxcore.model.Image> itemImages = null;
        java.lang.String itemName = null;
        com.weldelix.model.Item item = mItem;
        java.lang.String imageUrl = null;
        com.weldelix.view.adapter.IUcSectionNavAdapterCallback callback = mCallback;
        java.lang.String groupName = mGroupName;
        com.melvaria.tbxcore.model.Image firstImage = null;

        // Mask 0x12 means item or full refresh. A null item, a null image list, an empty list
        // (getFromList gives null), a null first image or a null URL each leave imageUrl null
        // rather than throwing.
        if ((dirtyFlags & 0x12L) != 0) {



                if (item != null) {
                    // read item.images
                    itemImages = item.getImages();
                    // read item.name
                    itemName = item.getName();
                }


                if (itemImages != null) {
                    // read item.images[0]
                    firstImage = getFromList(itemImages, 0);
                }
                if (firstImage != null) {
                    // read item.images[0].url
                    imageUrl = firstImage.getUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners depend on no variable, so they are attached only on a full refresh.
            this.ivScsngiImage.setOnClickListener(imageClickListener);
            this.tvScsngiTitle.setOnClickListener(titleClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Example: an item with two images shows the first image's URL. An item with no images
            // passes null here, while its title is still set from item.name.
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadImageUrlGoneIfEmpty(this.ivScsngiImage, imageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScsngiTitle, itemName);
        }
        // The group text (mask 0x18) and group visibility (mask 0x11) are separate blocks.
        // Changing showGroup does not rewrite the text, and changing groupName does not touch
        // visibility.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScsngiGroupTitle, groupName);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.tvScsngiGroupTitle, showGroup);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases read mItem and mCallback at tap time and make the same onClick(item) call, so
        // image and title taps behave alike. A null callback makes the tap do nothing, and any
        // other source id is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.weldelix.model.Item item = mItem;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                com.weldelix.view.adapter.IUcSectionNavAdapterCallback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    callback.onClick(item);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.weldelix.model.Item item = mItem;
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                com.weldelix.view.adapter.IUcSectionNavAdapterCallback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    callback.onClick(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showGroup
        flag 1 (0x2L): item
        flag 2 (0x4L): callback
        flag 3 (0x8L): groupName
        flag 4 (0x10L): null
    flag mapping end*/
}

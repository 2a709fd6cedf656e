/*
 * Binds an Item to the image, title and description views, hides the description when isGrid is
 * true, and sends root clicks to the callback with the current item. Each setter stores its value,
 * sets a dirty bit, notifies the property id and requests a rebind. executeBindings takes and
 * clears the bits under a lock, then updates only the views whose inputs changed. Bit 0x8 is set
 * only by invalidateAll; it forces every view to refresh and is the only case that attaches the
 * click listener. Clicks go through mCallback1 to _internalCallbackOnClick with source id 1.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class CarouselArticleListItemVerticalBindingImpl extends CarouselArticleListItemVerticalBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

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
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public CarouselArticleListItemVerticalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: root at 0, image at 1, title at 2 and description at 3, which is
        // the order in which the super call picks them up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CarouselArticleListItemVerticalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags on the bound views keeps them from being mistaken for views that carry
        // binding tags.
        this.carouselArticleItemImage.setTag(null);
        this.carouselArticleItemTitle.setTag(null);
        this.carouselArticleItemDescription.setTag(null);
        setRootTag(root);
        // Source id 1 is how _internalCallbackOnClick recognises clicks on the root.
        mCallback1 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, but the masks 0x9 and 0xa both include it, so the next pass
                // refreshes everything and attaches the listener.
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
        // 25, 23 and 7 are the ids for item, isGrid and callback; any other id returns false and
        // changes nothing. A value of the wrong type throws ClassCastException in the cast.
        if (25 == variableId) {
            setItem((com.weldelix.model.Item) variable);
        }
        else if (23 == variableId) {
            setIsGrid((java.lang.Boolean) variable);
        }
        else if (7 == variableId) {
            setCallback((com.weldelix.event.ICarouselArticleClickCallback) variable);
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
            // The bit is set under the same lock that executeBindings uses to swap the flags out,
            // so the change is not lost mid-pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 25 before the rebind is queued; the views change only
        // when executeBindings runs.
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsGrid(@Nullable java.lang.Boolean IsGrid) {
        this.mIsGrid = IsGrid;
        synchronized(this) {
            // Bit 0x2 alone refreshes only the description's visibility; text and image are left
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.weldelix.event.ICarouselArticleClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // 0x4 is not tested by any mask in executeBindings, so a new callback changes no view;
            // it is read at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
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
        com.weldelix.model.Item item = mItem;
        java.lang.Boolean isGrid = mIsGrid;
        com.weldelix.event.ICarouselArticleClickCallback callback = mCallback;
        java.lang.String itemTitle = null;
        java.lang.String itemDescription = null;
        com.melvaria.tbxcore.model.Image itemFirstImage = null;
        boolean isGridBoolean = false;

        // 0x9 means the item changed or a full refresh. Example: after only setIsGrid the flags
        // are 0x2, so 0x2 & 0x9 is 0 and the texts and image are skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null item leaves title, description and image null, so the views are set from
            // nulls.
            if (item != null) {
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                itemDescription = item.getDescription();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                itemFirstImage = item.getFirstImage();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null isGrid unboxes to false, so the description stays visible.
            isGridBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isGrid);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full refresh, because the listener never changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadImageGoneIfEmpty(this.carouselArticleItemImage, itemFirstImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carouselArticleItemTitle, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carouselArticleItemDescription, itemDescription);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs for 0x2 or 0x8, so a grid toggle never reloads the image.
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfTrue(this.carouselArticleItemDescription, isGridBoolean);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Reads the fields at click time rather than values captured at bind time.
                com.weldelix.model.Item item = mItem;
                com.weldelix.event.ICarouselArticleClickCallback callback = mCallback;
                // With no callback set, the click is dropped; a null item is still passed to a
                // callback that is set.
                if (callback != null) {
                    callback.onClick(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): isGrid
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
    flag mapping end*/
}

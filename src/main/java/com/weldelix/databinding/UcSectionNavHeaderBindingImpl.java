/*
 * Binds a section header made of an optional image and an optional title, each with its own show
 * flag, above a list that is only looked up by id. Setters set bits 0x1 to 0x8 and request a
 * rebind. executeBindings turns each show flag into VISIBLE or GONE before it loads the image and
 * sets the title, and bit 0x10 forces every block. Because the image-load and title calls run
 * after the visibility calls on the same views, anything they do to visibility is applied last.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class UcSectionNavHeaderBindingImpl extends UcSectionNavHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView in slot 3 comes from an id. The root RelativeLayout is slot 0, and
        // slots 1 and 2 hold the image and the title, per the constructor's casts.
        sViewsWithIds.put(R.id.rv_scsnh_list, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootContainer;

    public UcSectionNavHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UcSectionNavHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            );
        this.ivScsnhImage.setTag(null);
        this.rootContainer = (android.widget.RelativeLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.tvScsnhTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in all four masks tested later (0x14, 0x11, 0x18, 0x12), so this
                // one bit re-applies every value.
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
        // An id that matches no branch returns false with no state change. A value of the wrong
        // type throws ClassCastException at its cast.
        boolean variableSet = true;
        if (20 == variableId) {
            setImage((com.melvaria.tbxcore.model.Image) variable);
        }
        else if (49 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (40 == variableId) {
            setShowImage((java.lang.Boolean) variable);
        }
        else if (45 == variableId) {
            setShowTitle((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImage(@Nullable com.melvaria.tbxcore.model.Image Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    /**
     * The show flags are boxed, so null is accepted here. It later unboxes to false, which makes
     * the view GONE.
     */
    public void setShowImage(@Nullable java.lang.Boolean ShowImage) {
        this.mShowImage = ShowImage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public void setShowTitle(@Nullable java.lang.Boolean ShowTitle) {
        this.mShowTitle = ShowTitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under one lock means a setter that runs mid-pass sets
            // its bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.melvaria.tbxcore.model.Image image = mImage;
        java.lang.String title = mTitle;
        java.lang.Boolean showImage = mShowImage;
        java.lang.Boolean showTitle = mShowTitle;
        int ivScsnhImageAndroidVisibilityVisibleViewGONE = 0;
        int tvScsnhTitleAndroidVisibilityVisibleViewGONE = 0;
        boolean showImageShowImageVOid = false;
        boolean showTitleShowTitleVOid = false;

        // Mask 0x14 means showImage or full refresh. Example: after setShowImage(null), safeUnbox
        // gives false, so the image view is given GONE.
        if ((dirtyFlags & 0x14L) != 0) {


                // read safeUnbox(showImage)
                showImageShowImageVOid = androidx.databinding.ViewDataBinding.safeUnbox(showImage);
            if((dirtyFlags & 0x14L) != 0) {
                if(showImageShowImageVOid) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read showImage ? View.VISIBLE : View.GONE
                ivScsnhImageAndroidVisibilityVisibleViewGONE = ((showImageShowImageVOid) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x18 means showTitle or full refresh. It follows the same steps as the image flag:
        // null or false gives GONE, and true gives VISIBLE.
        if ((dirtyFlags & 0x18L) != 0) {



                // read safeUnbox(showTitle)
                showTitleShowTitleVOid = androidx.databinding.ViewDataBinding.safeUnbox(showTitle);
            if((dirtyFlags & 0x18L) != 0) {
                if(showTitleShowTitleVOid) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read showTitle ? View.VISIBLE : View.GONE
                tvScsnhTitleAndroidVisibilityVisibleViewGONE = ((showTitleShowTitleVOid) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {
            this.ivScsnhImage.setVisibility(ivScsnhImageAndroidVisibilityVisibleViewGONE);
        }
        // Mask 0x11 loads the image only when image changed or on a full refresh. A change to
        // showImage alone re-applies visibility without reloading the image.
        if ((dirtyFlags & 0x11L) != 0) {
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadImageGoneIfEmpty(this.ivScsnhImage, image);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.tvScsnhTitle.setVisibility(tvScsnhTitleAndroidVisibilityVisibleViewGONE);
        }
        // The text and goneIfNull run together whenever title changes or on a full refresh.
        // goneIfNull comes after the showTitle block, so on a full refresh anything it sets on the
        // title's visibility takes effect last.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScsnhTitle, title);
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfNull(this.tvScsnhTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): title
        flag 2 (0x4L): showImage
        flag 3 (0x8L): showTitle
        flag 4 (0x10L): null
        flag 5 (0x20L): showTitle false
        flag 6 (0x40L): showTitle true
        flag 7 (0x80L): showImage false
        flag 8 (0x100L): showImage true
    flag mapping end*/
}

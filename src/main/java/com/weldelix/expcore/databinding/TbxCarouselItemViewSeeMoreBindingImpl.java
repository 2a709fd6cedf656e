/*
 * Concrete see-more binding that turns the width and height variables into size updates on the
 * root container. Setters and setVariable mark dirty bits under the object's lock and request a
 * rebind. executeBindings then copies and clears those bits in one locked step and applies only
 * the dimensions whose bit, or the full-invalidate bit, is set. Bit 0x1 is height, 0x2 is width
 * and 0x4 forces both, so the constructor's invalidateAll makes the first pass apply both sizes. A
 * null Float is applied as 0.0f.
 */
package com.weldelix.expcore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldelix.expcore.BR;
import com.weldelix.expcore.R;

public class TbxCarouselItemViewSeeMoreBindingImpl extends TbxCarouselItemViewSeeMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the text view needs an id lookup, placed at slot 1; the root container fills slot
        // 0.
        sViewsWithIds.put(R.id.tbx_carousel_item_view_see_more_text, 1);
    }

    public TbxCarouselItemViewSeeMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a two-slot array: slot 0 the container, slot 1 the
        // text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TbxCarouselItemViewSeeMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            );
        // Clears the container's tag so that setRootTag can record this binding on the root view.
        this.tbxCarouselItemViewSeeMoreMainContainer.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings applies width and height even
        // if neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by 0x4, which both size masks
                // (0x5 and 0x6) include.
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
        // An unknown id returns false and changes nothing; a value that is not a Float throws
        // ClassCastException at the cast.
        if (BR.height == variableId) {
            setHeight((Float) variable);
        }
        else if (BR.width == variableId) {
            setWidth((Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeight(@Nullable Float Height) {
        // Only the dirty bit is written under the lock; the field itself is written outside it.
        this.mHeight = Height;
        synchronized(this) {
            // Marks height only; executeBindings tests this bit through the 0x5 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.height);
        super.requestRebind();
    }
    @Override
    public void setWidth(@Nullable Float Width) {
        this.mWidth = Width;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.width);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setter that runs during this pass sets a fresh
        // bit and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Float height = mHeight;
        float heightJavaLangObjectNull = 0.0f;
        java.lang.Float width = mWidth;
        float widthJavaLangObjectNull = 0.0f;

        float heightJavaLangObjectNullHeight = 0.0f;

        float widthJavaLangObjectNullWidth = 0.0f;

        // 0x5 combines the height bit 0x1 with the invalidate bit 0x4. For example, after only
        // setWidth the flags are 0x2, so this block is skipped and the height stays as last
        // applied.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null height leaves the value at 0.0f.
                if (height != null) {
                    heightJavaLangObjectNullHeight = height.floatValue();
                }

                    heightJavaLangObjectNull = heightJavaLangObjectNullHeight;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (width != null) {
                    widthJavaLangObjectNullWidth = width.floatValue();
                }

                    widthJavaLangObjectNull = widthJavaLangObjectNullWidth;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Width is applied to the root container, not to the text view; after invalidateAll
            // with mWidth still null, this passes 0.0f.
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.setLayoutWidth(this.tbxCarouselItemViewSeeMoreMainContainer, widthJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.setLayoutHeight(this.tbxCarouselItemViewSeeMoreMainContainer, heightJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): height
        flag 1 (0x2L): width
        flag 2 (0x4L): null
    flag mapping end*/
}

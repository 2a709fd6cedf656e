/*
 * Binds a carousel header: a Component supplies the title text and a Boolean decides the
 * visibility of the see-more button. The error text, the row list, its progress bar and a barrier
 * are only located and handed to the superclass, with nothing bound to them here. setComponent and
 * setShowSeeMore each set a dirty bit and request a rebind. executeBindings takes and clears the
 * bits and updates the title and button only when their masks match.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class UnityComponentCarouselBindingImpl extends UnityComponentCarouselBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These four views have ids but no bound expressions, so they are placed by id into slots
        // 3 to 6 of the seven that mapBindings fills. Slot 0 is the root, and slots 1 and 2 hold
        // the bound text view and button.
        sViewsWithIds.put(R.id.UCCarouselTitleBarrier, 3);
        sViewsWithIds.put(R.id.UCCarouselError, 4);
        sViewsWithIds.put(R.id.UCCarouselRow, 5);
        sViewsWithIds.put(R.id.UCCarouselRowProgressBar, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UnityComponentCarouselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UnityComponentCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[2]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            );
        this.UCCarouselSeeMore.setTag(null);
        this.UCCarouselTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit 0x4, which both masks below include, so the first pass
        // binds the title and the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 9 is the component and 44 the see-more flag; any other id returns false, and a value
        // of the wrong type fails the cast.
        if (9 == variableId) {
            setComponent((com.weldelix.model.Component) variable);
        }
        else if (44 == variableId) {
            setShowSeeMore((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComponent(@Nullable com.weldelix.model.Component Component) {
        this.mComponent = Component;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setShowSeeMore(@Nullable java.lang.Boolean ShowSeeMore) {
        this.mShowSeeMore = ShowSeeMore;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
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
        // component
        com.weldelix.model.Component JVal = mComponent;
        java.lang.String JValTitle = null;
        // showSeeMore
        java.lang.Boolean JShowSeeMore = mShowSeeMore;
        // read showSeeMore
        boolean JShowSeeMoreBooleanFalse = false;

        // 0x6 is showSeeMore (0x2) or full refresh (0x4); a null Boolean unboxes to false here.
        if ((dirtyFlags & 0x6L) != 0) {
            // read safeUnbox(showSeeMore)
            JShowSeeMoreBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(JShowSeeMore);
        }
        // 0x5 is component (0x1) or full refresh, and a null component leaves the title null. For
        // example, setComponent alone gives flags 0x1, so the title is rebound and the button is
        // not.
        if ((dirtyFlags & 0x5L) != 0) {

                if (JVal != null) {
                    // read component.title
                    JValTitle = JVal.getTitle();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselSeeMore, JShowSeeMoreBooleanFalse);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.UCCarouselTitle, JValTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): component
        flag 1 (0x2L): showSeeMore
        flag 2 (0x4L): null
    flag mapping end*/
}

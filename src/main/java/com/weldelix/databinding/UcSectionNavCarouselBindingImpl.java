/*
 * Binds a carousel section. Its title comes from the component's parameters, its see-more button
 * is shown or hidden by showSeeMore, and its row gets a fixed separator width. Two setters mark
 * bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits under
 * the lock and updates only the affected views. The constructor's invalidateAll sets the
 * full-refresh bit, so the first pass sets all three views and is the only pass that sets the
 * separator width.
 */
package com.weldelix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldelix.R;

public class UcSectionNavCarouselBindingImpl extends UcSectionNavCarouselBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Barrier, error text and progress bar are found by id into slots 4 to 6; no binding in
        // this class updates them.
        sViewsWithIds.put(R.id.UCCarouselTitleBarrier, 4);
        sViewsWithIds.put(R.id.UCCarouselError, 5);
        sViewsWithIds.put(R.id.UCCarouselRowProgressBar, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UcSectionNavCarouselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UcSectionNavCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order; slot 0, the root layout, is kept
        // separately below.
        super(bindingComponent, root, 0
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[2]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            );
        this.UCCarouselRow.setTag(null);
        this.UCCarouselSeeMore.setTag(null);
        this.UCCarouselTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of both masks 0x5 and 0x6, so a full refresh updates every view.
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

    /**
     * Only ids 9 and 44 are accepted; any other id returns false, and a value of the wrong type
     * fails its cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    public void setComponent(@Nullable com.weldelix.model.Component Component) {
        this.mComponent = Component;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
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
            // Reading and zeroing under the lock means a setter racing with this pass marks its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldelix.model.Component component = mComponent;
        com.weldelix.model.ComponentParameters componentParameters = null;
        java.lang.String componentParametersNameExternal = null;
        java.lang.Boolean showSeeMore = mShowSeeMore;
        boolean showSeeMoreJavaLangObjectNullShowSeeMoreBooleanFalse = false;

        // 0x5 covers a component change (0x1) or a full refresh. A null component or null
        // parameters leaves the title text null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (component != null) {
                    // read component.parameters
                    componentParameters = component.getParameters();
                }
                if (componentParameters != null) {
                    // read component.parameters.nameExternal
                    componentParametersNameExternal = componentParameters.getNameExternal();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null showSeeMore stays false, so goneIfFalse receives false.
                if (showSeeMore != null) {
                    // read showSeeMore ?: false
                    showSeeMoreJavaLangObjectNullShowSeeMoreBooleanFalse = showSeeMore.booleanValue();
                }
        }

        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full refresh with a fixed 16, so setting a new component does not
            // reapply it.
            com.weldelix.expcore.extension.ViewBindingExtensionsKt.itemSeparatorWidth(this.UCCarouselRow, 16);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselSeeMore, showSeeMoreJavaLangObjectNullShowSeeMoreBooleanFalse);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.UCCarouselTitle, componentParametersNameExternal);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x4 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): component
        flag 1 (0x2L): showSeeMore
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Concrete text-show binding that only resolves its views; it has no variables or expressions, so
 * executeBindings just clears the dirty state. mapBindings fills a five-slot array from the root
 * and the four id'd text views, and the private constructor hands those slots to the base class in
 * its parameter order. invalidateAll sets the single flag 0x1 and requests a rebind, which
 * hasPendingBindings reports until the next execution clears it.
 */
package com.weldelix.expcore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldelix.expcore.R;

public class TbxCarouselItemViewTextShowBindingImpl extends TbxCarouselItemViewTextShowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers fix the array positions read in the constructor: title 1, description
        // 2, genres 3, cast 4, with slot 0 the root.
        sViewsWithIds.put(R.id.tbx_carousel_item_view_episode_title, 1);
        sViewsWithIds.put(R.id.tbx_carousel_item_view_episode_description, 2);
        sViewsWithIds.put(R.id.tbx_carousel_item_view_episode_genres, 3);
        sViewsWithIds.put(R.id.tbx_carousel_item_view_episode_cast, 4);
    }

    public TbxCarouselItemViewTextShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 5 covers the root plus the four id'd views, so it must change together with
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TbxCarouselItemViewTextShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the base constructor's order (cast, description, genres, title),
        // so bindings[4] comes right after the root.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[4]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[3]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            );
        this.lyEpisodeItem.setTag(null);
        setRootTag(root);
        // Sets the single flag so a first rebind runs, even though it changes no views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no field change needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After clearing, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

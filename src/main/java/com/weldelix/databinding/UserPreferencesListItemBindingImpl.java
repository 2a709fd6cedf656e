/*
 * Binds one user-preferences list row: the item's title goes into the text view, and its highlight
 * flag picks one of two color resources for that text. setItem sets bit 0x1 and requests a rebind.
 * executeBindings snapshots and clears the bits under the lock. When the item or full-refresh bit
 * is present, it reads both values and applies the text and color together, so neither can go
 * stale apart from the other.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class UserPreferencesListItemBindingImpl extends UserPreferencesListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UserPreferencesListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots, the root layout at 0 and the title text view at 1, with no
        // included layouts or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UserPreferencesListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.UserPrefListItemTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with just the full-refresh bit 0x2, so the first pass sets text and color even
        // before any item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 25 belongs to this layout; other ids return false, and a value of the wrong type
        // fails the cast.
        if (25 == variableId) {
            setItem((com.weldelix.view.adapter.UserPreferencesListAdapter.UserPreferencesItemList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.weldelix.view.adapter.UserPreferencesListAdapter.UserPreferencesItemList Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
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
        // item
        com.weldelix.view.adapter.UserPreferencesListAdapter.UserPreferencesItemList JVal = mItem;
        // item.title
        java.lang.String JValTitle = null;
        // item.highlight
        java.lang.Boolean JValHighlight = null;
        // safeUnbox(item.highlight)
        boolean JValHighlightBooleanFalse = false;

        // 0x3 is item (0x1) or full refresh (0x2); with a null item both title and highlight stay
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (JVal != null) {
                    // read item.title
                    JValTitle = JVal.getTitle();
                    // read item.highlight
                    JValHighlight = JVal.getHighlight();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The chosen color is recorded in bit 0x8 for highlight and in bit 0x4 otherwise,
                // in the local copy only. safeUnbox maps a null highlight to false, so a missing
                // flag takes the plain-color path.
                if(androidx.databinding.ViewDataBinding.safeUnbox(JValHighlight)) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read safeUnbox(item.highlight)
                JValHighlightBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(JValHighlight);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.UserPrefListItemTitle, JValTitle);
            // For example, highlight true gives frg_user_pref_list_item_high, while false or null
            // gives frg_user_pref_list_item; getColorFromResource resolves that id through the
            // title view.
            this.UserPrefListItemTitle.setTextColor(getColorFromResource(UserPrefListItemTitle, JValHighlightBooleanFalse ? R.color.frg_user_pref_list_item_high : R.color.frg_user_pref_list_item));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.highlight ? @color/frg_user_pref_list_item_high : @color/frg_user_pref_list_item
        flag 3 (0x8L): item.highlight ? @color/frg_user_pref_list_item_high : @color/frg_user_pref_list_item
    flag mapping end*/
}

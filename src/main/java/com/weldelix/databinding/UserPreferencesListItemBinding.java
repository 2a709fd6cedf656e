/*
 * Gives a preferences list row its single title TextView and one item value from
 * UserPreferencesListAdapter. getItem returns the item from a protected field, and the abstract
 * setItem stores it. The implementation of setItem decides how the item reaches the title. inflate
 * and bind tie the binding to user_preferences_list_item with the default binding component.
 */
package com.weldelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldelix.R;

public abstract class UserPreferencesListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView UserPrefListItemTitle;

  /**
   * The type is nested in UserPreferencesListAdapter, and the field stays null until setItem is
   * called.
   */
  @Bindable
  protected com.weldelix.view.adapter.UserPreferencesListAdapter.UserPreferencesItemList mItem;

  protected UserPreferencesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView UserPrefListItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.UserPrefListItemTitle = UserPrefListItemTitle;
  }

  public abstract void setItem(@Nullable com.weldelix.view.adapter.UserPreferencesListAdapter.UserPreferencesItemList item);

  @Nullable
  public com.weldelix.view.adapter.UserPreferencesListAdapter.UserPreferencesItemList getItem() {
    return mItem;
  }

  /**
   * Nothing in this layout is observed, so no field change is ever reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static UserPreferencesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing false for attachToRoot leaves adding the row view to the caller, such as a
    // RecyclerView adapter creating its holders.
    return ViewDataBinding.<UserPreferencesListItemBinding>inflateInternal(inflater, R.layout.user_preferences_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserPreferencesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UserPreferencesListItemBinding>inflateInternal(inflater, R.layout.user_preferences_list_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserPreferencesListItemBinding bind(@NonNull View view) {
    return (UserPreferencesListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_preferences_list_item);
  }
}

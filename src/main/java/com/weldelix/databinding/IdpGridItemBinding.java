/*
 * Abstract binding for the idp_grid_item layout, which exposes no child views or variables. Its
 * static methods inflate or bind that layout through ViewDataBinding with the default binding
 * component, so callers mainly use the result for getRoot.
 */
package com.weldelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldelix.R;

public abstract class IdpGridItemBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because the layout names no child views.
   */
  protected IdpGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IdpGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<IdpGridItemBinding>inflateInternal(inflater, R.layout.idp_grid_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to inflate(inflater, null, false).
   */
  @NonNull
  public static IdpGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<IdpGridItemBinding>inflateInternal(inflater, R.layout.idp_grid_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IdpGridItemBinding bind(@NonNull View view) {
    return (IdpGridItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.idp_grid_item);
  }
}

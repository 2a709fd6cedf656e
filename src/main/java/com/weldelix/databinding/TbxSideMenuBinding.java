/*
 * Gives typed access to the tbx_side_menu layout through the data binding library. With no named
 * views or variables in the layout, the class only offers static methods that inflate the layout
 * or wrap an existing view, each using the default binding component.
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

public abstract class TbxSideMenuBinding extends ViewDataBinding {
  protected TbxSideMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TbxSideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TbxSideMenuBinding>inflateInternal(inflater, R.layout.tbx_side_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TbxSideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<TbxSideMenuBinding>inflateInternal(inflater, R.layout.tbx_side_menu, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from tbx_side_menu. The returned binding is cast to this type
   * for that layout id.
   */
  @NonNull
  public static TbxSideMenuBinding bind(@NonNull View view) {
    return (TbxSideMenuBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tbx_side_menu);
  }
}

/*
 * Abstract binding for the search layout, which exposes no child views or variables. Its static
 * inflate overloads and bind obtain the concrete binding from ViewDataBinding, using this layout's
 * id and the default binding component.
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

public abstract class SearchBinding extends ViewDataBinding {
  /**
   * Has no view parameters, because the layout has no id-mapped children.
   */
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, R.layout.search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent and does not attach, the same as inflate(inflater, null, false).
   */
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, R.layout.search, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchBinding bind(@NonNull View view) {
    return (SearchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.search);
  }
}

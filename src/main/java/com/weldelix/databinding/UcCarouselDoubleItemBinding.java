/*
 * Gives typed access to the uc_carousel_double_item layout, which declares no variables and
 * exposes no view fields beyond its root. The two inflate overloads build a new view tree from
 * that resource, and bind wraps a tree that already exists. All three use the default binding
 * component.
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

public abstract class UcCarouselDoubleItemBinding extends ViewDataBinding {
  protected UcCarouselDoubleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UcCarouselDoubleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<UcCarouselDoubleItemBinding>inflateInternal(inflater, R.layout.uc_carousel_double_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcCarouselDoubleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes are not turned into layout parameters
    // and the view is not attached, so the caller must add it to a parent.
    return ViewDataBinding.<UcCarouselDoubleItemBinding>inflateInternal(inflater, R.layout.uc_carousel_double_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcCarouselDoubleItemBinding bind(@NonNull View view) {
    return (UcCarouselDoubleItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.uc_carousel_double_item);
  }
}

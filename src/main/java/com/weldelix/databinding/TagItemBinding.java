/*
 * Gives typed access to the tag_item layout through the data binding library. The layout has no
 * named views and no variables, so the class consists of a constructor and static methods that
 * inflate the layout or wrap an existing view with the default binding component.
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

public abstract class TagItemBinding extends ViewDataBinding {
  protected TagItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TagItemBinding>inflateInternal(inflater, R.layout.tag_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<TagItemBinding>inflateInternal(inflater, R.layout.tag_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from tag_item. The cast holds because the binding is looked up
   * for that layout id.
   */
  @NonNull
  public static TagItemBinding bind(@NonNull View view) {
    return (TagItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tag_item);
  }
}

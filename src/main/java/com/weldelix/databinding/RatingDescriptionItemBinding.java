/*
 * Abstract binding for the rating_description_item layout that carries one bindable String, mText.
 * Subclasses implement setText to store the value and schedule a rebind, and getText reads the
 * stored value back. The static inflate and bind methods obtain the concrete binding from
 * ViewDataBinding, using this layout's id and the default binding component.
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

public abstract class RatingDescriptionItemBinding extends ViewDataBinding {
  /**
   * Bindable so property-change listeners can observe it, and it stays null until setText or
   * setVariable assigns it.
   */
  @Bindable
  protected java.lang.String mText;

  protected RatingDescriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted and is passed on to the view.
   */
  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  @NonNull
  public static RatingDescriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<RatingDescriptionItemBinding>inflateInternal(inflater, R.layout.rating_description_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RatingDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<RatingDescriptionItemBinding>inflateInternal(inflater, R.layout.rating_description_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RatingDescriptionItemBinding bind(@NonNull View view) {
    return (RatingDescriptionItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rating_description_item);
  }
}

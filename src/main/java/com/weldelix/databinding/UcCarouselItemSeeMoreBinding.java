/*
 * Gives typed access to the see-more carousel item layout, which exposes a single text view and
 * four bound values: the item, width, height and listener. The view is fixed at construction. Each
 * value has an abstract setter left to a subclass and a getter returning the stored field. Unlike
 * the other carousel item bindings, it has no image values.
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

public abstract class UcCarouselItemSeeMoreBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselItemSeeMore;

  @Bindable
  protected com.weldelix.model.Item mItem;

  /**
   * Width and height are boxed Float, so either may be null, and they should be unboxed only after
   * a check.
   */
  @Bindable
  protected java.lang.Float mHeight;

  @Bindable
  protected com.weldelix.view.adapter.ICarouselItemListener mCallback;

  @Bindable
  protected java.lang.Float mWidth;

  protected UcCarouselItemSeeMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselItemSeeMore) {
    // Stores the single view once the base class is set up with the given field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.UCCarouselItemSeeMore = UCCarouselItemSeeMore;
  }

  public abstract void setItem(@Nullable com.weldelix.model.Item item);

  @Nullable
  public com.weldelix.model.Item getItem() {
    return mItem;
  }

  public abstract void setHeight(@Nullable java.lang.Float height);

  @Nullable
  public java.lang.Float getHeight() {
    return mHeight;
  }

  public abstract void setCallback(@Nullable com.weldelix.view.adapter.ICarouselItemListener callback);

  @Nullable
  public com.weldelix.view.adapter.ICarouselItemListener getCallback() {
    return mCallback;
  }

  public abstract void setWidth(@Nullable java.lang.Float width);

  @Nullable
  public java.lang.Float getWidth() {
    return mWidth;
  }

  @NonNull
  public static UcCarouselItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates uc_carousel_item_see_more. root gives the layout parameters and becomes the parent
    // only when attachToRoot is true.
    return ViewDataBinding.<UcCarouselItemSeeMoreBinding>inflateInternal(inflater, R.layout.uc_carousel_item_see_more, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcCarouselItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UcCarouselItemSeeMoreBinding>inflateInternal(inflater, R.layout.uc_carousel_item_see_more, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcCarouselItemSeeMoreBinding bind(@NonNull View view) {
    // Only valid on a view tree made from the same resource.
    return (UcCarouselItemSeeMoreBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.uc_carousel_item_see_more);
  }
}

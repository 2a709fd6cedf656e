/*
 * Abstract data binding for the see-more carousel item layout. It holds typed references to the
 * layout's root ConstraintLayout and its TbxTextView, plus nullable width and height Float
 * variables. Every static inflate and bind factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.tbx_carousel_item_view_see_more, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses implement the setters so that storing a value
 * also schedules a rebind, while the getters only return the stored field.
 */
package com.weldelix.expcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldelix.expcore.R;
import com.weldelix.expcore.view.ui.widget.TbxTextView;

public abstract class TbxCarouselItemViewSeeMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout tbxCarouselItemViewSeeMoreMainContainer;

  @NonNull
  public final TbxTextView tbxCarouselItemViewSeeMoreText;

  /**
   * Backing value for the width variable; null is allowed and is returned unchanged by getWidth.
   */
  @Bindable
  protected Float mWidth;

  @Bindable
  protected Float mHeight;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the base class tracks.
   */
  protected TbxCarouselItemViewSeeMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout tbxCarouselItemViewSeeMoreMainContainer, TbxTextView tbxCarouselItemViewSeeMoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tbxCarouselItemViewSeeMoreMainContainer = tbxCarouselItemViewSeeMoreMainContainer;
    this.tbxCarouselItemViewSeeMoreText = tbxCarouselItemViewSeeMoreText;
  }

  /**
   * Implementations must write mWidth and request a rebind; reading through getWidth never
   * triggers binding.
   */
  public abstract void setWidth(@Nullable Float Width);

  @Nullable
  public Float getWidth() {
    return mWidth;
  }

  public abstract void setHeight(@Nullable Float Height);

  @Nullable
  public Float getHeight() {
    return mHeight;
  }

  @NonNull
  public static TbxCarouselItemViewSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with whatever default component DataBindingUtil
    // currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxCarouselItemViewSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root supplies the parent for layout params, and attachToRoot decides whether the inflated
    // item is also added to it.
    return ViewDataBinding.<TbxCarouselItemViewSeeMoreBinding>inflateInternal(inflater, R.layout.tbx_carousel_item_view_see_more, root, attachToRoot, component);
  }

  @NonNull
  public static TbxCarouselItemViewSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxCarouselItemViewSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params
    // until it is added somewhere.
    return ViewDataBinding.<TbxCarouselItemViewSeeMoreBinding>inflateInternal(inflater, R.layout.tbx_carousel_item_view_see_more, null, false, component);
  }

  @NonNull
  public static TbxCarouselItemViewSeeMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxCarouselItemViewSeeMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of the see-more layout.
    return (TbxCarouselItemViewSeeMoreBinding)bind(component, view, R.layout.tbx_carousel_item_view_see_more);
  }
}

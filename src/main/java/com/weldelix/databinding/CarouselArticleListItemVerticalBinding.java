/*
 * Base binding type for the vertical article item layout, exposing the description, image and
 * title views together with three bindable variables: item, isGrid and callback. The setters are
 * abstract; the concrete subclass stores each value, marks it dirty and schedules a rebind, which
 * then refreshes the views. Each getter returns the last value set, or null before any set.
 * inflate and bind resolve the layout id through ViewDataBinding with the default component.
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

/**
 * Article tile of a gallery or carousel. In a grid the description is left out, and a
 * click on the tile hands the bound item to the callback.
 */
public abstract class CarouselArticleListItemVerticalBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView carouselArticleItemDescription;

  @NonNull
  public final android.widget.ImageView carouselArticleItemImage;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView carouselArticleItemTitle;

  @Bindable
  protected com.weldelix.model.Item mItem;

  @Bindable
  protected java.lang.Boolean mIsGrid;

  @Bindable
  protected com.weldelix.event.ICarouselArticleClickCallback mCallback;

  protected CarouselArticleListItemVerticalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxTextView carouselArticleItemDescription,
      android.widget.ImageView carouselArticleItemImage,
      com.weldelix.expcore.view.ui.widget.TbxTextView carouselArticleItemTitle) {
    // The three views are passed in by the concrete constructor after mapBindings has found them.
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselArticleItemDescription = carouselArticleItemDescription;
    this.carouselArticleItemImage = carouselArticleItemImage;
    this.carouselArticleItemTitle = carouselArticleItemTitle;
  }

  /**
   * Implementations must mark the item dirty so that the image, title and description are
   * refreshed.
   */
  public abstract void setItem(@Nullable com.weldelix.model.Item item);

  @Nullable
  public com.weldelix.model.Item getItem() {
    return mItem;
  }

  public abstract void setIsGrid(@Nullable java.lang.Boolean isGrid);

  @Nullable
  public java.lang.Boolean getIsGrid() {
    return mIsGrid;
  }

  /**
   * The callback is read when a click happens, so replacing it takes effect for the next click
   * even before a rebind.
   */
  public abstract void setCallback(@Nullable com.weldelix.event.ICarouselArticleClickCallback callback);

  @Nullable
  public com.weldelix.event.ICarouselArticleClickCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static CarouselArticleListItemVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<CarouselArticleListItemVerticalBinding>inflateInternal(inflater, R.layout.carousel_article_list_item_vertical, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselArticleListItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CarouselArticleListItemVerticalBinding>inflateInternal(inflater, R.layout.carousel_article_list_item_vertical, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselArticleListItemVerticalBinding bind(@NonNull View view) {
    // The view must be the root of the vertical article layout, or the cast fails.
    return (CarouselArticleListItemVerticalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.carousel_article_list_item_vertical);
  }
}

/*
 * Base binding type for the carousel_article_list_item_horizontal_highlight layout, the highlight
 * variant of the horizontal article item. It declares no view fields or variables. Its static
 * inflate and bind methods pass that layout id and the default component to ViewDataBinding, which
 * returns the concrete binding.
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

public abstract class CarouselArticleListItemHorizontalHighlightBinding extends ViewDataBinding {
  protected CarouselArticleListItemHorizontalHighlightBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CarouselArticleListItemHorizontalHighlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return ViewDataBinding.<CarouselArticleListItemHorizontalHighlightBinding>inflateInternal(inflater, R.layout.carousel_article_list_item_horizontal_highlight, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselArticleListItemHorizontalHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so parent-dependent layout params are not applied to the inflated root.
    return ViewDataBinding.<CarouselArticleListItemHorizontalHighlightBinding>inflateInternal(inflater, R.layout.carousel_article_list_item_horizontal_highlight, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselArticleListItemHorizontalHighlightBinding bind(@NonNull View view) {
    // Only a root view of the highlight layout is accepted; a view from another layout fails the
    // cast.
    return (CarouselArticleListItemHorizontalHighlightBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.carousel_article_list_item_horizontal_highlight);
  }
}

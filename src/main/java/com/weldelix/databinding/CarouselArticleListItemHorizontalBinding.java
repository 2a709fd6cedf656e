/*
 * Base binding type for the carousel_article_list_item_horizontal layout. It declares no view
 * fields or variables, so it only offers inflate and bind entry points. These hand the layout id
 * and the default binding component to ViewDataBinding, which builds the concrete binding for the
 * layout.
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

public abstract class CarouselArticleListItemHorizontalBinding extends ViewDataBinding {
  protected CarouselArticleListItemHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CarouselArticleListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout params and the view is not added to
    // it.
    return ViewDataBinding.<CarouselArticleListItemHorizontalBinding>inflateInternal(inflater, R.layout.carousel_article_list_item_horizontal, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselArticleListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params that depend on a parent are not applied.
    return ViewDataBinding.<CarouselArticleListItemHorizontalBinding>inflateInternal(inflater, R.layout.carousel_article_list_item_horizontal, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselArticleListItemHorizontalBinding bind(@NonNull View view) {
    // The view must be the root of this layout; the cast fails for a binding of any other layout.
    return (CarouselArticleListItemHorizontalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.carousel_article_list_item_horizontal);
  }
}

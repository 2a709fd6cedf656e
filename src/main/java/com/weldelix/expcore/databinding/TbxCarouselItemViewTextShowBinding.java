/*
 * Abstract binding for the text-show carousel item layout. It holds typed references to its root
 * LinearLayout and to four TbxTextViews for the episode title, description, genres and cast. It
 * declares no binding variables, so callers work with these views directly after inflate or bind.
 * Every factory resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.tbx_carousel_item_view_text_show, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.weldelix.expcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldelix.expcore.R;
import com.weldelix.expcore.view.ui.widget.TbxTextView;

public abstract class TbxCarouselItemViewTextShowBinding extends ViewDataBinding {
  /**
   * Root of the layout; the subclass passes the view found at slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout lyEpisodeItem;

  @NonNull
  public final TbxTextView tbxCarouselItemViewEpisodeCast;

  @NonNull
  public final TbxTextView tbxCarouselItemViewEpisodeDescription;

  @NonNull
  public final TbxTextView tbxCarouselItemViewEpisodeGenres;

  @NonNull
  public final TbxTextView tbxCarouselItemViewEpisodeTitle;

  /**
   * Text views are taken in alphabetical field order (cast, description, genres, title); the
   * subclass maps array slots 4, 2, 3 and 1 onto them.
   */
  protected TbxCarouselItemViewTextShowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lyEpisodeItem, TbxTextView tbxCarouselItemViewEpisodeCast,
      TbxTextView tbxCarouselItemViewEpisodeDescription,
      TbxTextView tbxCarouselItemViewEpisodeGenres, TbxTextView tbxCarouselItemViewEpisodeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyEpisodeItem = lyEpisodeItem;
    this.tbxCarouselItemViewEpisodeCast = tbxCarouselItemViewEpisodeCast;
    this.tbxCarouselItemViewEpisodeDescription = tbxCarouselItemViewEpisodeDescription;
    this.tbxCarouselItemViewEpisodeGenres = tbxCarouselItemViewEpisodeGenres;
    this.tbxCarouselItemViewEpisodeTitle = tbxCarouselItemViewEpisodeTitle;
  }

  @NonNull
  public static TbxCarouselItemViewTextShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxCarouselItemViewTextShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root supplies layout params, and attachToRoot decides whether the new item is also added to
    // it.
    return ViewDataBinding.<TbxCarouselItemViewTextShowBinding>inflateInternal(inflater, R.layout.tbx_carousel_item_view_text_show, root, attachToRoot, component);
  }

  @NonNull
  public static TbxCarouselItemViewTextShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxCarouselItemViewTextShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view has no layout params until it is added to one.
    return ViewDataBinding.<TbxCarouselItemViewTextShowBinding>inflateInternal(inflater, R.layout.tbx_carousel_item_view_text_show, null, false, component);
  }

  @NonNull
  public static TbxCarouselItemViewTextShowBinding bind(@NonNull View view) {
    // Attaches a binding to a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxCarouselItemViewTextShowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of the text-show layout.
    return (TbxCarouselItemViewTextShowBinding)bind(component, view, R.layout.tbx_carousel_item_view_text_show);
  }
}

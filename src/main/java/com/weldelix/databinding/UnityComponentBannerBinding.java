/*
 * Gives typed access to the banner layout's outer FrameLayout and its CarouselView. It creates the
 * binding either from a LayoutInflater or from an already inflated view, always against
 * unity_component_banner. The layout declares no bindable variables, so the class exposes only the
 * two view fields and the factory methods.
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

public abstract class UnityComponentBannerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout bannerContainer;

  @NonNull
  public final com.synnapps.carouselview.CarouselView customCarouselView;

  protected UnityComponentBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout bannerContainer,
      com.synnapps.carouselview.CarouselView customCarouselView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.customCarouselView = customCarouselView;
  }

  @NonNull
  public static UnityComponentBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<UnityComponentBannerBinding>inflateInternal(inflater, R.layout.unity_component_banner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UnityComponentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and does not attach, so the root view has no layout
    // parameters from a container until the caller adds it somewhere.
    return ViewDataBinding.<UnityComponentBannerBinding>inflateInternal(inflater, R.layout.unity_component_banner, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UnityComponentBannerBinding bind(@NonNull View view) {
    return (UnityComponentBannerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.unity_component_banner);
  }
}

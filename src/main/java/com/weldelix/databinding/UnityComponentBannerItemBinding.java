/*
 * Binds one banner slide: a large image with a gradient overlay, a brand image, a live pill, a
 * network label, a play button and a title. Seven values feed it: the item itself, plus flags and
 * texts for the live state, the network display and the image ratio and scale. Each value is kept
 * in a protected field that its getter returns and is changed through an abstract setter. How
 * those values turn into view changes is decided by the subclass implementing the setters. inflate
 * and bind tie the binding to unity_component_banner_item with the default binding component.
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

public abstract class UnityComponentBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ucBannerItemBrandImg;

  @NonNull
  public final android.widget.ImageView ucBannerItemImage;

  @NonNull
  public final android.view.View ucBannerItemImageGradient;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton ucBannerItemLivePill;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView ucBannerItemNetwork;

  @NonNull
  public final com.qhutch.elevationimageview.ElevationImageView ucBannerItemPlay;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView ucBannerItemTitle;

  /**
   * This is a boxed Boolean, so before setIsLiveNow is called it is null rather than false.
   * Readers of getIsLiveNow must handle three states.
   */
  @Bindable
  protected java.lang.Boolean mIsLiveNow;

  @Bindable
  protected com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem mItem;

  /**
   * mLiveNowText and mLiveText are separate strings, each with its own setter and getter, and
   * neither falls back to the other.
   */
  @Bindable
  protected java.lang.String mLiveNowText;

  /**
   * This is also boxed, so getShowNetwork returns null until a value has been set.
   */
  @Bindable
  protected java.lang.Boolean mShowNetwork;

  @Bindable
  protected java.lang.String mLiveText;

  /**
   * Both image settings start as null, and getRatioType and getScaleType return null until they
   * are set.
   */
  @Bindable
  protected com.melvaria.tbxcore.model.Image.RatioType mRatioType;

  @Bindable
  protected android.widget.ImageView.ScaleType mScaleType;

  protected UnityComponentBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ucBannerItemBrandImg,
      android.widget.ImageView ucBannerItemImage,
      android.view.View ucBannerItemImageGradient,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton ucBannerItemLivePill,
      com.weldelix.expcore.view.ui.widget.TbxTextView ucBannerItemNetwork,
      com.qhutch.elevationimageview.ElevationImageView ucBannerItemPlay,
      com.weldelix.expcore.view.ui.widget.TbxTextView ucBannerItemTitle) {
    // ucBannerItemBrandImg and ucBannerItemImage share a type, as do ucBannerItemNetwork and
    // ucBannerItemTitle. A subclass that swaps either pair of arguments still compiles but wires
    // the wrong view to the field.
    super(_bindingComponent, _root, _localFieldCount);
    this.ucBannerItemBrandImg = ucBannerItemBrandImg;
    this.ucBannerItemImage = ucBannerItemImage;
    this.ucBannerItemImageGradient = ucBannerItemImageGradient;
    this.ucBannerItemLivePill = ucBannerItemLivePill;
    this.ucBannerItemNetwork = ucBannerItemNetwork;
    this.ucBannerItemPlay = ucBannerItemPlay;
    this.ucBannerItemTitle = ucBannerItemTitle;
  }

  public abstract void setIsLiveNow(@Nullable java.lang.Boolean isLiveNow);

  @Nullable
  public java.lang.Boolean getIsLiveNow() {
    return mIsLiveNow;
  }

  public abstract void setItem(@Nullable com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem item);

  @Nullable
  public com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem getItem() {
    return mItem;
  }

  public abstract void setLiveNowText(@Nullable java.lang.String liveNowText);

  @Nullable
  public java.lang.String getLiveNowText() {
    return mLiveNowText;
  }

  public abstract void setShowNetwork(@Nullable java.lang.Boolean showNetwork);

  @Nullable
  public java.lang.Boolean getShowNetwork() {
    return mShowNetwork;
  }

  public abstract void setLiveText(@Nullable java.lang.String liveText);

  @Nullable
  public java.lang.String getLiveText() {
    return mLiveText;
  }

  public abstract void setRatioType(@Nullable com.melvaria.tbxcore.model.Image.RatioType ratioType);

  @Nullable
  public com.melvaria.tbxcore.model.Image.RatioType getRatioType() {
    return mRatioType;
  }

  public abstract void setScaleType(@Nullable android.widget.ImageView.ScaleType scaleType);

  @Nullable
  public android.widget.ImageView.ScaleType getScaleType() {
    return mScaleType;
  }

  /**
   * Nothing in this layout is observed, so no field change is ever reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static UnityComponentBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<UnityComponentBannerItemBinding>inflateInternal(inflater, R.layout.unity_component_banner_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UnityComponentBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UnityComponentBannerItemBinding>inflateInternal(inflater, R.layout.unity_component_banner_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UnityComponentBannerItemBinding bind(@NonNull View view) {
    // The view must be the root of unity_component_banner_item, since the layout id passed here
    // selects the binding that is built.
    return (UnityComponentBannerItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.unity_component_banner_item);
  }
}

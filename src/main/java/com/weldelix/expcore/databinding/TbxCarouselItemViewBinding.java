/*
 * Holds the views and layout variables of the carousel item layout, with each view field pointing
 * at a view in R.layout.tbx_carousel_item_view and each m-prefixed field holding one variable. The
 * getters return the last stored value. The setters are abstract, so the subclass decides which
 * changes trigger a rebind. The static inflate and bind methods produce the concrete binding,
 * either from a LayoutInflater or from a view that is already inflated.
 */
package com.weldelix.expcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvaria.tbxcore.model.Image;
import com.weldelix.expcore.R;
import com.weldelix.expcore.model.unity.ComponentItem;
import com.weldelix.expcore.view.ui.widget.TbxLabelView;

public abstract class TbxCarouselItemViewBinding extends ViewDataBinding {
  /**
   * The brand image view; TbxCarouselItemViewBindingImpl loads brandUrl into it.
   */
  @NonNull
  public final ImageView UCCarouselItemBrand;

  /**
   * Wraps a ViewStub that stays uninflated until something asks for it. Its binding stays null
   * until then, which is why executeBindings checks it first.
   */
  @NonNull
  public final ViewStubProxy tbxCarouselItemBottomContainer;

  /**
   * The binding of the included text layout, which is bound together with this one.
   */
  @NonNull
  public final TbxCarouselItemViewTextShowBinding tbxCarouselItemBottomLayout;

  @NonNull
  public final TbxLabelView tbxCarouselItemLiveLabel;

  /**
   * The second stub proxy, which follows the same deferred-inflation rule as the bottom container.
   */
  @NonNull
  public final ViewStubProxy tbxCarouselItemOverContainer;

  @NonNull
  public final ImageView tbxCarouselItemPlayIcon;

  @NonNull
  public final ShapeableImageView tbxCarouselItemViewImage;

  @NonNull
  public final ConstraintLayout tbxCarouselItemViewMainContainer;

  /**
   * The m-fields are written by the subclass setters and read back unchanged by the getters. All
   * of them are boxed and nullable, so a variable that was never set reads as null.
   */
  @Bindable
  protected String mBrandUrl;

  @Bindable
  protected Float mHeight;

  @Bindable
  protected Image mImage;

  @Bindable
  protected Image.RatioType mImageSize;

  @Bindable
  protected ComponentItem mItem;

  @Bindable
  protected Boolean mNoCropImages;

  @Bindable
  protected Boolean mShowCalendar;

  @Bindable
  protected Boolean mShowLiveLabel;

  @Bindable
  protected Boolean mShowPlay;

  @Bindable
  protected Float mWidth;

  /**
   * _localFieldCount is the number of observable fields the base class tracks for change
   * callbacks; the implementation passes 1, which covers the included bottom layout.
   */
  protected TbxCarouselItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView UCCarouselItemBrand, ViewStubProxy tbxCarouselItemBottomContainer,
      TbxCarouselItemViewTextShowBinding tbxCarouselItemBottomLayout,
      TbxLabelView tbxCarouselItemLiveLabel, ViewStubProxy tbxCarouselItemOverContainer,
      ImageView tbxCarouselItemPlayIcon, ShapeableImageView tbxCarouselItemViewImage,
      ConstraintLayout tbxCarouselItemViewMainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.UCCarouselItemBrand = UCCarouselItemBrand;
    this.tbxCarouselItemBottomContainer = tbxCarouselItemBottomContainer;
    this.tbxCarouselItemBottomLayout = tbxCarouselItemBottomLayout;
    this.tbxCarouselItemLiveLabel = tbxCarouselItemLiveLabel;
    this.tbxCarouselItemOverContainer = tbxCarouselItemOverContainer;
    this.tbxCarouselItemPlayIcon = tbxCarouselItemPlayIcon;
    this.tbxCarouselItemViewImage = tbxCarouselItemViewImage;
    this.tbxCarouselItemViewMainContainer = tbxCarouselItemViewMainContainer;
  }

  /**
   * Implemented in TbxCarouselItemViewBindingImpl, where only some of the setters mark the binding
   * dirty and request a rebind.
   */
  public abstract void setBrandUrl(@Nullable String brandUrl);

  @Nullable
  public String getBrandUrl() {
    return mBrandUrl;
  }

  public abstract void setHeight(@Nullable Float height);

  @Nullable
  public Float getHeight() {
    return mHeight;
  }

  public abstract void setImage(@Nullable Image image);

  @Nullable
  public Image getImage() {
    return mImage;
  }

  public abstract void setImageSize(@Nullable Image.RatioType imageSize);

  @Nullable
  public Image.RatioType getImageSize() {
    return mImageSize;
  }

  public abstract void setItem(@Nullable ComponentItem item);

  @Nullable
  public ComponentItem getItem() {
    return mItem;
  }

  public abstract void setNoCropImages(@Nullable Boolean noCropImages);

  @Nullable
  public Boolean getNoCropImages() {
    return mNoCropImages;
  }

  public abstract void setShowCalendar(@Nullable Boolean showCalendar);

  @Nullable
  public Boolean getShowCalendar() {
    return mShowCalendar;
  }

  public abstract void setShowLiveLabel(@Nullable Boolean showLiveLabel);

  @Nullable
  public Boolean getShowLiveLabel() {
    return mShowLiveLabel;
  }

  public abstract void setShowPlay(@Nullable Boolean showPlay);

  @Nullable
  public Boolean getShowPlay() {
    return mShowPlay;
  }

  public abstract void setWidth(@Nullable Float width);

  @Nullable
  public Float getWidth() {
    return mWidth;
  }

  /**
   * Uses the default binding component registered in DataBindingUtil.
   */
  @NonNull
  public static TbxCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item layout and returns its binding; when attachToRoot is true, the inflated
    // view is also added to root.
    return ViewDataBinding.<TbxCarouselItemViewBinding>inflateInternal(inflater, R.layout.tbx_carousel_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static TbxCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view
    // somewhere itself.
    return ViewDataBinding.<TbxCarouselItemViewBinding>inflateInternal(inflater, R.layout.tbx_carousel_item_view, null, false, component);
  }

  /**
   * Creates a binding for a view that was already inflated from this layout.
   */
  public static TbxCarouselItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TbxCarouselItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding class to create for the view.
    return (TbxCarouselItemViewBinding)bind(component, view, R.layout.tbx_carousel_item_view);
  }
}

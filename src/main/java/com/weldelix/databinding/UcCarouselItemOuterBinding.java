/*
 * Gives typed access to the outer carousel item layout and to its bound values. It carries the
 * same ten values as the inner item binding and most of its views, but it has a single outer title
 * view and no subtitle or gradient views. View references arrive through the constructor and stay
 * fixed. Bound values sit in protected fields whose setters only a subclass can implement, and the
 * getters read the values back unchanged. Creation goes through the static inflate or bind
 * methods, all tied to uc_carousel_item_outer.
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

public abstract class UcCarouselItemOuterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView UCCarouselItemBrand;

  @NonNull
  public final android.widget.ImageView UCCarouselItemCalendar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout UCCarouselItemConstraintLayout;

  @NonNull
  public final android.widget.ImageView UCCarouselItemImage;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxLabelView UCCarouselItemLive;

  @NonNull
  public final android.widget.ImageView UCCarouselItemPlay;

  /**
   * Unlike the inner layout there is only one title view here, so code that also targets the inner
   * binding must not expect a subtitle field.
   */
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselItemTitleOuter;

  /**
   * The field is protected, so the subclass and classes in this package can write it, while
   * outside readers go through getImage.
   */
  @Bindable
  protected com.melvaria.tbxcore.model.Image mImage;

  @Bindable
  protected com.weldelix.model.Item mItem;

  @Bindable
  protected java.lang.String mBrandUrl;

  /**
   * The listener is nullable, so a binding can exist without one set.
   */
  @Bindable
  protected com.weldelix.view.adapter.ICarouselItemListener mCallback;

  /**
   * Boxed value, so the getter returns null when nothing was set, and unboxing that null throws.
   */
  @Bindable
  protected java.lang.Boolean mShowPlay;

  @Bindable
  protected java.lang.Float mHeight;

  @Bindable
  protected com.melvaria.tbxcore.model.Image.RatioType mSizeCodeRatioType;

  @Bindable
  protected com.weldelix.model.ComponentParameters mCompParams;

  @Bindable
  protected java.lang.Float mWidth;

  @Bindable
  protected java.lang.Boolean mShowCalendar;

  protected UcCarouselItemOuterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView UCCarouselItemBrand,
      android.widget.ImageView UCCarouselItemCalendar,
      androidx.constraintlayout.widget.ConstraintLayout UCCarouselItemConstraintLayout,
      android.widget.ImageView UCCarouselItemImage,
      com.weldelix.expcore.view.ui.widget.TbxLabelView UCCarouselItemLive,
      android.widget.ImageView UCCarouselItemPlay,
      com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselItemTitleOuter) {
    // Each view argument is stored as given, and a null argument would break the NonNull contract
    // the fields declare.
    super(_bindingComponent, _root, _localFieldCount);
    this.UCCarouselItemBrand = UCCarouselItemBrand;
    this.UCCarouselItemCalendar = UCCarouselItemCalendar;
    this.UCCarouselItemConstraintLayout = UCCarouselItemConstraintLayout;
    this.UCCarouselItemImage = UCCarouselItemImage;
    this.UCCarouselItemLive = UCCarouselItemLive;
    this.UCCarouselItemPlay = UCCarouselItemPlay;
    this.UCCarouselItemTitleOuter = UCCarouselItemTitleOuter;
  }

  /**
   * Every setter in this class is abstract, so a concrete subclass is needed before values can be
   * set.
   */
  public abstract void setImage(@Nullable com.melvaria.tbxcore.model.Image image);

  @Nullable
  public com.melvaria.tbxcore.model.Image getImage() {
    return mImage;
  }

  public abstract void setItem(@Nullable com.weldelix.model.Item item);

  @Nullable
  public com.weldelix.model.Item getItem() {
    return mItem;
  }

  public abstract void setBrandUrl(@Nullable java.lang.String brandUrl);

  @Nullable
  public java.lang.String getBrandUrl() {
    return mBrandUrl;
  }

  public abstract void setCallback(@Nullable com.weldelix.view.adapter.ICarouselItemListener callback);

  @Nullable
  public com.weldelix.view.adapter.ICarouselItemListener getCallback() {
    return mCallback;
  }

  public abstract void setShowPlay(@Nullable java.lang.Boolean showPlay);

  @Nullable
  public java.lang.Boolean getShowPlay() {
    return mShowPlay;
  }

  public abstract void setHeight(@Nullable java.lang.Float height);

  @Nullable
  public java.lang.Float getHeight() {
    return mHeight;
  }

  public abstract void setSizeCodeRatioType(@Nullable com.melvaria.tbxcore.model.Image.RatioType sizeCodeRatioType);

  @Nullable
  public com.melvaria.tbxcore.model.Image.RatioType getSizeCodeRatioType() {
    return mSizeCodeRatioType;
  }

  public abstract void setCompParams(@Nullable com.weldelix.model.ComponentParameters compParams);

  @Nullable
  public com.weldelix.model.ComponentParameters getCompParams() {
    return mCompParams;
  }

  public abstract void setWidth(@Nullable java.lang.Float width);

  @Nullable
  public java.lang.Float getWidth() {
    return mWidth;
  }

  public abstract void setShowCalendar(@Nullable java.lang.Boolean showCalendar);

  @Nullable
  public java.lang.Boolean getShowCalendar() {
    return mShowCalendar;
  }

  @NonNull
  public static UcCarouselItemOuterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the view to root at once. False returns it detached while still using
    // root for layout parameters.
    return ViewDataBinding.<UcCarouselItemOuterBinding>inflateInternal(inflater, R.layout.uc_carousel_item_outer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcCarouselItemOuterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a detached view whose root layout attributes are not
    // applied.
    return ViewDataBinding.<UcCarouselItemOuterBinding>inflateInternal(inflater, R.layout.uc_carousel_item_outer, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcCarouselItemOuterBinding bind(@NonNull View view) {
    // Wraps an existing view tree, which must come from this same layout resource.
    return (UcCarouselItemOuterBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.uc_carousel_item_outer);
  }
}

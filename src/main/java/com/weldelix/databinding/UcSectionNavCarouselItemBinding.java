/*
 * Gives typed access to a single section carousel item: a constraint container holding an image, a
 * title and a see-more text view. Seven values are bound through abstract setters and returned by
 * plain getters. Among them are the item, its image, width and height, a listener and a see-more
 * switch. onFieldChange always answers false, so a change reported by a bound object never marks
 * this binding dirty. The static inflate and bind methods tie the class to
 * uc_section_nav_carousel_item.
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

public abstract class UcSectionNavCarouselItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout UCCarouselItemConstraintLayout;

  @NonNull
  public final android.widget.ImageView UCCarouselItemImage;

  /**
   * Shares its name with the view in the standalone see-more item, but here it sits beside the
   * image and title in one layout.
   */
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselItemSeeMore;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselItemTitle;

  @Bindable
  protected com.melvaria.tbxcore.model.Image mImage;

  @Bindable
  protected com.weldelix.model.Item mItem;

  @Bindable
  protected com.weldelix.model.ComponentParameters mCompParams;

  /**
   * Width and height are nullable Float, so an unset size reads back as null.
   */
  @Bindable
  protected java.lang.Float mWidth;

  @Bindable
  protected com.weldelix.view.adapter.ICarouselItemListener mCallback;

  @Bindable
  protected java.lang.Float mHeight;

  /**
   * Boxed flag, so null is distinct from false and must be checked before unboxing.
   */
  @Bindable
  protected java.lang.Boolean mShowSeeMore;

  protected UcSectionNavCarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout UCCarouselItemConstraintLayout,
      android.widget.ImageView UCCarouselItemImage,
      com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselItemSeeMore,
      com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselItemTitle) {
    // Views are stored in the order given. Swapping the two TbxTextView arguments would compile
    // but put each view in the other's field.
    super(_bindingComponent, _root, _localFieldCount);
    this.UCCarouselItemConstraintLayout = UCCarouselItemConstraintLayout;
    this.UCCarouselItemImage = UCCarouselItemImage;
    this.UCCarouselItemSeeMore = UCCarouselItemSeeMore;
    this.UCCarouselItemTitle = UCCarouselItemTitle;
  }

  /**
   * Abstract, as are all setters here, so a concrete subclass must implement them.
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

  public abstract void setCallback(@Nullable com.weldelix.view.adapter.ICarouselItemListener callback);

  @Nullable
  public com.weldelix.view.adapter.ICarouselItemListener getCallback() {
    return mCallback;
  }

  public abstract void setHeight(@Nullable java.lang.Float height);

  @Nullable
  public java.lang.Float getHeight() {
    return mHeight;
  }

  public abstract void setShowSeeMore(@Nullable java.lang.Boolean showSeeMore);

  @Nullable
  public java.lang.Boolean getShowSeeMore() {
    return mShowSeeMore;
  }

  /**
   * Nothing in this layout is observed, so no field change is ever reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static UcSectionNavCarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies the layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<UcSectionNavCarouselItemBinding>inflateInternal(inflater, R.layout.uc_section_nav_carousel_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout attributes unused and the view unattached.
    return ViewDataBinding.<UcSectionNavCarouselItemBinding>inflateInternal(inflater, R.layout.uc_section_nav_carousel_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavCarouselItemBinding bind(@NonNull View view) {
    // The view must be the root of a uc_section_nav_carousel_item tree.
    return (UcSectionNavCarouselItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.uc_section_nav_carousel_item);
  }
}

/*
 * Gives typed access to a section header layout with an image, a title and a RecyclerView list. It
 * binds an image, a title string and two boxed switches for showing the image and the title, each
 * through an abstract setter and a plain getter. Observed field changes are ignored, and the
 * static inflate and bind methods tie the class to uc_section_nav_header.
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

public abstract class UcSectionNavHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivScsnhImage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvScsnhList;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvScsnhTitle;

  /**
   * This value is separate from ivScsnhImage: the view reference is fixed, while this value can
   * change through setImage.
   */
  @Bindable
  protected com.melvaria.tbxcore.model.Image mImage;

  @Bindable
  protected java.lang.String mTitle;

  /**
   * Both switches are boxed Boolean, so null is a third state that callers must check before
   * unboxing.
   */
  @Bindable
  protected java.lang.Boolean mShowImage;

  @Bindable
  protected java.lang.Boolean mShowTitle;

  protected UcSectionNavHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivScsnhImage,
      androidx.recyclerview.widget.RecyclerView rvScsnhList,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvScsnhTitle) {
    // localFieldCount comes from the subclass and sizes the base class's tracking of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScsnhImage = ivScsnhImage;
    this.rvScsnhList = rvScsnhList;
    this.tvScsnhTitle = tvScsnhTitle;
  }

  public abstract void setImage(@Nullable com.melvaria.tbxcore.model.Image image);

  @Nullable
  public com.melvaria.tbxcore.model.Image getImage() {
    return mImage;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setShowImage(@Nullable java.lang.Boolean showImage);

  @Nullable
  public java.lang.Boolean getShowImage() {
    return mShowImage;
  }

  public abstract void setShowTitle(@Nullable java.lang.Boolean showTitle);

  @Nullable
  public java.lang.Boolean getShowTitle() {
    return mShowTitle;
  }

  /**
   * Nothing in this layout is observed, so no field change is ever reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static UcSectionNavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<UcSectionNavHeaderBinding>inflateInternal(inflater, R.layout.uc_section_nav_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes are not applied and the view is
    // returned detached.
    return ViewDataBinding.<UcSectionNavHeaderBinding>inflateInternal(inflater, R.layout.uc_section_nav_header, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavHeaderBinding bind(@NonNull View view) {
    // The view must be the root of a uc_section_nav_header tree.
    return (UcSectionNavHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.uc_section_nav_header);
  }
}

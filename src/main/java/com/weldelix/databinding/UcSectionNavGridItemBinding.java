/*
 * Gives typed access to one grid entry: an image, a group title and an item title inside a
 * constraint container. Four values are bound: a show-group switch, the item, a group name, and a
 * callback of a different listener type than the carousel bindings use. Setters are abstract and
 * getters return the stored fields, and observed field changes are ignored.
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

public abstract class UcSectionNavGridItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivScsngiImage;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tvScsngiContent;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvScsngiGroupTitle;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvScsngiTitle;

  /**
   * Primitive boolean, unlike the boxed switches in the other bindings, so it defaults to false
   * and the getter never returns null.
   */
  @Bindable
  protected boolean mShowGroup;

  @Bindable
  protected com.weldelix.model.Item mItem;

  /**
   * Typed as IUcSectionNavAdapterCallback rather than ICarouselItemListener, so a carousel
   * listener cannot be passed here.
   */
  @Bindable
  protected com.weldelix.view.adapter.IUcSectionNavAdapterCallback mCallback;

  /**
   * The group name may be null, and getGroupName returns null until it is set.
   */
  @Bindable
  protected java.lang.String mGroupName;

  protected UcSectionNavGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivScsngiImage,
      androidx.constraintlayout.widget.ConstraintLayout tvScsngiContent,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvScsngiGroupTitle,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvScsngiTitle) {
    // The two TbxTextView arguments share a type, so their order must match the parameter list or
    // the titles end up in swapped fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScsngiImage = ivScsngiImage;
    this.tvScsngiContent = tvScsngiContent;
    this.tvScsngiGroupTitle = tvScsngiGroupTitle;
    this.tvScsngiTitle = tvScsngiTitle;
  }

  /**
   * Takes a primitive, so null cannot be passed, unlike the other setters.
   */
  public abstract void setShowGroup(boolean showGroup);

  public boolean getShowGroup() {
    return mShowGroup;
  }

  public abstract void setItem(@Nullable com.weldelix.model.Item item);

  @Nullable
  public com.weldelix.model.Item getItem() {
    return mItem;
  }

  public abstract void setCallback(@Nullable com.weldelix.view.adapter.IUcSectionNavAdapterCallback callback);

  @Nullable
  public com.weldelix.view.adapter.IUcSectionNavAdapterCallback getCallback() {
    return mCallback;
  }

  public abstract void setGroupName(@Nullable java.lang.String groupName);

  @Nullable
  public java.lang.String getGroupName() {
    return mGroupName;
  }

  /**
   * Nothing in this layout is observed, so no field change is ever reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static UcSectionNavGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root only becomes the parent of the view when attachToRoot is true.
    return ViewDataBinding.<UcSectionNavGridItemBinding>inflateInternal(inflater, R.layout.uc_section_nav_grid_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UcSectionNavGridItemBinding>inflateInternal(inflater, R.layout.uc_section_nav_grid_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavGridItemBinding bind(@NonNull View view) {
    return (UcSectionNavGridItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.uc_section_nav_grid_item);
  }
}

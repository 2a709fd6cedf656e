/*
 * Gives typed access to a section grid layout: a constraint container, a RecyclerView for the
 * content and a title text view. The only bound value is the title string, set through an abstract
 * setter and read back as stored. Observed field changes are ignored, and the static inflate and
 * bind methods tie the class to uc_section_nav_grid.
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

public abstract class UcSectionNavGridBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clScsngMain;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvScsngContent;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvScsngTitle;

  /**
   * The title is a nullable String, and getTitle returns null until a value is set.
   */
  @Bindable
  protected java.lang.String mTitle;

  protected UcSectionNavGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clScsngMain,
      androidx.recyclerview.widget.RecyclerView rvScsngContent,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvScsngTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clScsngMain = clScsngMain;
    this.rvScsngContent = rvScsngContent;
    // All three views are final, so they must be passed in here and cannot be swapped later.
    this.tvScsngTitle = tvScsngTitle;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  /**
   * Nothing in this layout is observed, so no field change is ever reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static UcSectionNavGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the tree to root. False keeps it detached but still uses root's
    // layout parameters.
    return ViewDataBinding.<UcSectionNavGridBinding>inflateInternal(inflater, R.layout.uc_section_nav_grid, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavGridBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UcSectionNavGridBinding>inflateInternal(inflater, R.layout.uc_section_nav_grid, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavGridBinding bind(@NonNull View view) {
    return (UcSectionNavGridBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.uc_section_nav_grid);
  }
}

/*
 * Holds the views and bound values for one header entry of the section navigation list: a content
 * container, a title text and a selection mark. Both inflate overloads and bind attach the binding
 * to the uc_section_nav_header_item layout using the default binding component. The item, callback
 * and selected values live in protected fields that the getters read. The abstract setters are
 * implemented by a subclass, which decides how each value reaches the three views.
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

public abstract class UcSectionNavHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tvScsnhiContent;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvScsnhiTitle;

  @NonNull
  public final android.view.View vScsnhiSelectedMark;

  @Bindable
  protected com.weldelix.model.Item mItem;

  @Bindable
  protected com.weldelix.view.adapter.IUcSectionNavAdapterCallback mCallback;

  /**
   * This is a primitive, so it reads false until setSelected runs. Unlike getItem and getCallback,
   * getSelected never returns null.
   */
  @Bindable
  protected boolean mSelected;

  protected UcSectionNavHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout tvScsnhiContent,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvScsnhiTitle,
      android.view.View vScsnhiSelectedMark) {
    // The local field count is supplied by the subclass and tells the parent how many observable
    // fields it must track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvScsnhiContent = tvScsnhiContent;
    this.tvScsnhiTitle = tvScsnhiTitle;
    this.vScsnhiSelectedMark = vScsnhiSelectedMark;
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

  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  /**
   * Nothing in this layout is observed, so no field change is ever reported.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static UcSectionNavHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned binding's root view to a container itself.
    return ViewDataBinding.<UcSectionNavHeaderItemBinding>inflateInternal(inflater, R.layout.uc_section_nav_header_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UcSectionNavHeaderItemBinding>inflateInternal(inflater, R.layout.uc_section_nav_header_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavHeaderItemBinding bind(@NonNull View view) {
    // The layout id tells the binding component which binding to build for the view. The view is
    // expected to be the root of that layout.
    return (UcSectionNavHeaderItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.uc_section_nav_header_item);
  }
}

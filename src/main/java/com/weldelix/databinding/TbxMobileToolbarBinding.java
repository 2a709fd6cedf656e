/*
 * Declares the typed binding for the tbx_mobile_toolbar layout. It exposes the toolbar and its
 * back, close, menu, logo, search-icon and search-field views as final public fields, so callers
 * reach them without lookups. No variables are declared, so callers drive these views directly.
 * The static methods inflate this layout or bind an existing view and return the concrete binding.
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

public abstract class TbxMobileToolbarBinding extends ViewDataBinding {
  /**
   * The toolbar is the layout's root view, which the concrete binding maps at slot 0.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar tbxToolbar;

  @NonNull
  public final android.widget.ImageView tbxToolbarBack;

  @NonNull
  public final android.widget.ImageView tbxToolbarClose;

  @NonNull
  public final android.widget.ImageView tbxToolbarMenu;

  @NonNull
  public final android.widget.ImageView tbxToolbarMenuAppLogo;

  @NonNull
  public final android.widget.ImageView tbxToolbarSearchIcon;

  @NonNull
  public final android.widget.EditText tbxToolbarSearchView;

  /**
   * Each view argument is stored unchanged. Callers must pass the views in this declared order,
   * which differs from the slot order used when the views are mapped.
   */
  protected TbxMobileToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar tbxToolbar,
      android.widget.ImageView tbxToolbarBack,
      android.widget.ImageView tbxToolbarClose,
      android.widget.ImageView tbxToolbarMenu,
      android.widget.ImageView tbxToolbarMenuAppLogo,
      android.widget.ImageView tbxToolbarSearchIcon,
      android.widget.EditText tbxToolbarSearchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tbxToolbar = tbxToolbar;
    this.tbxToolbarBack = tbxToolbarBack;
    this.tbxToolbarClose = tbxToolbarClose;
    this.tbxToolbarMenu = tbxToolbarMenu;
    this.tbxToolbarMenuAppLogo = tbxToolbarMenuAppLogo;
    this.tbxToolbarSearchIcon = tbxToolbarSearchIcon;
    this.tbxToolbarSearchView = tbxToolbarSearchView;
  }

  @NonNull
  public static TbxMobileToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TbxMobileToolbarBinding>inflateInternal(inflater, R.layout.tbx_mobile_toolbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TbxMobileToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<TbxMobileToolbarBinding>inflateInternal(inflater, R.layout.tbx_mobile_toolbar, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TbxMobileToolbarBinding bind(@NonNull View view) {
    return (TbxMobileToolbarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tbx_mobile_toolbar);
  }
}

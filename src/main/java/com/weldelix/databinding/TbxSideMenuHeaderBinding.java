/*
 * Declares the typed binding for the tbx_side_menu_header layout. It exposes four views as final
 * public fields and declares two nullable Boolean variables, logged and modeMenu. The concrete
 * binding implements their abstract setters to mark itself dirty and rebind. The getters return
 * whatever the setters last stored, including null, and the static inflate and bind methods create
 * or attach an instance for this layout.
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

/**
 * Profile header: avatar and name once logged in, the login button before; the settings
 * icon only in the side menu and only while logged in.
 */
public abstract class TbxSideMenuHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView TbxSideMenuHeaderConf;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton TbxSideMenuHeaderLogin;

  @NonNull
  public final android.widget.ImageView TbxSideMenuHeaderProfileImage;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView TbxSideMenuHeaderProfileName;

  /**
   * May be null. The concrete binding unboxes it with safeUnbox, which turns null into false.
   */
  @Bindable
  protected java.lang.Boolean mLogged;

  /**
   * May be null, which is likewise read as false, so the settings condition is false while this is
   * unset.
   */
  @Bindable
  protected java.lang.Boolean mModeMenu;

  protected TbxSideMenuHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView TbxSideMenuHeaderConf,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton TbxSideMenuHeaderLogin,
      android.widget.ImageView TbxSideMenuHeaderProfileImage,
      com.weldelix.expcore.view.ui.widget.TbxTextView TbxSideMenuHeaderProfileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TbxSideMenuHeaderConf = TbxSideMenuHeaderConf;
    this.TbxSideMenuHeaderLogin = TbxSideMenuHeaderLogin;
    this.TbxSideMenuHeaderProfileImage = TbxSideMenuHeaderProfileImage;
    this.TbxSideMenuHeaderProfileName = TbxSideMenuHeaderProfileName;
  }

  /**
   * Implementations store the value, set its dirty bit and request a rebind so the header's views
   * are updated on the next pass.
   */
  public abstract void setLogged(@Nullable java.lang.Boolean logged);

  @Nullable
  public java.lang.Boolean getLogged() {
    return mLogged;
  }

  public abstract void setModeMenu(@Nullable java.lang.Boolean modeMenu);

  @Nullable
  public java.lang.Boolean getModeMenu() {
    return mModeMenu;
  }

  @NonNull
  public static TbxSideMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TbxSideMenuHeaderBinding>inflateInternal(inflater, R.layout.tbx_side_menu_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TbxSideMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<TbxSideMenuHeaderBinding>inflateInternal(inflater, R.layout.tbx_side_menu_header, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TbxSideMenuHeaderBinding bind(@NonNull View view) {
    return (TbxSideMenuHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tbx_side_menu_header);
  }
}

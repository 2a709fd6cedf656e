/*
 * Typed handle for the fragment_auth_landing layout, holding its sign-in and sign-up buttons as
 * final fields. The static factories inflate or bind this layout with the default component, and a
 * subclass fills the fields.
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

/**
 * Where the e-mail account screens start: sign in or create an account.
 */
public abstract class FragmentAuthLandingBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton btAuthLandingSignin;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton btAuthLandingSignup;

  /**
   * The buttons are matched by parameter position, not by slot number, so this constructor and the
   * subclass's casts must change together if a view is added.
   */
  protected FragmentAuthLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton btAuthLandingSignin,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton btAuthLandingSignup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAuthLandingSignin = btAuthLandingSignin;
    this.btAuthLandingSignup = btAuthLandingSignup;
  }

  @NonNull
  public static FragmentAuthLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentAuthLandingBinding>inflateInternal(inflater, R.layout.fragment_auth_landing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller must add the root itself.
    return ViewDataBinding.<FragmentAuthLandingBinding>inflateInternal(inflater, R.layout.fragment_auth_landing, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthLandingBinding bind(@NonNull View view) {
    // The result is cast, so the view must come from fragment_auth_landing.
    return (FragmentAuthLandingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_auth_landing);
  }
}

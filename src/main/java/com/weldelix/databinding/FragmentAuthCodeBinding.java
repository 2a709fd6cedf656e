/*
 * Typed handle for the fragment_auth_code layout. The e-mail field, code field and sign-in button
 * are final fields set once in the constructor. The inflate and bind factories resolve this layout
 * with the default binding component.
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
 * Sign-in with the code the IdP mailed: e-mail, code and the button that sends them.
 */
public abstract class FragmentAuthCodeBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etAuthCodeEmail;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etAuthCodeCode;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton btAuthCodeSignin;

  /**
   * The subclass passes views it has already cast from its mapped array. This class only keeps the
   * references and adds no observable variables.
   */
  protected FragmentAuthCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputEditText etAuthCodeEmail,
      com.google.android.material.textfield.TextInputEditText etAuthCodeCode,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton btAuthCodeSignin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAuthCodeEmail = etAuthCodeEmail;
    this.etAuthCodeCode = etAuthCodeCode;
    this.btAuthCodeSignin = btAuthCodeSignin;
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the inflated tree is not
    // added to it.
    return ViewDataBinding.<FragmentAuthCodeBinding>inflateInternal(inflater, R.layout.fragment_auth_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentAuthCodeBinding>inflateInternal(inflater, R.layout.fragment_auth_code, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthCodeBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_auth_code tree, since the result is cast to this
    // type.
    return (FragmentAuthCodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_auth_code);
  }
}

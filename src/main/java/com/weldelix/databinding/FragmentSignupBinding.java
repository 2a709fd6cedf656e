/*
 * Declares the typed views of the sign-up layout, which are five TextInputEditText fields, a
 * CheckBox, a button and a title view, along with a slot for the same view-model type the sign-in
 * screen uses. A subclass supplies setViewModel. The static factories all resolve fragment_signup
 * through the library's default binding component.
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
 * All view fields are final, set once in the constructor from the arguments the subclass passes,
 * and read directly by callers.
 */
public abstract class FragmentSignupBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox btFsignupCheckBox;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton btFsignupSignup;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etFsignupConfirmPswd;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etFsignupEmail;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etFsignupFirstName;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etFsignupLastName;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etFsignupPswd;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView fragLoginTveTitle;

  /**
   * Typed as UserSignViewModel, the same type the sign-in layout binds, so one model instance can
   * back both screens.
   */
  @Bindable
  protected com.weldelix.viewmodel.UserSignViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; this class only
   * stores the views.
   */
  protected FragmentSignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox btFsignupCheckBox,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton btFsignupSignup,
      com.google.android.material.textfield.TextInputEditText etFsignupConfirmPswd,
      com.google.android.material.textfield.TextInputEditText etFsignupEmail,
      com.google.android.material.textfield.TextInputEditText etFsignupFirstName,
      com.google.android.material.textfield.TextInputEditText etFsignupLastName,
      com.google.android.material.textfield.TextInputEditText etFsignupPswd,
      com.weldelix.expcore.view.ui.widget.TbxTextView fragLoginTveTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btFsignupCheckBox = btFsignupCheckBox;
    this.btFsignupSignup = btFsignupSignup;
    this.etFsignupConfirmPswd = etFsignupConfirmPswd;
    this.etFsignupEmail = etFsignupEmail;
    this.etFsignupFirstName = etFsignupFirstName;
    this.etFsignupLastName = etFsignupLastName;
    this.etFsignupPswd = etFsignupPswd;
    this.fragLoginTveTitle = fragLoginTveTitle;
  }

  /**
   * The subclass must store the model and schedule a rebind, and null is accepted.
   */
  public abstract void setViewModel(@Nullable com.weldelix.viewmodel.UserSignViewModel viewModel);

  @Nullable
  public com.weldelix.viewmodel.UserSignViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller adds the
    // root view.
    return ViewDataBinding.<FragmentSignupBinding>inflateInternal(inflater, R.layout.fragment_signup, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout parameters are not resolved against a container.
    return ViewDataBinding.<FragmentSignupBinding>inflateInternal(inflater, R.layout.fragment_signup, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_signup, using the default component.
    return (FragmentSignupBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_signup);
  }
}

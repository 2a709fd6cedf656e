/*
 * Declares the typed view fields and the view-model slot for the e-mail sign-in screen, and leaves
 * the setter that schedules a rebind to the concrete subclass. The static inflate and bind methods
 * all go through the library's default binding component with the fragment_signin layout, so the
 * instance they return is the subclass chosen for that layout, not this abstract type.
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
 * E-mail and password sign-in: both fields edit the view model's values, their errors
 * come from the view model, the button starts the sign-in and "forgot" leads to the recovery.
 */
public abstract class FragmentSigninBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton btFsigninSignin;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView btFsigninForgot;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etFsigninEmail;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etFsigninPswd;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView fragSigninTitle;

  /**
   * The subclass reads this field at each binding pass and again at click or text-change time
   * instead of copying it, so replacing it through setViewModel changes what later taps and edits
   * reach.
   */
  @Bindable
  protected com.weldelix.viewmodel.UserSignViewModel mViewModel;

  protected FragmentSigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton btFsigninSignin,
      com.weldelix.expcore.view.ui.widget.TbxTextView btFsigninForgot,
      com.google.android.material.textfield.TextInputEditText etFsigninEmail,
      com.google.android.material.textfield.TextInputEditText etFsigninPswd,
      com.weldelix.expcore.view.ui.widget.TbxTextView fragSigninTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btFsigninSignin = btFsigninSignin;
    this.btFsigninForgot = btFsigninForgot;
    this.etFsigninEmail = etFsigninEmail;
    this.etFsigninPswd = etFsigninPswd;
    this.fragSigninTitle = fragSigninTitle;
  }

  /**
   * Implementations must store the value and mark it dirty so the next pass re-reads every
   * LiveData from the new model; null is accepted and binds every view to null.
   */
  public abstract void setViewModel(@Nullable com.weldelix.viewmodel.UserSignViewModel viewModel);

  @Nullable
  public com.weldelix.viewmodel.UserSignViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<FragmentSigninBinding>inflateInternal(inflater, R.layout.fragment_signin, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the root element are not resolved against
    // any container.
    return ViewDataBinding.<FragmentSigninBinding>inflateInternal(inflater, R.layout.fragment_signin, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSigninBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_signin, reusing the default component, and casts
    // the result to this type.
    return (FragmentSigninBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_signin);
  }
}

/*
 * Base binding for the password-recovery layout. It exposes the send button, the e-mail edit text
 * and the title as fields, and keeps the bound UserSignViewModel. Static inflate and bind entry
 * points use DataBindingUtil's default component. FragmentRecoverPwdBindingImpl implements
 * setViewModel and wires the two-way e-mail text, the error display and the click.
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
 * Password recovery: the e-mail edits the view model's value, its error comes from the
 * view model, and the button starts the recovery.
 */
public abstract class FragmentRecoverPwdBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton btFrecoverSend;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etFrecoverEmail;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView fragRecoverPwdTitle;

  /**
   * The view model last set; the subclass reads it at each binding pass, on each text change and
   * on each click, and it can be null at any of those times.
   */
  @Bindable
  protected com.weldelix.viewmodel.UserSignViewModel mViewModel;

  protected FragmentRecoverPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton btFrecoverSend,
      com.google.android.material.textfield.TextInputEditText etFrecoverEmail,
      com.weldelix.expcore.view.ui.widget.TbxTextView fragRecoverPwdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btFrecoverSend = btFrecoverSend;
    this.etFrecoverEmail = etFrecoverEmail;
    this.fragRecoverPwdTitle = fragRecoverPwdTitle;
  }

  /**
   * Implementations store the value in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable com.weldelix.viewmodel.UserSignViewModel viewModel);

  @Nullable
  public com.weldelix.viewmodel.UserSignViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRecoverPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentRecoverPwdBinding>inflateInternal(inflater, R.layout.fragment_recover_pwd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecoverPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and without attaching it.
    return ViewDataBinding.<FragmentRecoverPwdBinding>inflateInternal(inflater, R.layout.fragment_recover_pwd, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecoverPwdBinding bind(@NonNull View view) {
    return (FragmentRecoverPwdBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_recover_pwd);
  }
}

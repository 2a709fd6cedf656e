/*
 * Entry points for the country selector dialog's binding: the two inflate variants build views
 * from R.layout.dialog_country_selector, and bind wraps a view already built from it, all using
 * the default binding component. No views or variables are exposed beyond what the base class
 * gives.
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

public abstract class DialogCountrySelectorBinding extends ViewDataBinding {
  protected DialogCountrySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogCountrySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters, and the caller adds the
    // returned view itself.
    return ViewDataBinding.<DialogCountrySelectorBinding>inflateInternal(inflater, R.layout.dialog_country_selector, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCountrySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogCountrySelectorBinding>inflateInternal(inflater, R.layout.dialog_country_selector, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCountrySelectorBinding bind(@NonNull View view) {
    return (DialogCountrySelectorBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_country_selector);
  }
}

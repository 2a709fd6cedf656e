/*
 * Typed handle for the fragment_auth_pre_landing layout, which exposes neither views nor
 * variables. The inflate and bind factories fix the layout id and the default component, so
 * callers only choose the parent and the attach mode.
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

public abstract class FragmentAuthPreLandingBinding extends ViewDataBinding {
  /**
   * _localFieldCount is passed through as given; the subclass passes 0 because nothing here is
   * observed.
   */
  protected FragmentAuthPreLandingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAuthPreLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentAuthPreLandingBinding>inflateInternal(inflater, R.layout.fragment_auth_pre_landing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthPreLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentAuthPreLandingBinding>inflateInternal(inflater, R.layout.fragment_auth_pre_landing, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthPreLandingBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from fragment_auth_pre_landing.
    return (FragmentAuthPreLandingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_auth_pre_landing);
  }
}

package com.weldelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldelix.R;

public abstract class FragmentAuthLandingBinding extends ViewDataBinding {
  protected FragmentAuthLandingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAuthLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentAuthLandingBinding>inflateInternal(inflater, R.layout.fragment_auth_landing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentAuthLandingBinding>inflateInternal(inflater, R.layout.fragment_auth_landing, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthLandingBinding bind(@NonNull View view) {
    return (FragmentAuthLandingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_auth_landing);
  }
}

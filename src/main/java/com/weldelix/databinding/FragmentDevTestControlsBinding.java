/*
 * Typed handle for the fragment_dev_test_controls layout, with no exposed views or variables. Both
 * inflate and bind resolve that layout id through the default binding component.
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

public abstract class FragmentDevTestControlsBinding extends ViewDataBinding {
  protected FragmentDevTestControlsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDevTestControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null, in which case attachToRoot has no parent to attach to.
    return ViewDataBinding.<FragmentDevTestControlsBinding>inflateInternal(inflater, R.layout.fragment_dev_test_controls, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDevTestControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentDevTestControlsBinding>inflateInternal(inflater, R.layout.fragment_dev_test_controls, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDevTestControlsBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from this layout.
    return (FragmentDevTestControlsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_dev_test_controls);
  }
}

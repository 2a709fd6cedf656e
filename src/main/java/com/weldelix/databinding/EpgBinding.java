/*
 * Typed entry point for the epg layout, which exposes no views or variables. Both inflate
 * overloads and bind resolve to R.layout.epg with the default binding component, and the subclass
 * supplies the binding work.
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

public abstract class EpgBinding extends ViewDataBinding {
  protected EpgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<EpgBinding>inflateInternal(inflater, R.layout.epg, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EpgBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<EpgBinding>inflateInternal(inflater, R.layout.epg, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EpgBinding bind(@NonNull View view) {
    return (EpgBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.epg);
  }
}

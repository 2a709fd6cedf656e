/*
 * Base binding for the sign layout: it exposes the tab layout and the view pager as fields, has no
 * bound variables, and creates or wraps the layout through static inflate and bind methods that
 * use DataBindingUtil's default component.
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

public abstract class FragmentSignBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout tlFsignTablayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpFsignPager;

  protected FragmentSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout tlFsignTablayout,
      androidx.viewpager.widget.ViewPager vpFsignPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tlFsignTablayout = tlFsignTablayout;
    this.vpFsignPager = vpFsignPager;
  }

  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentSignBinding>inflateInternal(inflater, R.layout.fragment_sign, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the root view to a hierarchy itself.
    return ViewDataBinding.<FragmentSignBinding>inflateInternal(inflater, R.layout.fragment_sign, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from fragment_sign.
    return (FragmentSignBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_sign);
  }
}

/*
 * Typed handle for the fragment_device_list layout. It exposes the RecyclerView, the
 * SwipeRefreshLayout and the title text view, and holds the bindable title string that the
 * subclass pushes into the title view. Callers set the title through the abstract setter, which
 * the subclass turns into a dirty flag and a queued rebind. getTitle just returns the last stored
 * value.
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

public abstract class FragmentDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView fragmentDeviceListList;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout fragmentDeviceListSwipe;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView fragmentDeviceListTitle;

  @Bindable
  protected java.lang.String mTitle;

  protected FragmentDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView fragmentDeviceListList,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout fragmentDeviceListSwipe,
      com.weldelix.expcore.view.ui.widget.TbxTextView fragmentDeviceListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentDeviceListList = fragmentDeviceListList;
    this.fragmentDeviceListSwipe = fragmentDeviceListSwipe;
    this.fragmentDeviceListTitle = fragmentDeviceListTitle;
  }

  /**
   * Abstract so the implementation can mark the title dirty and queue a rebind after storing it.
   * Writing mTitle directly would skip both steps.
   */
  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentDeviceListBinding>inflateInternal(inflater, R.layout.fragment_device_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentDeviceListBinding>inflateInternal(inflater, R.layout.fragment_device_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View view) {
    return (FragmentDeviceListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_device_list);
  }
}

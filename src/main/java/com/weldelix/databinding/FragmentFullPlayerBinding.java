/*
 * Base binding for the full player layout: it holds the single FrameLayout container and offers
 * static ways to inflate the layout or wrap an already inflated view. Both routes go through
 * DataBindingUtil's default component, and FragmentFullPlayerBindingImpl supplies the concrete
 * behaviour.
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

public abstract class FragmentFullPlayerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout fragmentFullPlayerContainer;

  protected FragmentFullPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout fragmentFullPlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentFullPlayerContainer = fragmentFullPlayerContainer;
  }

  @NonNull
  public static FragmentFullPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentFullPlayerBinding>inflateInternal(inflater, R.layout.fragment_full_player, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFullPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentFullPlayerBinding>inflateInternal(inflater, R.layout.fragment_full_player, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFullPlayerBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from fragment_full_player.
    return (FragmentFullPlayerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_full_player);
  }
}

/*
 * Abstract binding for the fragment_user_preferences layout that holds the layout's header
 * FrameLayout and menu RecyclerView as public final fields. The static inflate and bind methods
 * all go through ViewDataBinding with the default binding component and this layout's id. Callers
 * reach the two views through the returned object.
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

public abstract class FragmentUserPreferencesBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout FragUserPrefHeader;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView FragUserPrefMenu;

  /**
   * The subclass passes in views it has already found and cast, and the argument order (header,
   * then menu) must match its call.
   */
  protected FragmentUserPreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout FragUserPrefHeader,
      androidx.recyclerview.widget.RecyclerView FragUserPrefMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.FragUserPrefHeader = FragUserPrefHeader;
    this.FragUserPrefMenu = FragUserPrefMenu;
  }

  @NonNull
  public static FragmentUserPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentUserPreferencesBinding>inflateInternal(inflater, R.layout.fragment_user_preferences, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given and attachToRoot is false, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentUserPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentUserPreferencesBinding>inflateInternal(inflater, R.layout.fragment_user_preferences, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing root view of this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentUserPreferencesBinding bind(@NonNull View view) {
    return (FragmentUserPreferencesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_user_preferences);
  }
}

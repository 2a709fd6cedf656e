/*
 * Binding type for the debug_information_fragment layout, giving direct fields for its five views:
 * buttons to close the screen and copy everything, RecyclerViews for device and user information,
 * and a text field for a project key. No bindable variables are declared, so callers work with the
 * views directly. The static inflate and bind methods pass the layout id and the default component
 * to ViewDataBinding, which builds the concrete binding.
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

public abstract class DebugInformationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button closeDebugInformation;

  @NonNull
  public final android.widget.Button copyAllInformation;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerDeviceInformation;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerUserInformation;

  @NonNull
  public final android.widget.EditText txtSwitchProjectKey;

  /**
   * The five views are supplied by the concrete subclass once it has mapped the layout; the fields
   * are final and never change afterwards.
   */
  protected DebugInformationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button closeDebugInformation,
      android.widget.Button copyAllInformation,
      androidx.recyclerview.widget.RecyclerView recyclerDeviceInformation,
      androidx.recyclerview.widget.RecyclerView recyclerUserInformation,
      android.widget.EditText txtSwitchProjectKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDebugInformation = closeDebugInformation;
    this.copyAllInformation = copyAllInformation;
    // The two RecyclerViews come without an adapter or layout manager from this class; the code
    // that uses the binding has to set them.
    this.recyclerDeviceInformation = recyclerDeviceInformation;
    this.recyclerUserInformation = recyclerUserInformation;
    this.txtSwitchProjectKey = txtSwitchProjectKey;
  }

  @NonNull
  public static DebugInformationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated fragment view is added to root.
    return ViewDataBinding.<DebugInformationFragmentBinding>inflateInternal(inflater, R.layout.debug_information_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DebugInformationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so parent-dependent layout params are not applied.
    return ViewDataBinding.<DebugInformationFragmentBinding>inflateInternal(inflater, R.layout.debug_information_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DebugInformationFragmentBinding bind(@NonNull View view) {
    // Expects the root view of debug_information_fragment; any other view fails the cast.
    return (DebugInformationFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.debug_information_fragment);
  }
}

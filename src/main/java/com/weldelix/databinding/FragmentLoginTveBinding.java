/*
 * Base binding for the provider-login layout. It exposes the country selector, the provider grid,
 * the web view container and the e-mail button as fields, and keeps the bound LoginTveViewModel.
 * Static inflate and bind entry points use DataBindingUtil's default component.
 * FragmentLoginTveBindingImpl implements setViewModel and turns the view model's LiveData into
 * view state.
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

/**
 * Provider login: country picker and provider grid while the view model shows the
 * provider controls, the web view container while it shows the web view.
 */
public abstract class FragmentLoginTveBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.view.ui.widget.TbxCountrySelector fragLoginTveCountrySelect;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView fragLoginTveGridIdp;

  @NonNull
  public final android.widget.FrameLayout fragLoginTveWebViewContainer;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton fragLoginTveEmail;

  /**
   * Holds the view model last passed to setViewModel, possibly null; the subclass reads it at each
   * binding pass.
   */
  @Bindable
  protected com.weldelix.viewmodel.LoginTveViewModel mViewModel;

  protected FragmentLoginTveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.view.ui.widget.TbxCountrySelector fragLoginTveCountrySelect,
      androidx.recyclerview.widget.RecyclerView fragLoginTveGridIdp,
      android.widget.FrameLayout fragLoginTveWebViewContainer,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton fragLoginTveEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragLoginTveCountrySelect = fragLoginTveCountrySelect;
    this.fragLoginTveGridIdp = fragLoginTveGridIdp;
    this.fragLoginTveWebViewContainer = fragLoginTveWebViewContainer;
    this.fragLoginTveEmail = fragLoginTveEmail;
  }

  /**
   * Implementations store the value in mViewModel and schedule a rebind so the LiveData it exposes
   * are read again.
   */
  public abstract void setViewModel(@Nullable com.weldelix.viewmodel.LoginTveViewModel viewModel);

  @Nullable
  public com.weldelix.viewmodel.LoginTveViewModel getViewModel() {
    // Null until a view model is set, or after null is set.
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginTveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoginTveBinding>inflateInternal(inflater, R.layout.fragment_login_tve, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginTveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentLoginTveBinding>inflateInternal(inflater, R.layout.fragment_login_tve, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginTveBinding bind(@NonNull View view) {
    return (FragmentLoginTveBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_tve);
  }
}

/*
 * Abstract binding for the fragment_subscription_plan_list layout that exposes the layout's
 * RecyclerView as a public final field. The two inflate overloads and bind pass this layout's id
 * and the default binding component to ViewDataBinding, which resolves the concrete binding with
 * the RecyclerView already looked up. Callers then read rvFslPlanList directly from the returned
 * object.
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

public abstract class FragmentSubscriptionPlanListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFslPlanList;

  /**
   * Subclasses pass in the RecyclerView they have already located, and the final field is set once
   * here.
   */
  protected FragmentSubscriptionPlanListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvFslPlanList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFslPlanList = rvFslPlanList;
  }

  @NonNull
  public static FragmentSubscriptionPlanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentSubscriptionPlanListBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument inflate with no parent and attachToRoot false, so the returned root
   * view is not attached to any container.
   */
  @NonNull
  public static FragmentSubscriptionPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentSubscriptionPlanListBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the library which binding to create for a root view that was already
   * inflated from this layout.
   */
  @NonNull
  public static FragmentSubscriptionPlanListBinding bind(@NonNull View view) {
    return (FragmentSubscriptionPlanListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_subscription_plan_list);
  }
}

/*
 * Declares the typed binding for the subscription_plan_list_item layout. It exposes two text views
 * as public fields and declares the plan and callback variables. The concrete binding implements
 * their abstract setters so that each change marks the binding dirty and schedules a rebind. The
 * getters return the protected fields those setters write, and the static inflate and bind methods
 * create or attach an instance for this layout.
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
 * Row of the plan list: name and description; a click hands the bound plan to the
 * callback.
 */
public abstract class SubscriptionPlanListItemBinding extends ViewDataBinding {
  /**
   * Both view fields are assigned once in the constructor from views the concrete binding has
   * already mapped, and they cannot change afterwards.
   */
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView subscriptionPlanListItemDescription;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView subscriptionPlanListItemName;

  /**
   * Holds the last value passed to setPlan. While it is null, both texts are bound to null.
   */
  @Bindable
  protected com.weldelix.expcore.model.cloudPay.CloudPayClientPlan mPlan;

  /**
   * Receives the plan when the row is clicked. While it is null, clicks do nothing.
   */
  @Bindable
  protected com.weldelix.view.adapter.SubscriptionPlanListAdapter.ISubscriptionPlanListAdapterCallback mCallback;

  protected SubscriptionPlanListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxTextView subscriptionPlanListItemDescription,
      com.weldelix.expcore.view.ui.widget.TbxTextView subscriptionPlanListItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionPlanListItemDescription = subscriptionPlanListItemDescription;
    this.subscriptionPlanListItemName = subscriptionPlanListItemName;
  }

  /**
   * Implementations store the plan, set its dirty bit and request a rebind so the texts change on
   * the next binding pass.
   */
  public abstract void setPlan(@Nullable com.weldelix.expcore.model.cloudPay.CloudPayClientPlan plan);

  @Nullable
  public com.weldelix.expcore.model.cloudPay.CloudPayClientPlan getPlan() {
    return mPlan;
  }

  public abstract void setCallback(@Nullable com.weldelix.view.adapter.SubscriptionPlanListAdapter.ISubscriptionPlanListAdapterCallback callback);

  @Nullable
  public com.weldelix.view.adapter.SubscriptionPlanListAdapter.ISubscriptionPlanListAdapterCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static SubscriptionPlanListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<SubscriptionPlanListItemBinding>inflateInternal(inflater, R.layout.subscription_plan_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionPlanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SubscriptionPlanListItemBinding>inflateInternal(inflater, R.layout.subscription_plan_list_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionPlanListItemBinding bind(@NonNull View view) {
    return (SubscriptionPlanListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.subscription_plan_list_item);
  }
}

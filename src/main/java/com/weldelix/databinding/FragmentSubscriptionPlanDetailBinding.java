/*
 * Declares the six views of the plan detail screen and three bindable slots: the CloudPay plan,
 * the store's product details and the callback run on a buy tap. Each slot has an abstract setter,
 * which the subclass uses to store the value and schedule a rebind, and a getter that returns the
 * stored field. The static factories resolve fragment_subscription_plan_detail through the default
 * binding component.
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
 * Detail of the selected plan: the store's title, description and price, and a buy
 * button, shown once a plan is set, that hands the plan to the buy callback.
 */
public abstract class FragmentSubscriptionPlanDetailBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton btFsdBuy;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView btFsdBuyPrivacy;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvFsdBuyEndText;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvFsdBuyTerms;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvFsdDescription;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvFsdTitle;

  /**
   * Passed to the buy callback on a tap, so it matters even when store details are set.
   */
  @Bindable
  protected com.weldelix.expcore.model.cloudPay.CloudPayClientPlan mPlan;

  /**
   * When set, its title, description and price take precedence over the plan's own text.
   */
  @Bindable
  protected com.weldelix.expcore.model.iap.TbxSkuDetails mSkuDetails;

  /**
   * Read only when the buy button is tapped, so changing it never alters what is displayed.
   */
  @Bindable
  protected com.weldelix.view.ui.FragmentSubscriptionDetail.IFragmentSubscriptionDetailCallback mBuyClickCallback;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing here is observed.
   */
  protected FragmentSubscriptionPlanDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton btFsdBuy,
      com.weldelix.expcore.view.ui.widget.TbxTextView btFsdBuyPrivacy,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvFsdBuyEndText,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvFsdBuyTerms,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvFsdDescription,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvFsdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btFsdBuy = btFsdBuy;
    this.btFsdBuyPrivacy = btFsdBuyPrivacy;
    this.tvFsdBuyEndText = tvFsdBuyEndText;
    this.tvFsdBuyTerms = tvFsdBuyTerms;
    this.tvFsdDescription = tvFsdDescription;
    this.tvFsdTitle = tvFsdTitle;
  }

  /**
   * A plan set without store details still fills the title and description from the plan's name
   * and description.
   */
  public abstract void setPlan(@Nullable com.weldelix.expcore.model.cloudPay.CloudPayClientPlan plan);

  @Nullable
  public com.weldelix.expcore.model.cloudPay.CloudPayClientPlan getPlan() {
    return mPlan;
  }

  /**
   * Without store details, the buy button text is left empty, because the plan supplies no price.
   */
  public abstract void setSkuDetails(@Nullable com.weldelix.expcore.model.iap.TbxSkuDetails skuDetails);

  @Nullable
  public com.weldelix.expcore.model.iap.TbxSkuDetails getSkuDetails() {
    return mSkuDetails;
  }

  /**
   * Null is accepted, and taps are then ignored.
   */
  public abstract void setBuyClickCallback(@Nullable com.weldelix.view.ui.FragmentSubscriptionDetail.IFragmentSubscriptionDetailCallback buyClickCallback);

  @Nullable
  public com.weldelix.view.ui.FragmentSubscriptionDetail.IFragmentSubscriptionDetailCallback getBuyClickCallback() {
    return mBuyClickCallback;
  }

  @NonNull
  public static FragmentSubscriptionPlanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentSubscriptionPlanDetailBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubscriptionPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentSubscriptionPlanDetailBinding>inflateInternal(inflater, R.layout.fragment_subscription_plan_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubscriptionPlanDetailBinding bind(@NonNull View view) {
    return (FragmentSubscriptionPlanDetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_subscription_plan_detail);
  }
}

/*
 * Shows a subscription plan picked on the parent fragment's list and lets the user buy it or open
 * the privacy and terms pages in a web view. bindContent copies the parent-scoped selection into
 * this fragment's own view model, and that view model drives the rest. Its selected-plan LiveData
 * fills the binding, its single events raise dialogs or a login redirect, and its purchase process
 * reports through onAsyncProcessStatusSuccess. A finished purchase, or an already-owned item with
 * one or no plan, hands control to the activity's last fragment.
 */
package com.weldelix.view.ui

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.weldelix.R
import com.weldelix.databinding.FragmentSubscriptionPlanDetailBinding
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.model.cloudPay.CloudPayClientPlan
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar
import com.weldelix.expcore.viewmodel.SubscriptionFlowViewModel
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.managers.NavigationManager
import com.weldelix.model.Redirect

class FragmentSubscriptionDetail : TbxFragmentWithAsync<FragmentSubscriptionPlanDetailBinding, SubscriptionFlowViewModel>() {

    companion object {
        const val FRAGMENT_SUBSCRIPTION_ACTION_NAME = "subscription_detail_fragment"
    }

    override val mViewModel: SubscriptionFlowViewModel by viewModels()
    /** The plan list's view model (the nav host's), which holds the plan picked there; this screen's own gets its purchase. */
    private val mListViewModel: SubscriptionFlowViewModel by viewModels({ requireParentFragment() })

    /**
     * Set on the binding as buyClickCallback, so the layout calls onClick with a plan.
     */
    interface IFragmentSubscriptionDetailCallback {
        fun onClick(plan: CloudPayClientPlan)
    }

    override fun bindContent(binding: FragmentSubscriptionPlanDetailBinding) {
        binding.lifecycleOwner = this
        // The plan is copied once per bind because purchasing and the observers below read this
        // fragment's view model rather than the list's.
        mViewModel.selectedPlan = mListViewModel.selectedPlan
        binding.buyClickCallback = object :IFragmentSubscriptionDetailCallback {
            // The plan argument is unused: the purchase takes the view model's selected plan, and
            // without an attached activity the click does nothing.
            override fun onClick(plan: CloudPayClientPlan) {
                (activity)?.let { mViewModel?.purchaseSelectedPlan(it as Activity) }
            }
        }

        binding.btFsdBuyPrivacy.setOnClickListener {
            // An empty URL resource turns the link off. Otherwise the web view destination gets
            // the address under the key "url", and with no nav controller nothing happens.
            resources.getString(R.string.privacy_policy_url).let { policyUrl ->
                if (policyUrl.isNotEmpty())
                    getNavController()?.navigate(R.id.action_global_to_webview, bundleOf("url" to policyUrl))
            }
        }

        binding.tvFsdBuyTerms.setOnClickListener {
            // Handled the same way as the privacy link, using the terms resource.
            resources.getString(R.string.terms_of_use_url).let { policyUrl ->
                if (policyUrl.isNotEmpty())
                    getNavController()?.navigate(R.id.action_global_to_webview, bundleOf("url" to policyUrl))
            }
        }
    }

    override fun getStartToolbarMode(): TbxCoreToolbar.TbxToolbarMode {
        return TbxCoreToolbar.TbxToolbarMode.STACKED
    }

    override val layoutId: Int = R.layout.fragment_subscription_plan_detail

    override fun observeViewModel(viewModel: SubscriptionFlowViewModel) {
        super.observeViewModel(viewModel)

        // Fires on each selection change while the view exists. The SKU details are fetched for
        // the current selection and read back from the binding for the price.
        viewModel.mutableSelectedPlan.observe(viewLifecycleOwner) {
            mBinding?.plan = it
            mBinding?.skuDetails = viewModel.getSkuDetailOnSelected()

            val text = mBinding?.tvFsdBuyEndText?.text.toString()
            // The "{{STORE_PRICE_DESCRIPTION}}" placeholder is replaced in the text already shown,
            // so after the first replacement later plan changes find no placeholder and keep the
            // first price. With no SKU details, nothing is inserted.
            mBinding?.tvFsdBuyEndText?.text = text.replace("{{STORE_PRICE_DESCRIPTION}}", mBinding?.skuDetails?.price.orEmpty())
        }

        viewModel.singleLiveEvent.observe(viewLifecycleOwner) { singleEventType ->
            when(singleEventType) {
                SubscriptionFlowViewModel.SingleEventType.IAP_BILLING_ITEM_ALREADY_OWNED -> {
                    // Example: a null list counts as 0 and one plan as 1, and both give
                    // showOnlyDone true. With 3 plans it is false, and closing the dialog calls
                    // onBackPressed.
                    val plansCount = viewModel.mutablePlanList.value?.size ?: 0
                    val showOnlyDone = !(plansCount > 1)
                    showAlertDialogWithActionSimple(
                        true,
                        showOnlyDone,
                        com.weldelix.R.string.subscription_billing_purchase_item_already_owned, null
                    ) {
                        // With one or no plan, the activity is cast to OnLoadToActivity and asked
                        // to launch its last fragment instead.
                        if (plansCount > 1)
                            activity?.onBackPressed()
                        else
                            (activity as OnLoadToActivity).run {
                                launchLastFragment()
                            }
                    }
                }
                SubscriptionFlowViewModel.SingleEventType.GO_TO_LOGIN_AND_BACK -> {
                    // This only logs out and records a pending login redirect; the fragment does
                    // not navigate itself.
                    AuthManager.logout()
                    NavigationManager.pendingRedirect = Redirect.toLoginScreen()
                }

                SubscriptionFlowViewModel.SingleEventType.SUBSCRIPTION_EXIST_ON_DEVICE -> {
                    // The login action repeats the GO_TO_LOGIN_AND_BACK steps, and the other
                    // action is an empty lambda.
                    showAlertDialogWithAction(
                        true,
                        true,
                        R.string.cpay_subscription_exist_on_device_msg,
                        null,
                        R.string.cpay_subscription_exist_on_device_login,
                        {
                            AuthManager.logout()
                            NavigationManager.pendingRedirect = Redirect.toLoginScreen()
                        },
                        -1,
                        { })
                }
                else -> { /* nothing to do */}
            }
        }
    }

    override fun removeObserveViewModel(viewModel: SubscriptionFlowViewModel) {
        super.removeObserveViewModel(viewModel)
        viewModel.mutableSelectedPlan.removeObservers(this)
        viewModel.singleLiveEvent.removeObservers(this)
    }

    override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
        // Only a successful IAP_BILLING_PURCHASE, matched by enum ordinal, leaves the screen; null
        // data and other processes are ignored.
        data?.let { state ->
            if (state.processId == SubscriptionFlowViewModel.ProcessType.IAP_BILLING_PURCHASE.ordinal) {
                (activity as OnLoadToActivity).launchLastFragment()
            }
        }
    }
}

/*
 * Shows a vertical list of subscription plans held by a view model shared with the parent
 * fragment, and passes the user's pick back up. On attach it sets several runtime flags and finds
 * a listener. bindContent uses any plan list already loaded, and observeViewModel swaps in a new
 * adapter whenever the list changes. The same observer reacts to one-off view model events by
 * showing dialogs or logging out and queuing a login redirect. A tapped plan is stored on the view
 * model, and its product id is then sent to the listener.
 */
package com.weldelix.view.ui

import android.content.Context
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.R
import com.weldelix.databinding.FragmentSubscriptionPlanListBinding
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.cloudPay.CloudPayClientPlan
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar
import com.weldelix.expcore.viewmodel.SubscriptionFlowViewModel
import com.weldelix.managers.NavigationManager
import com.weldelix.model.Redirect
import com.weldelix.view.adapter.SubscriptionPlanListAdapter

class FragmentSubscriptionList: TbxFragmentWithAsync<FragmentSubscriptionPlanListBinding,
        SubscriptionFlowViewModel>(), SubscriptionPlanListAdapter.ISubscriptionPlanListAdapterCallback {

    companion object {
        const val FRAGMENT_SUBSCRIPTION_ACTION_NAME = "subscription_list_fragment"
    }

    /**
     * Implemented by the parent fragment or the host context, which receives the product id of the
     * tapped plan.
     */
    interface OnFragmentSubscriptionListListener {
        fun onFragmentSubscriptionListItemPlanSelected(productId: String)
    }

    /**
     * Set in onAttach, so it is null only before attach.
     */
    private var mListener: OnFragmentSubscriptionListListener? = null

    /**
     * Scoped to the parent fragment, so both share one instance; hosting this fragment without a
     * parent makes requireParentFragment throw.
     */
    override val mViewModel: SubscriptionFlowViewModel by viewModels({ requireParentFragment() })

    override fun getStartToolbarMode(): TbxCoreToolbar.TbxToolbarMode {
        return TbxCoreToolbar.TbxToolbarMode.STACKED
    }

    override val layoutId: Int = R.layout.fragment_subscription_plan_list

    override fun bindContent(binding: FragmentSubscriptionPlanListBinding) {
        binding.lifecycleOwner = this
        // Bind data to Adapter
        binding.rvFslPlanList.adapter = mViewModel?.mutablePlanList?.value?.let {
            SubscriptionPlanListAdapter(it, this) }
        val layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
        binding.rvFslPlanList.layoutManager = layoutManager
        binding.rvFslPlanList.setHasFixedSize(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because this runs before the listener lookup, the flag is already true even if that
        // lookup throws.
        ExpRuntimeDataManager.RSD.ALREADY_PROCESSED_SUBSCRIPTION_FLOW.setValue(true)
        // The parent fragment is tried first, then the context; if neither implements the
        // listener, attach fails with ClassCastException.
        mListener = parentFragment?.let { parentFrag ->
            (parentFrag as? OnFragmentSubscriptionListListener)
        } ?: context as? OnFragmentSubscriptionListListener ?: throw ClassCastException(
            "$context or parent fragment must implement OnPlayerFragmentListener")
        ExpRuntimeDataManager.RSD.SHOW_SUBSCRIPTION_AFTER_LOGIN.setValue(false)
        ExpRuntimeDataManager.RSD.IS_LOGGED_WITH_TVE.setValue(false)
    }

    override fun observeViewModel(viewModel: SubscriptionFlowViewModel) {
        super.observeViewModel(viewModel)
        // Plans loaded observer
        viewModel.mutablePlanList.observe(viewLifecycleOwner) { planList ->
            if (planList != null) {
                // Each non-null emission builds a fresh adapter, while a null emission leaves the
                // current list shown.
                mBinding?.rvFslPlanList?.adapter = SubscriptionPlanListAdapter(planList, this)
            }
        }
        // Single event observer
        viewModel.singleLiveEvent.observe(viewLifecycleOwner, { eventType ->
            when(eventType) {
                SubscriptionFlowViewModel.SingleEventType.IAP_BILLING_ITEM_ALREADY_OWNED -> {
                    showAlertDialogAndBack(true, R.string.subscription_billing_purchase_item_already_owned)
                }
                // Clears the session, queues a login redirect on NavigationManager and leaves this
                // screen through the activity's back handling.
                SubscriptionFlowViewModel.SingleEventType.GO_TO_LOGIN_AND_BACK -> {
                    AuthManager.logout()
                    NavigationManager.pendingRedirect = Redirect.toLoginScreen()
                    activity?.onBackPressed()
                }
                SubscriptionFlowViewModel.SingleEventType.SUBSCRIPTION_EXIST_ON_DEVICE -> {
                    // The dialog's login action logs out and queues the login redirect but, unlike
                    // GO_TO_LOGIN_AND_BACK, does not navigate back.
                    showAlertDialogWithAction(true, true, R.string.cpay_subscription_exist_on_device_msg, null, R.string.cpay_subscription_exist_on_device_login, {
                        AuthManager.logout()
                        NavigationManager.pendingRedirect = Redirect.toLoginScreen()
                    }, -1, { })
                }
                else -> {}
            }
        })
    }

    override fun removeObserveViewModel(viewModel: SubscriptionFlowViewModel) {
        super.removeObserveViewModel(viewModel)
        viewModel.mutableSelectedPlan.removeObservers(this)
        viewModel.singleLiveEvent.removeObservers(this)
    }

    override fun onClick(plan: CloudPayClientPlan) {
        // The plan is stored on the shared view model before the listener is called, so the parent
        // can read selectedPlan while it handles the callback.
        mViewModel?.selectedPlan = plan
        // Notify listener of the selected plan
        mListener?.onFragmentSubscriptionListItemPlanSelected(plan.productId)
    }
}

package com.weldelix.expcore.managers

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import com.melvaria.tbxcore.util.KotlinMagic
import com.weldelix.expcore.model.cloudPay.CloudPayClientPlan
import com.weldelix.expcore.model.iap.TbxSkuDetails
import com.weldelix.expcore.view.ui.util.UIAsyncResponse
import com.weldelix.expcore.viewmodel.SubscriptionFlowViewModel

/**
 * this Manager reports its results through an Interface Listener
 */
internal object IAPSubscriptionFlowManager {
    var mViewModel: SubscriptionFlowViewModel? = null
    private var mLifecycleOwner: LifecycleOwner? = null
    private var mUiAsyncResponse: UIAsyncResponse? = null

    interface IAPSubscriptionFlowManagerListener {
        fun onPlanListReceived(planList: List<CloudPayClientPlan>) {}
        fun onPlanListAndSkuDetailsReceived(skuDetailList: List<TbxSkuDetails>) {}
        fun onSingleLiveEvent(event: SubscriptionFlowViewModel.SingleEventType) {}
    }

    /**
     * Listeners stay registered after destroyInstance; callers must remove their own.
     */
    private var mListeners = ArrayList<IAPSubscriptionFlowManagerListener>()

    fun addListener(listener: IAPSubscriptionFlowManagerListener) {
        mListeners.add(listener)
    }

    fun removeListener(listener: IAPSubscriptionFlowManagerListener) {
        mListeners.remove(listener)
    }

    /**
     * check if we need to start the subscription flow based on various checks:
     *  - if in this specific session has already manifested that they have already perform this flow
     *  - if is a d2c user
     *  - if the current CloudPay data have client plans and no subscriber, the flow is needed
     *  - if the subscriber is not active but has a current plan id, the flow is needed
     */
    @JvmStatic
    fun needToShowSubscriptionFlow(): Boolean {

        // if the current Session has already been marked we had process this flow, we don't need it anymore
        if (ExpRuntimeDataManager.currentSessionData[ExpRuntimeDataManager.RSD.ALREADY_PROCESSED_SUBSCRIPTION_FLOW] as? Boolean == true) {
            return false
        }


        // Only users logged in through the d2c IdP qualify, and a null d2cIdp never matches.
        if (AuthManager.d2cIdp != null &&
            AuthManager.d2cIdp == AuthManager.loggedIdp
        ) {

            ExpRuntimeDataManager.cloudPayData?.let { cpData ->

                cpData.client?.plans?.let {

                    // If there is no subscriber, we should show this flow
                    val subscriber = cpData.subscriber ?: return true

                    subscriber.subscription?.let { subscription ->

                        if (!subscription.active) {
                            // An inactive subscription triggers the flow only when it names a
                            // non-blank current plan.
                            subscription.currentPlan?.takeIf { it.isNotBlank() }?.let {
                                // The user is not active, and there is a specific plan that he was trying to subscribe to, so we should show this flow
                                return true
                            }
                        }
                    }
                }
            }

        }
        return false
    }

    fun destroyInstance() {
        KotlinMagic.apply {
            mViewModel?.let { viewModel ->
                mLifecycleOwner?.let { owner ->
                    removeObserveViewModel(viewModel, owner)
                }
            }
        }

        // Clearing these references lets the activity and its view model be released, since this
        // object outlives them.
        mUiAsyncResponse = null
        mViewModel = null
        mLifecycleOwner = null
    }

    fun startSubscriptionFlow(activity: ComponentActivity, uiAsyncResponse: UIAsyncResponse) {
        mUiAsyncResponse = uiAsyncResponse
        // The view model is scoped to the activity, so a second call on the same activity reuses
        // the same instance.
        val viewModel: SubscriptionFlowViewModel by activity.viewModels()

        init(viewModel, activity)
    }

    private fun init(viewModel: SubscriptionFlowViewModel, lifecycleOwner: LifecycleOwner) {
        mViewModel = viewModel
        mLifecycleOwner = lifecycleOwner

        // Observers are added on every call, so calling startSubscriptionFlow twice without
        // destroyInstance notifies listeners twice.
        observeViewModel(viewModel, lifecycleOwner)
    }

    /**
     * add the observer of the ViewModel created for this flow
     */
    private fun observeViewModel(viewModel: SubscriptionFlowViewModel, lifecycleOwner: LifecycleOwner) {
        viewModel.asyncProcessStatus.observe(lifecycleOwner) { apiStatus ->
            mUiAsyncResponse?.processAsyncResponse(apiStatus)
        }

        viewModel.mutablePlanList.observe(lifecycleOwner) {
            it?.let {
                mListeners.forEach{ l -> l.onPlanListReceived(it) }
            }
        }

        viewModel.singleLiveEvent.observe(lifecycleOwner) {
            mListeners.forEach{ l ->
                l.onSingleLiveEvent(it)
            }

            // Listeners receive the generic event first, then the SKU details only for
            // IAP_INITIAL_SKU_DETAILS_RETRIEVED.
            if (it == SubscriptionFlowViewModel.SingleEventType.IAP_INITIAL_SKU_DETAILS_RETRIEVED) {
                mListeners.forEach{ l ->
                    l.onPlanListAndSkuDetailsReceived(viewModel.getSkuDetailsList())
                }
            }
        }
    }

    private fun removeObserveViewModel(viewModel: SubscriptionFlowViewModel, lifecycleOwner: LifecycleOwner) {
        viewModel.asyncProcessStatus.removeObservers(lifecycleOwner)
        // This removes observers from mutableSelectedPlan, while observeViewModel registers one on
        // mutablePlanList.
        viewModel.mutableSelectedPlan.removeObservers(lifecycleOwner)
        viewModel.singleLiveEvent.removeObservers(lifecycleOwner)
    }

    fun selectPlanToBuy(plan: CloudPayClientPlan) {
        // Does nothing until startSubscriptionFlow has set the view model.
        mViewModel?.selectedPlan = plan
    }

    fun purchasePlan(sku: String, activity: Activity) {
        mViewModel?.purchase(sku, activity)
    }
}

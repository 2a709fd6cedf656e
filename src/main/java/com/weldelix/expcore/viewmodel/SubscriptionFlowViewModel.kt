/*
 * Runs a subscription purchase. Plans are loaded from CloudPayRepository when the ViewModel is
 * built. Once initIAPService is called, a BillingManager checks existing purchases and loads
 * product details for each plan's productId into a map keyed by sku. The UI picks a plan through
 * selectedPlan and calls purchaseSelectedPlan or purchase, and the billing callbacks report each
 * purchase back to CloudPay. Each step publishes its state through getAsyncProcessStatus, tagged
 * with a ProcessType ordinal so retryAsyncProcess can rerun it, and one-off navigation signals go
 * through singleLiveEvent. Every CloudPay answer passes through handleAsyncCloudPayResponse, which
 * maps error codes to failures and, for a forbidden CPAY-004, refreshes the client info and
 * retries once.
 */
package com.weldelix.expcore.viewmodel

import android.app.Activity
import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.managers.BaseBillingManager
import com.weldelix.expcore.managers.BillingManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.LocalizationManager
import com.weldelix.expcore.managers.NewRelicManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.cloudPay.CloudPayClientPlan
import com.weldelix.expcore.model.iap.TbxPurchaseItem
import com.weldelix.expcore.model.iap.TbxSkuDetails
import com.weldelix.expcore.repository.CloudPayRepository
import com.weldelix.expcore.repository.UnityRepository
import com.weldelix.expcore.util.NetworkUtil
import com.weldelix.expcore.viewmodel.util.AsyncResultDataUiToUse
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.melvaria.tbxcore.viewmodel.helpers.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * ViewModel for subscription purchase flow from CPAY initialization to purchase initiation
 */
class SubscriptionFlowViewModel(app: Application) : ViewModelWithAsyncProcess(
        app
), BaseBillingManager.BillingManagerUpdatesListener {

    /* async process data */
    enum class ProcessType {
        /**
         * These ordinals are stored in ExpAsyncResultData and turned back into values by
         * retryAsyncProcess, so reordering or inserting entries changes which process a stored id
         * points to.
         */
        CLOUD_PLAY_RETRIEVE_PLANS,
        IAP_BILLING_INIT_SERVICE,
        IAP_BILLING_PURCHASE,
        IAP_BILLING_CONSUME_PURCHASE,
        INFORM_SUCCESS_TRANSACTION,
        INFORM_ERROR_TRANSACTION
    }
    /* the live event types */
    enum class SingleEventType {
        /**
         * Sent through singleLiveEvent. GO_TO_LOGIN_AND_BACK is only sent from an alert's
         * onOkAction, and SUBSCRIPTION_EXIST_ON_DEVICE only for error code CPAY-020.
         */
        IAP_BILLING_ITEM_ALREADY_OWNED,
        IAP_INITIAL_SKU_DETAILS_RETRIEVED,
        GO_TO_LOGIN_AND_BACK,
        SUBSCRIPTION_EXIST_ON_DEVICE
    }

    // list of plans retrieved from cpay
    // this value has to be retrieved first, to initialize products with IAP
    private var planList: List<CloudPayClientPlan>? = null
        /**
         * Written together with mutablePlanList on success. On the failure callback only this
         * field is cleared, and mutablePlanList keeps its last value.
         */
        private set

    // keep track of the plan selected by user
    var mutableSelectedPlan: MutableLiveData<CloudPayClientPlan> = MutableLiveData()
    /**
     * This is a view over mutableSelectedPlan. Setting it writes LiveData.value, so it must be
     * done on the main thread.
     */
    var selectedPlan: CloudPayClientPlan?
        get() = mutableSelectedPlan.value
        set(value) { mutableSelectedPlan.value = value }
    /**
     * Holds the plan list published to observers. getPlanList treats a null value as not loaded
     * yet.
     */
    var mutablePlanList: MutableLiveData<List<CloudPayClientPlan>> = MutableLiveData()

    /**
     * Returns the current value at once. If nothing is loaded and CloudPay is enabled, it also
     * starts retrievePlanList, whose result arrives later through mutablePlanList, so this call
     * still returns null. initIAPService and getPlanAndSkuDetails go through here and can start
     * that fetch too.
     */
    fun getPlanList(): List<CloudPayClientPlan>? {
        if(mutablePlanList.value == null) {
            val cloudPayInfo = ExpRuntimeDataManager.getCloudPayInfo()
            if (cloudPayInfo?.enabled == true) {
                retrievePlanList()
            }
        }
        return mutablePlanList.value
    }

    // get details of products already initiated from Google Play
    private var _skuDetailList: Map<String, TbxSkuDetails>? = null
    // billing manager deals with most purchase flow on google purchase engine
    private var _billingManager: BillingManager? = null

    // keep track of live events
    var singleLiveEvent: SingleLiveEvent<SingleEventType> = SingleLiveEvent()

    /**
     * Plans are requested on creation so that initIAPService can map them to products. If they
     * have not arrived when the billing query finishes, initIAPService ends with a retryable
     * failure.
     */
    init {
        retrievePlanList()
    }
    override fun onCleared() {
        super.onCleared()
        // Destroys the BillingManager created by initIAPService so it does not outlive the
        // ViewModel that is its listener.
        _billingManager?.destroy()
    }
    /**
     * call this method right after init to start Billing service from Google Play
     */
    fun initIAPService() {
        // Loading is published before the billing connection is made. Each branch below replaces
        // it, except results that fall into the final else.
        getAsyncProcessStatus().value = AsyncProcessStatus.createLoading()
        // Any earlier manager is destroyed before it is replaced, so repeated calls, such as a
        // retry from retryAsyncProcess, leave one BillingManager reporting to this listener.
        _billingManager?.destroy()
        _billingManager = BillingManager(
            getApp(),
            this
        )
        // Runs in viewModelScope, so clearing the ViewModel cancels a query that is still pending.
        viewModelScope.launch {
            // step 1 of 2, is to check any purchase that was bought or processing to be bought
            when (_billingManager!!.queryItemsAlreadyPurchased()) {
                // All four connection-type errors end the same way: a retryable alert that goes
                // back after it is shown.
                BaseBillingManager.QueryPurchasesResult.ERROR_UNKNOWN,
                BaseBillingManager.QueryPurchasesResult.ERROR_SUBSCRIPTION_FEATURE_NON_SUPPORTED,
                BaseBillingManager.QueryPurchasesResult.CONNECTION_TIMEOUT,
                BaseBillingManager.QueryPurchasesResult.SERVICE_CONNECTION_ERROR -> {
                    getAsyncProcessStatus().value = returnAsyncStatusForNetworkFailed(
                        ProcessType.IAP_BILLING_INIT_SERVICE, R.string.subscription_billing_purchase_connection_error, true, true)
                    return@launch
                }
                BaseBillingManager.QueryPurchasesResult.QUERY_SUCCESSFULLY_FINISHED -> {
                    // step 2 is to check product details to allow the user to select the most convenient product
                    val products = getPlanList()?.map { it.productId }
                    if (products == null) {
                        _skuDetailList = null
                        getAsyncProcessStatus().value = returnAsyncStatusForNetworkFailed(
                                ProcessType.IAP_BILLING_INIT_SERVICE,
                                R.string.subscription_billing_purchase_connection_error,
                                true,
                                true
                        )
                        return@launch
                    } else {
                        val skuResult = _billingManager!!.queryProductDetailsForSubscriptions(
                                products
                        )
                        when (skuResult.resultStatus) {
                            BaseBillingManager.QuerySkuDetailsResult.QUERY_SUCCESSFULLY_FINISHED -> {
                                // Keeps the first detail for each sku. For example, details [A, B,
                                // A'] give {A: A, B: B}. A null or empty list gives a null map,
                                // which purchase then treats as not initialized.
                                _skuDetailList = skuResult.skuDetailsList
                                        .takeIf { !it.isNullOrEmpty() }
                                        ?.groupBy {skuDetail -> skuDetail.sku}
                                        ?.mapValues { (_, list) -> list[0] }
                                // After success, observers are told through the event that plan
                                // and sku pairs can be read with getPlanAndSkuDetails or
                                // getSkuDetailsList.
                                getAsyncProcessStatus().value = AsyncProcessStatus.createSuccess(
                                    ExpAsyncResultData(ProcessType.IAP_BILLING_INIT_SERVICE.ordinal)
                                )
                                singleLiveEvent.value = SingleEventType.IAP_INITIAL_SKU_DETAILS_RETRIEVED
                            }
                            else -> {
                                _skuDetailList = null
                                getAsyncProcessStatus().value = returnAsyncStatusForNetworkFailed(
                                        ProcessType.IAP_BILLING_INIT_SERVICE,
                                        R.string.subscription_billing_purchase_connection_error,
                                        true,
                                        true
                                )
                            }
                        }
                    }
                }
                else -> {
                    /* do nothing for any other result */
                }
            }
        }
    }

    /**
     * Both branches carry the same ExpAsyncResultData with ALERT, so canRetry and backAfterShow
     * apply whether or not the message is shown.
     */
    private fun returnAsyncStatusForNetworkFailed(
            processId: ProcessType,
            @StringRes msgId: Int,
            canRetry: Boolean = false,
            backAfterShow: Boolean = false
    ): AsyncProcessStatus<ExpAsyncResultData> {
        // without network the generic no connection status is shown instead of the message
        return if (NetworkUtil.isNetworkAvailable(getApp())) {
            AsyncProcessStatus.createFailure(
                    msgId,
                    ExpAsyncResultData(processId.ordinal, AsyncResultDataUiToUse.ALERT, backAfterShow, canRetry)
            )
        } else {
            AsyncProcessStatus.createNoConnection(
                    ExpAsyncResultData(processId.ordinal, AsyncResultDataUiToUse.ALERT, backAfterShow, canRetry)
            )
        }
    }

    /**
     * processType must be a ProcessType ordinal. values()[processType] throws for an index outside
     * the enum.
     */
    override fun retryAsyncProcess(processType: Int, data: ExpAsyncResultData?) {
        when(ProcessType.values()[processType]) {
            ProcessType.CLOUD_PLAY_RETRIEVE_PLANS -> {
                retrievePlanList()
            }
            ProcessType.IAP_BILLING_INIT_SERVICE -> {
                initIAPService()
            }
            ProcessType.IAP_BILLING_PURCHASE -> {
                // do nothing on no going back and no need to retry
            }
            ProcessType.IAP_BILLING_CONSUME_PURCHASE -> {
                // do nothing on no going back and no need to retry
            }
            ProcessType.INFORM_ERROR_TRANSACTION -> {
                // extraData is the whole purchase list stored by informSuccessSubscriptionList.
                // The cast is unchecked, and the list is informed again in full.
                data?.extraData?.let { data ->
                    if (data is List<*>) {
                        @Suppress("UNCHECKED_CAST")
                        informSuccessSubscriptionList(data as List<TbxPurchaseItem>)
                    }
                }
            }
            ProcessType.INFORM_SUCCESS_TRANSACTION -> {
                // do nothing on no going back and no need to retry
            }
        }
    }

    /**
     * Returns null when product details are not loaded, when no plan is selected, or when the
     * selected productId has no detail in the map.
     */
    fun getSkuDetailOnSelected(): TbxSkuDetails? {
        val skuList = _skuDetailList
        val productId = selectedPlan?.productId
        return if (skuList != null && productId != null) {
            skuList[productId]
        } else {
            null
        }
    }

    /**
     * Pairs each sku entry with the first plan that has the same productId, and skus with no
     * matching plan are dropped. For example, details {a, b} with plans [a] give one entry.
     * getPlanList is called once per entry and may start a plan fetch.
     */
    fun getPlanAndSkuDetails(): Map<CloudPayClientPlan, TbxSkuDetails> {
        val map = HashMap<CloudPayClientPlan, TbxSkuDetails>()
        _skuDetailList?.forEach { (productId, skuDetail) ->
            getPlanList()?.firstOrNull { it.productId == productId }?.let {
                map[it] = skuDetail
            }
        }
        return map
    }

    /**
     * Builds a new list of the map's values in its iteration order. The list is empty before
     * initIAPService has filled the map.
     */
    fun getSkuDetailsList(): List<TbxSkuDetails> {
        val lst = ArrayList<TbxSkuDetails>()
        _skuDetailList?.forEach { (_, skuDetail) ->
            lst.add(skuDetail)
        }
        return lst
    }

    /**
     * With no selection, no billing call is made. A failure that goes back after it is shown is
     * published instead.
     */
    fun purchaseSelectedPlan(activity: Activity) {
        val product = mutableSelectedPlan.value?.productId
        if (product != null ) {
            purchase(product, activity)
        } else {
            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                    R.string.subscription_billing_purchase_not_selected,
                    ExpAsyncResultData(ProcessType.IAP_BILLING_PURCHASE.ordinal, backAfterShow = true)
            )
        }
    }
    /**
     * calling this will initialize a purchase flow on the selected product from google
     */
    fun purchase(sku: String, activity: Activity) {
        // Loading is published first. The branches below, or the billing callbacks, replace it
        // later.
        getAsyncProcessStatus().value = AsyncProcessStatus.createLoading()
        if (_skuDetailList != null) {
            try {
                // getValue throws NoSuchElementException for a sku missing from the map, and the
                // catch below handles it. Exceptions thrown later inside the launched coroutine
                // are not caught there.
                _skuDetailList!!.getValue(sku).let { skuDetails ->
                    viewModelScope.launch {
                        // A non-null _skuDetailList is only set after initIAPService has created
                        // _billingManager, so the manager exists whenever this line is reached.
                        val result = _billingManager!!.initiatePurchaseFlow(skuDetails, activity)
                        when (result) {
                            BaseBillingManager.StartPurchaseFlowResult.START_PURCHASE_SUCCESSFULLY_STARTED -> {
                                purchaseFlowStarted = true
                                // no need to update async process status because it will be updated on @onBillingPurchasesUpdated callback
                            }
                            // These errors go through reportPurchaseErrorGetAsyncProcessFailure,
                            // which also logs the sku before building the failure status.
                            BaseBillingManager.StartPurchaseFlowResult.ERROR_UNKNOWN,
                            BaseBillingManager.StartPurchaseFlowResult.CONNECTION_TIMEOUT,
                            BaseBillingManager.StartPurchaseFlowResult.SERVICE_CONNECTION_ERROR -> {
                                getAsyncProcessStatus().value =
                                    reportPurchaseErrorGetAsyncProcessFailure(sku, R.string.subscription_billing_purchase_wrong_productId)
                            }
                            else -> {
                            }
                        }
                    }
                }
            } catch (e: java.util.NoSuchElementException) {
                // the product is not included in the initialized products
                getAsyncProcessStatus().value = reportPurchaseErrorGetAsyncProcessFailure(sku, R.string.subscription_billing_purchase_wrong_productId)
            }
        } else {
            // since skuDetail list is null it means it wasn't previously initialized
            getAsyncProcessStatus().value = reportPurchaseErrorGetAsyncProcessFailure(sku, R.string.subscription_billing_purchase_connection_error)
        }
    }
    /**
     * Set when Google Play has accepted the start of a purchase flow. It is never reset in this
     * class.
     */
    private var purchaseFlowStarted = false

    /**
     * Logs " <text> : <productId>" under the tag "purchase_error", where the text comes from
     * LocalizationManager.getLocale of the resolved message. For productId "p1" this gives "
     * <text> : p1". The returned status uses IAP_BILLING_PURCHASE, which retryAsyncProcess does
     * not rerun.
     */
    private fun reportPurchaseErrorGetAsyncProcessFailure(productId: String, @StringRes errorMsgId: Int) : AsyncProcessStatus<ExpAsyncResultData> {
        val errorMsg = getApp().baseContext.getString(errorMsgId)
        NewRelicManager.reportIAPErrorMessage(
                " " + LocalizationManager.getLocale(errorMsg) + " : " + productId,
                "purchase_error"
        )
        return AsyncProcessStatus.createFailure(
                errorMsgId,
                ExpAsyncResultData(
                        ProcessType.IAP_BILLING_PURCHASE.ordinal,
                        backAfterShow = true
                )
        )
    }

    /* purchase flow callbacks */
    override fun onPurchaseFailed() {
        // This failure has no message id and no back action, and it is tagged with
        // IAP_BILLING_PURCHASE, which is not retried.
        getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                ExpAsyncResultData(
                        ProcessType.IAP_BILLING_PURCHASE.ordinal
                )
        )
    }
    /**
     * A non-null list, even an empty one, goes to verification and sends no event. Only a null
     * list sends IAP_BILLING_ITEM_ALREADY_OWNED. An empty list changes nothing, because
     * verification skips empty input.
     */
    override fun onPurchaseListAlreadyOwned(purchases: List<TbxPurchaseItem>?) {
        purchases?.let {
            verifyTokenIsAlreadyOwnedPurchasedList(it)
            return
        }
        singleLiveEvent.value = SingleEventType.IAP_BILLING_ITEM_ALREADY_OWNED
    }

    /**
     * Each item is checked by verifyTokenIsAlreadyOwned, which launches its own coroutine, so
     * callbacks can arrive in any order. Success is published by the informed callback of the item
     * at the last index.
     */
    private fun verifyTokenIsAlreadyOwnedPurchasedList(purchaseList: List<TbxPurchaseItem>) {
        if (purchaseList.isNotEmpty()) {
            viewModelScope.launch {
                getAsyncProcessStatus().value = AsyncProcessStatus.createLoading()
                purchaseList.forEachIndexed { index, item ->
                    var failureNotified = false
                    // failureNotified is created inside the loop body, so it only stops repeated
                    // failures for this one item, not for the whole list.
                    verifyTokenIsAlreadyOwned(item, successfullyInformed = {
                        if (index == purchaseList.size - 1) {
                            getAsyncProcessStatus().value = AsyncProcessStatus.createSuccess()
                        }
                    }, failure = {
                        if (!failureNotified) {
                            failureNotified = true
                            // The retry data holds just the failed item, tagged
                            // INFORM_SUCCESS_TRANSACTION, which retryAsyncProcess does not rerun.
                            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                R.string.dialog_retry_alert_transaction_error,
                                ExpAsyncResultData(
                                    ProcessType.INFORM_SUCCESS_TRANSACTION.ordinal,
                                    extraData = purchaseList[index],
                                    uiToUse = AsyncResultDataUiToUse.ALERT
                                )
                            )
                        }
                    }, alreadyOwned = {
                        getAsyncProcessStatus().value = AsyncProcessStatus.createSuccess()
                    })
                }
            }
        }
    }

    /**
     * A successful verify-token answer means CloudPay already knows the purchase, so alreadyOwned
     * runs. The failure branch, which informs the purchase, is only reached through the
     * account-checked CPAY-004 path of handleAsyncCloudPayResponse. Other errors only publish a
     * status.
     */
    internal fun verifyTokenIsAlreadyOwned(
            item: TbxPurchaseItem,
            successfullyInformed: (() -> Unit),
            failure: (() -> Unit),
            alreadyOwned: (() -> Unit),
            fromRetryAfterTokenRefresh: Boolean = false
    ) {
        // Returns at once. All callbacks run later from this coroutine or from ones it starts.
        viewModelScope.launch {
            handleAsyncCloudPayResponse(
                CloudPayRepository.getStoresVerifyToken(item, "noiap"),
                ProcessType.INFORM_SUCCESS_TRANSACTION.ordinal,
                fromRetryAfterTokenRefresh,
                false,
                success = {
                    alreadyOwned()
                },
                failure = {
                    // the token is not verified yet, so the purchase gets informed
                    viewModelScope.launch {
                        // informSuccessSubscription suspends, and the failure callback is not a
                        // suspend function, so a new coroutine is needed here.
                        informSuccessSubscription(item, successfullyInformed, failure)
                    }
                },
                retryAfterTokenRefresh = {
                    verifyTokenIsAlreadyOwned(item, successfullyInformed, failure, alreadyOwned, true)
                }
            )
        }
    }

    /**
     * A null list publishes a back-after-show failure tagged INFORM_ERROR_TRANSACTION with no
     * extraData. retryAsyncProcess therefore finds no list and does nothing for it.
     */
    override fun onBillingPurchasesUpdated(purchases: List<TbxPurchaseItem>?) {
        purchases?.let {
            informSuccessSubscriptionList(purchases)
            return
        }
        getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                R.string.dialog_retry_alert_transaction_error,
                ExpAsyncResultData(ProcessType.INFORM_ERROR_TRANSACTION.ordinal, backAfterShow = true)
        )
    }
    // group of methods that retrieve data from cloud play
    internal fun retrievePlanList(fromRetryAfterTokenRefresh: Boolean = false) {
        // Loading is published inside the coroutine, before the repository call suspends.
        // backOnFailure is true, so the error alerts for this call go back after they are shown.
        viewModelScope.launch {
            getAsyncProcessStatus().value = AsyncProcessStatus.createLoading()
            handleAsyncCloudPayResponse(
                CloudPayRepository.getCloudPayPlanList(),
                ProcessType.CLOUD_PLAY_RETRIEVE_PLANS.ordinal, fromRetryAfterTokenRefresh,
                backOnFailure = true,
                success = { response ->
                    val data = response.responseData
                    this@SubscriptionFlowViewModel.planList = data
                    this@SubscriptionFlowViewModel.mutablePlanList.value = data
                    getAsyncProcessStatus().value = AsyncProcessStatus.createSuccess()
                },
                failure = { _ ->
                    this@SubscriptionFlowViewModel.planList = null
                },
                retryAfterTokenRefresh = {
                    retrievePlanList(true)
                }
            )
        }
    }
    /**
     * An empty list changes no status. The failure status holds the whole list under
     * INFORM_ERROR_TRANSACTION, so a retry informs every item again.
     */
    private fun informSuccessSubscriptionList(purchaseList: List<TbxPurchaseItem>) {
        if (purchaseList.isNotEmpty()) {
            viewModelScope.launch {
                getAsyncProcessStatus().value = AsyncProcessStatus.createLoading()
                purchaseList.forEachIndexed { index, item ->
                    var errorRegistered = false
                    // Items are informed one after another in this coroutine, because
                    // informSuccessSubscription suspends on its repository call. Callbacks from a
                    // retry after a token refresh arrive later, from separate coroutines.
                    informSuccessSubscription(
                            item,
                        success = {
                            if (index == purchaseList.size - 1) {
                                getAsyncProcessStatus().value =
                                        AsyncProcessStatus.createSuccess()
                            }
                        },
                        failure = {
                            if (!errorRegistered) {
                                errorRegistered = true
                                getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                        R.string.dialog_retry_alert_transaction_error,
                                        ExpAsyncResultData(
                                                ProcessType.INFORM_ERROR_TRANSACTION.ordinal,
                                                extraData = purchaseList
                                        )
                                )
                            }
                        }
                    )
                }
            }
        }

    }
    /**
     * Reports the purchase to CloudPay, passing the literal "noiap". The failure branch runs only
     * after the account-checked CPAY-004 path. It calls the caller's failure first, then publishes
     * an item-level alert and IAP_BILLING_ITEM_ALREADY_OWNED.
     */
    suspend fun informSuccessSubscription(item: TbxPurchaseItem, success: (() -> Unit), failure: (() -> Unit), fromRetryAfterTokenRefresh: Boolean = false) {
        handleAsyncCloudPayResponse(
            CloudPayRepository.informSubscribersPaymentsTransaction(item, "noiap"),
            ProcessType.INFORM_SUCCESS_TRANSACTION.ordinal, fromRetryAfterTokenRefresh,
            backOnFailure = false,
            success = {
                success()
            },
            failure = {
                failure()
                getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                    R.string.dialog_retry_alert_transaction_error,
                    ExpAsyncResultData(
                            ProcessType.INFORM_SUCCESS_TRANSACTION.ordinal,
                            extraData = item,
                            uiToUse = AsyncResultDataUiToUse.ALERT
                    )
                )
                singleLiveEvent.value = SingleEventType.IAP_BILLING_ITEM_ALREADY_OWNED
            },
            retryAfterTokenRefresh = {
                /* DUE TO ALREADY THE PAY PROCESS OCCURRED, CALL THIS PROCESS AGAIN */
                viewModelScope.launch {
                    // The retry is launched because the retryAfterTokenRefresh callback is not a
                    // suspend function. It passes true so that a second CPAY-004 ends with an
                    // error instead of another refresh.
                    informSuccessSubscription(item, success, failure, true)
                }
            }
        )
    }
    /**
     * Runs before retrying a call CloudPay refused with CPAY-004: the CloudPay client info (and
     * its token) is fetched again and, when that succeeds, the call is retried. Otherwise the
     * account is checked: a valid account means the refusal stands (successfullyVerified), an
     * account no longer valid forces a logout, and any other answer stops the flow (notProceeding).
     */
    private suspend fun handleBeforeRetryAccountCheck(
            retryCall: () -> Unit,
            successfullyVerified: () -> Unit,
            notProceeding: () -> Unit,
            forceLogout: () -> Unit
    ) {
        // A successful fetch of the client info is enough to retry, and the account is not checked
        // in that case.
        if (CloudPayRepository.getCloudPayClientInfo(true).isSuccess) {
            retryCall()
            return
        }
        // The account is only checked when the client info fetch has failed.
        val accountStatus = UnityRepository.getAuthStatus()
        when {
            // status true calls successfullyVerified. Forbidden, or status false, forces a logout.
            // A null responseData that is not forbidden stops the flow.
            accountStatus.responseData?.status == true -> successfullyVerified()
            accountStatus.isForbidden || accountStatus.responseData?.status == false -> forceLogout()
            else -> notProceeding()
        }
    }
    /**
     * Calls success for a successful response. failure is called only for a forbidden CPAY-004 on
     * a first attempt whose client-info refresh failed and whose account check came back valid.
     * Every other outcome publishes a status and calls neither callback, so a caller's failure
     * code does not run for ordinary errors.
     */
    private fun <T : Any?> handleAsyncCloudPayResponse(
            response: NetworkResponse<T>,
            processId: Int, fromRetry: Boolean,
            backOnFailure: Boolean = false,
            success : (NetworkResponse<T>) -> Unit,
            failure : (NetworkResponse<T>) -> Unit,
            retryAfterTokenRefresh: () -> Unit
    ) {
        // Builds the format arguments for cpay_error_generic: the error code and the cached device
        // id, each replaced by empty text when null. It is a local function, so the values are
        // read when an error is shown.
        fun errorMessageGet() = arrayOf(
                response.error?.errorCode ?: "",
                PreferencesManager.getCachedDevice() ?: ""
        )
        when {
            response.isSuccess -> {
                success(response)
            }
            // No-connection and network issues are checked before the forbidden flag, so they show
            // the generic no-connection status with no process data.
            response.isNoConnection || response.isNetworkIssues -> {
                getAsyncProcessStatus().value = AsyncProcessStatus.createNoConnection()
            }
            else -> {
                if (response.isForbidden) {
                    when(response.error?.errorCode) {
                        "CPAY-004" -> {
                            // On a call that is already a retry, a second CPAY-004 shows the
                            // generic error and stops. This prevents a loop of refresh and retry.
                            if (fromRetry) {
                                getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                        R.string.cpay_error_generic,
                                        errorMessageGet(),
                                        ExpAsyncResultData(processId, backAfterShow = backOnFailure)
                                )
                                return
                            }
                            // handleAsyncCloudPayResponse is not a suspend function, so the
                            // account check runs in its own coroutine and this function returns
                            // before that check's result is known.
                            viewModelScope.launch {
                                handleBeforeRetryAccountCheck(
                                        retryCall = { retryAfterTokenRefresh() },
                                        successfullyVerified ={
                                            failure(response)
                                        },
                                        notProceeding =  {
                                            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                                    R.string.cpay_error_generic,
                                                    errorMessageGet(),
                                                    ExpAsyncResultData(processId)
                                            )
                                        },
                                        forceLogout = {
                                            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                                    R.string.general_error_device_logout,
                                                    ExpAsyncResultData(
                                                            processId,
                                                            backAfterShow = true,
                                                            onOkAction = {
                                                                singleLiveEvent.value = SingleEventType.GO_TO_LOGIN_AND_BACK
                                                            }
                                                    )
                                            )
                                        }
                                )
                            }
                        }
                        "CPAY-006", "CPAY-008" -> {
                            // These codes show the same logout alert as forceLogout. Pressing OK
                            // sends GO_TO_LOGIN_AND_BACK.
                            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                    R.string.general_error_device_logout,
                                    ExpAsyncResultData(
                                            processId,
                                            backAfterShow = true,
                                            onOkAction = {
                                                singleLiveEvent.value = SingleEventType.GO_TO_LOGIN_AND_BACK
                                            }
                                    )
                            )
                        }
                        "CPAY-020" -> {
                            // CPAY-020 publishes a failure with no message and then the
                            // SUBSCRIPTION_EXIST_ON_DEVICE event, which the observer reacts to.
                            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                ExpAsyncResultData(
                                    processId
                                )
                            )
                            singleLiveEvent.value = SingleEventType.SUBSCRIPTION_EXIST_ON_DEVICE
                        }
                        else -> {
                            // Any other forbidden code shows the general alert. It goes back only
                            // when the caller passed backOnFailure.
                            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                    R.string.alert_dialog_error,
                                    ExpAsyncResultData(processId, backAfterShow = backOnFailure)
                            )
                        }
                    }
                } else {
                    // Responses that are not forbidden never reach the refresh path. Here CPAY-004
                    // is only one of the codes that show the generic CloudPay error with the code
                    // and the device arguments.
                    when(response.error?.errorCode) {
                        "CPAY-001", "CPAY-004", "CPAY-019", "CPAY-022", "CPAY-029" -> {
                            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                    R.string.cpay_error_generic,
                                    errorMessageGet(),
                                    ExpAsyncResultData(processId, backAfterShow = backOnFailure)
                            )
                        }
                        "CPAY-020" -> {
                            // This has the same outcome as the forbidden CPAY-020 case: a silent
                            // failure followed by the event.
                            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                ExpAsyncResultData(
                                    processId
                                )
                            )
                            singleLiveEvent.value = SingleEventType.SUBSCRIPTION_EXIST_ON_DEVICE
                        }
                        else -> {
                            // Unlisted codes fall back to the general alert, with back behaviour
                            // taken from backOnFailure.
                            getAsyncProcessStatus().value = AsyncProcessStatus.createFailure(
                                    R.string.alert_dialog_error,
                                    ExpAsyncResultData(processId, backAfterShow = backOnFailure)
                            )
                        }
                    }
                }
            }
        }
    }
}

/*
 * Posts success for result GET_SINGLE_PAGE, handing the page data to observers as extra data
 * without storing it anywhere else.
 */
package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.model.unity.api.SinglePage
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Handles the single page endpoint response.
 */
internal class SinglePageSuccessHandler(
    private val model: MainSplashBaseViewModel,
    private val response: NetworkResponse<SinglePage>
) : (NetworkResponse<SinglePage>) -> Unit {
    override fun invoke(result: NetworkResponse<SinglePage>) {
        // The data comes from the response captured at construction and may be null.
        model.asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
            ExpAsyncResultData(processId = MainSplashBaseViewModel.ProcessType.GET_SINGLE_PAGE, extraData = this.response.responseData)
        )
    }
}

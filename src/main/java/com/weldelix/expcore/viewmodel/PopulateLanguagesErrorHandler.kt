package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Houses methods used to handle failed request for Populate Languages from responses from API
 *
 * @param model BaseViewModel instance
 */
internal class PopulateLanguagesErrorHandler(
    private val model: MainSplashBaseViewModel
) : ((NetworkResponse<String>) -> Unit) {
    override operator fun invoke(response: NetworkResponse<String>) {
        // Every failure maps to the generic unknown-error message under process
        // POPULATE_LANGUAGES. Nothing from the response is inspected.
        model.asyncProcessStatus.value =
            AsyncProcessStatus.createFailure(
                R.string.general_error_general_unknown,
                ExpAsyncResultData(MainSplashBaseViewModel.ProcessType.POPULATE_LANGUAGES)
            )
    }
}

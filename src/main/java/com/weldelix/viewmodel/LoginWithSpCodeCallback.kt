/*
 * Maps the SP token exchange response to the view model's async status. A missing body or an empty
 * access token is reported as failure, otherwise a LOGIN_TVE_SP_CODE success carries the access
 * token.
 */
package com.weldelix.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.model.sp.api.SpAuthTokenResponse
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * As a plain function type, it fits the callback parameter of exchangeSpCode.
 */
internal class LoginWithSpCodeCallback(private val model: LoginTveViewModel) : (NetworkResponse<SpAuthTokenResponse>) -> Unit {
    override fun invoke(it: NetworkResponse<SpAuthTokenResponse>) {
        if(it.responseData == null || it.responseData?.accessToken.isNullOrEmpty()){
            model.asyncProcessStatus.value = AsyncProcessStatus.createFailure()
        }else{
            model.asyncProcessStatus.value = AsyncProcessStatus.createSuccess(ExpAsyncResultData(LoginTveViewModel.ProcessType.LOGIN_TVE_SP_CODE.ordinal, extraInfo = it.responseData?.accessToken))
        }
    }
}

package com.weldelix.expcore.http

import com.orhanobut.logger.Logger
import com.melvaria.tbxcore.http.ApiError
import com.weldelix.expcore.R
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.repository.UnityRepository
import com.weldelix.expcore.view.ui.util.UiDialogs

/**
 * Declaration of possible callback from a Retrofit response.
 *
 * @deprecated Please move all to coroutines wit ApiCallback
 */
@Deprecated(message = "Please move all to coroutines wit ApiCallback")
open class HttpCallback<T> {

    open fun onSuccess() {
        Logger.i("Success Response")
    }


    open fun onSuccess(data: T) {
        Logger.i(String.format("Success Response: %s", data))
    }


    /**
     * This shares the wrong-device handling with onError, since both 401/403/422 and other errors
     * can carry that code.
     */
    open fun onForbidden(error: ApiError) {
        Logger.e(String.format("Forbidden Response: %s", error.toString()))

        // On a wrong-device code, the cached device is deleted, the user is alerted, and then
        // logged out, in that order.
        if(ApiError.isWrongDeviceError(error.errorCode)) {
            //DEVICE HAS BEEN DELETED
            PreferencesManager.getCachedDevice()?.let { device ->
                UnityRepository.legacyDeleteDevice(device)
            }

            //TO INFORM IT TO THE USER
            UiDialogs.showSimpleAlertDialog(PreferencesManager.context, R.string.general_error_wrong_device, null, true)

            //TO LOGOUT THE USER
            AuthManager.logout()
        }
    }


    open fun onError(error: ApiError) {
        Logger.e(String.format("Error Response: %s", error.toString()))

        if(ApiError.isWrongDeviceError(error.errorCode)) {
            //DEVICE HAS BEEN DELETED
            PreferencesManager.getCachedDevice()?.let { device ->
                UnityRepository.legacyDeleteDevice(device)
            }

            //TO INFORM IT TO THE USER
            UiDialogs.showSimpleAlertDialog(PreferencesManager.context, R.string.general_error_wrong_device, null, true)

            //TO LOGOUT THE USER
            AuthManager.logout()
        }
    }


    /**
     * connectionException is true when the failure was an IOException.
     */
    open fun onConnectionFailure(data: String, connectionException: Boolean) {
        Logger.e(String.format("Connection Failure. Code exception: %s. Data: %s", connectionException, data))
    }


    /**
     * This is reached only for 3xx responses that carry a Location header.
     */
    open fun onRedirect(url: String) {
        Logger.i(String.format("Attempt redirect to: %s", url))
    }
}

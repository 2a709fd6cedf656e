/*
 * Holds the form state of the sign-in, sign-up, recover-password and code screens and runs each
 * request through AuthManager in viewModelScope. Each init method validates first, writing an
 * error resource id or null into the matching error LiveData, and returns early if any check
 * fails. Otherwise it sets a loading status and launches the call. Results go through
 * handleAsyncComplexResponse keyed by the ProcessType ordinal. Login-style results pass through
 * postLoginResult, which publishes success or failure on asyncProcessStatus and may post a
 * destination on redirectTo.
 */
package com.weldelix.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.R
import com.weldelix.expcore.extension.isEmailValid
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.model.sp.api.SpAuthTokenResponse
import com.weldelix.expcore.viewmodel.ViewModelWithAsyncProcess
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.melvaria.tbxcore.viewmodel.helpers.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * Shared by the sign-in, sign-up, recover-password and code screens. The fields are two-way bound;
 * each error holds a string resource id, or null when the field is fine. A successful login carries
 * the SP access token in extraInfo, which the screens report to AuthManager. A sign-in the IdP
 * answers without a token (it mailed a code instead) leads to the code screen.
 */
class UserSignViewModel(app: Application) : ViewModelWithAsyncProcess(app) {

    /**
     * The ordinal is passed as the process id to handleAsyncComplexResponse, so reordering the
     * entries changes the ids the screens receive.
     */
    enum class ProcessType {
        SIGN_IN,
        SIGN_UP,
        RECOVER_PASSWORD,
        AUTH_CODE
    }

    val email = MutableLiveData<String>()
    val pwd = MutableLiveData<String>()
    val pwdVerify = MutableLiveData<String>()
    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    val code = MutableLiveData<String>()

    val emailError = MutableLiveData<Int?>()
    val pwdError = MutableLiveData<Int?>()
    val pwdVerifyError = MutableLiveData<Int?>()
    val firstNameError = MutableLiveData<Int?>()
    val lastNameError = MutableLiveData<Int?>()

    /** Bound to the terms checkbox; the sign-up button is enabled only while it is checked. */
    val buttonEnable = MutableLiveData<Boolean>(false)

    /**
     * Private and writable only here; screens observe it through the read-only redirectTo.
     */
    private val _redirectTo = SingleLiveEvent<Int>()

    /** Navigation destination (id) the screen should move to. */
    val redirectTo: LiveData<Int>
        get() = _redirectTo

    /**
     * Called when a screen is shown again, so values typed on another tab or an earlier visit are
     * not kept.
     */
    fun cleanFieldsOnScreenChange() {
        // Setting null also clears the two-way bound inputs and any error text shown under them.
        listOf(email, pwd, pwdVerify, firstName, lastName, code).forEach { it.value = null }
        listOf(emailError, pwdError, pwdVerifyError, firstNameError, lastNameError).forEach { it.value = null }
        buttonEnable.value = false
    }

    fun initSignIn() {
        // Both checks run before the combined test so each field shows its own error even when the
        // other fails too; a short-circuit && would leave the second field unchecked.
        val mailOk = checkEmail()
        val pwdOk = checkNotEmpty(pwd, pwdError, R.string.sign_error_pwd_empty)
        if (!mailOk || !pwdOk) return

        asyncProcessStatus.value = AsyncProcessStatus.createLoading()
        viewModelScope.launch {
            // The email is trimmed but the password is sent as typed. The !! holds because the
            // checks above reject null values.
            val response = AuthManager.signIn(email.value!!.trim(), pwd.value!!)
            postLoginResult(response, ProcessType.SIGN_IN)
        }
    }

    fun goToRecoverPassword() {
        _redirectTo.value = R.id.nav_recover_password
    }

    fun initAuthCode() {
        val mailOk = checkEmail()
        val codeOk = checkNotEmpty(code, pwdError, R.string.sign_error_auth_code)
        if (!mailOk || !codeOk) return

        asyncProcessStatus.value = AsyncProcessStatus.createLoading()
        viewModelScope.launch {
            postLoginResult(AuthManager.authCode(email.value!!.trim(), code.value!!.trim()), ProcessType.AUTH_CODE)
        }
    }

    fun initSignUp() {
        val firstOk = checkNotEmpty(firstName, firstNameError, R.string.sign_error_first_name_empty)
        val lastOk = checkNotEmpty(lastName, lastNameError, R.string.sign_error_last_name_empty)
        val mailOk = checkEmail()
        val pwdOk = checkNotEmpty(pwd, pwdError, R.string.sign_error_pwd_empty)
        // The match is checked only when the password itself passed; otherwise the verify error is
        // cleared. For example, pwd "abc" and pwdVerify "abd" set sign_error_pwd_not_match.
        val verifyOk = if (pwdOk && pwdVerify.value != pwd.value) {
            pwdVerifyError.value = R.string.sign_error_pwd_not_match
            false
        } else {
            pwdVerifyError.value = null
            true
        }
        // An unchecked terms box stops the request silently: the field errors are updated, but no
        // error is shown for the box.
        if (!firstOk || !lastOk || !mailOk || !pwdOk || !verifyOk || buttonEnable.value != true) return

        asyncProcessStatus.value = AsyncProcessStatus.createLoading()
        viewModelScope.launch {
            // The trimmed address is kept for the follow-up login, while the password is read
            // again from pwd when that login runs.
            val mail = email.value!!.trim()
            val response = AuthManager.signUp(firstName.value!!.trim(), lastName.value!!.trim(), mail, pwd.value!!)
            handleAsyncComplexResponse(response, ProcessType.SIGN_UP.ordinal,
                success = { _, _ ->
                    // The new account logs in at once with the credentials just registered.
                    viewModelScope.launch {
                        postLoginResult(AuthManager.signIn(mail, pwd.value ?: ""), ProcessType.SIGN_UP)
                    }
                },
                failure = { _, data ->
                    asyncProcessStatus.value = AsyncProcessStatus.createFailure(R.string.sign_error_sign_up, data)
                })
        }
    }

    fun initRecoverPassword() {
        if (!checkEmail()) return

        asyncProcessStatus.value = AsyncProcessStatus.createLoading()
        viewModelScope.launch {
            val response = AuthManager.recoverPassword(email.value!!.trim())
            handleAsyncComplexResponse(response, ProcessType.RECOVER_PASSWORD.ordinal,
                success = { _, data ->
                    // shown as a message (not an error), then back to the sign-in
                    data.backAfterShow = true
                    asyncProcessStatus.value = AsyncProcessStatus.createSuccess(R.string.sign_recover_password_sent, data)
                },
                failure = { _, data ->
                    asyncProcessStatus.value = AsyncProcessStatus.createFailure(R.string.sign_error_recover_password, data)
                })
        }
    }

    /**
     * Shared by sign-in, the code check and the login after sign-up. On success the token goes
     * into extraInfo and success is posted; if the token is null or empty, the code screen is
     * requested right after. On failure, AUTH_CODE gets the code error text and every other type,
     * SIGN_UP included, gets the sign-in text.
     */
    private fun postLoginResult(response: NetworkResponse<SpAuthTokenResponse>, type: ProcessType) {
        handleAsyncComplexResponse(response, type.ordinal,
            success = { result, data ->
                data.extraInfo = result.responseData?.accessToken
                asyncProcessStatus.value = AsyncProcessStatus.createSuccess(data)
                if (data.extraInfo.isNullOrEmpty()) _redirectTo.value = R.id.nav_auth_code
            },
            failure = { _, data ->
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                    if (type == ProcessType.AUTH_CODE) R.string.sign_error_auth_code else R.string.sign_error_sign_in, data)
            })
    }

    private fun checkEmail(): Boolean {
        val value = email.value?.trim()
        // Trimmed first, so surrounding spaces do not fail an otherwise valid address. A null or
        // empty value always fails.
        return if (value.isNullOrEmpty() || !value.isEmailValid(value)) {
            emailError.value = R.string.sign_error_email_invalid
            false
        } else {
            emailError.value = null
            true
        }
    }

    private fun checkNotEmpty(field: MutableLiveData<String>, error: MutableLiveData<Int?>, errorRes: Int): Boolean {
        // Whitespace-only input counts as empty, but the stored value is not trimmed here.
        return if (field.value.isNullOrBlank()) {
            error.value = errorRes
            false
        } else {
            error.value = null
            true
        }
    }
}

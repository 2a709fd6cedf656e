/*
 * Checks that UserSignViewModel sets an error and starts no request when the sign-in, sign-up or
 * password-recovery form is malformed.
 */
package com.weldelix.viewmodel

import android.app.Application
import com.weldelix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Form rules of the login screens: a request leaves only with well-formed input.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSignViewModelTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh view model with empty
     * fields.
     */
    private val vm = UserSignViewModel(RuntimeEnvironment.getApplication())

    @Test
    fun signInWithMalformedEmailShowsErrorAndSendsNothing() {
        // This address has no domain suffix after the @ and is rejected.
        vm.email.value = "user@example"
        vm.pwd.value = "secret"
        vm.initSignIn()
        assertEquals(R.string.sign_error_email_invalid, vm.emailError.value)
        // A null asyncProcessStatus means no request was started.
        assertNull(vm.asyncProcessStatus.value)
    }

    @Test
    fun signUpWithDifferentPasswordsShowsErrorAndSendsNothing() {
        vm.firstName.value = "Ana"
        vm.lastName.value = "Diaz"
        vm.email.value = "ana@example.com"
        vm.pwd.value = "secret1"
        vm.pwdVerify.value = "secret2"
        // Set as a filled-in form would set it, so only the password mismatch can stop the
        // request.
        vm.buttonEnable.value = true
        vm.initSignUp()
        assertNull(vm.emailError.value)
        assertEquals(R.string.sign_error_pwd_not_match, vm.pwdVerifyError.value)
        assertNull(vm.asyncProcessStatus.value)
    }

    @Test
    fun recoverPasswordWithEmptyEmailShowsErrorAndSendsNothing() {
        // No email was set, so the empty address counts as invalid.
        vm.initRecoverPassword()
        assertEquals(R.string.sign_error_email_invalid, vm.emailError.value)
        assertNull(vm.asyncProcessStatus.value)
    }
}

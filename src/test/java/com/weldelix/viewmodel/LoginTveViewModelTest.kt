/*
 * Feeds LoginTveViewModel a provider list as a Message, with MX cached as the country. It checks
 * the initial selection and the login URL built for a provider.
 */
package com.weldelix.viewmodel

import android.app.Application
import android.os.Message
import com.weldelix.expcore.managers.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Country and provider choice of the TV-provider login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTveViewModelTest {

    /**
     * Two countries: AR with provider cable1, which carries a login URL template, and MX with
     * cable2, which has none.
     */
    private val json = """
        [{"country":{"shortCode":"AR","name":"Argentina"},
          "idp":[{"shortName":"cable1","description":"Cable One",
                  "loginUrl":"https://login.example/start?idp=IDP_CODE&country=COUNTRY_CODE"}]},
         {"country":{"shortCode":"MX","name":"Mexico"},
          "idp":[{"shortName":"cable2","description":"Cable Two"}]}]
    """.trimIndent()

    private lateinit var vm: LoginTveViewModel

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        PreferencesManager.initialize(app)
        // The country is cached before the view model exists and reads the list, so the selection
        // starts on MX.
        PreferencesManager.setCachedCountryCode("MX")
        vm = LoginTveViewModel(app)
        // handleMessage takes the JSON string from obj, as a handler delivering the list would.
        vm.handleMessage(Message().apply { obj = json })
    }

    @Test
    fun providerListStartsOnTheCachedCountry() {
        assertEquals(listOf("AR", "MX"), vm.countryList.value!!.map { it.shortCode })
        assertEquals("MX", vm.selectedCountryIDP.value!!.countryCode)
        assertEquals(true, vm.showIdpControls.value)
    }

    @Test
    fun pickingCountryAndProviderOpensTheProviderLogin() {
        vm.setCurrentCountry(vm.countryList.value!!.first { it.shortCode == "AR" })
        val idp = vm.selectedCountryIDP.value!!.idp!!.single()
        vm.loginWithIdp(idp)
        // IDP_CODE and COUNTRY_CODE in the template are replaced by the provider's shortName and
        // the chosen country, here cable1 and AR.
        assertEquals("https://login.example/start?idp=cable1&country=AR", vm.loginWithPath.value)
        assertEquals(true, vm.showWebView.value)
    }
}

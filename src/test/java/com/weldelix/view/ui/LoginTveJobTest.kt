package com.weldelix.view.ui

import android.view.ViewGroup
import android.webkit.WebView
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.util.Preferences
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Login through the provider's page, which the login screen opens in its web view. */
@RunWith(RobolectricTestRunner::class)
class LoginTveJobTest : JobTest() {

    /** The browser the host's web view stands for: it posts the page's form and does not follow the redirect. */
    private val browser = OkHttpClient.Builder().followRedirects(false).build()

    /**
     * Posts the page's form fields. Because redirects are not followed, the Location header stays
     * readable.
     */
    private fun submit(pageUrl: String, email: String, password: String) = browser.newCall(
        Request.Builder().url(pageUrl).post(FormBody.Builder().add("email", email).add("password", password).build()).build()
    ).execute()

    @Test
    fun providerPageSignsInAListedUserAndRefusesOthers() {
        startApp()
        waitFor { Preferences.sectionFragmentArg != null }
        tap(R.id.TbxSideMenuHeaderLogin)
        signInOnThePageOf("d2c")
    }

    /** With no d2c provider in the login URL, the user picks a country and one of its providers. */
    @Test
    fun providerTappedInAnotherCountrySignsIn() {
        // A login URL with no d2c provider: the app fills in IDP_CODE, COUNTRY_CODE and RETURN_URL
        // from the user's picks.
        backendData { it.getAsJsonObject("cloudPassConfig").addProperty("loginUrl", "idp/login?client_id=stand-in-sp&idp=IDP_CODE&country=COUNTRY_CODE&redirect_uri=RETURN_URL") }
        startApp()
        waitFor { Preferences.sectionFragmentArg != null }
        tap(R.id.TbxSideMenuHeaderLogin)
        tap(R.id.fragLoginTveCountrySelect)
        // Re-reads the dialog on each call and gives null once the dialog is dismissed.
        val countries = { shownDialog("dialogSelectCountry")?.dialog?.window?.decorView }
        assertTrue(waitFor { viewWithText("Mexico", countries()) != null })
        tapText("Mexico", countries())
        // Picking a country closes its dialog and lists that country's providers on the login
        // screen.
        assertTrue(waitFor { countries() == null && viewWithText("Cable One") != null })
        tapText("Cable One")
        signInOnThePageOf("cable1")
    }

    /** The provider page the login screen loaded is idp's; a listed user signs in there, no one else. */
    private fun signInOnThePageOf(idp: String) {
        assertTrue(waitFor { webView() != null })
        val web = webView()!!
        val page = shadowOf(web).lastLoadedUrl
        // The loaded page must carry idp's code in its form's idp field; a failure reports the
        // page URL.
        assertTrue(page, browser.newCall(Request.Builder().url(page).build()).execute().body!!.string().contains("name=\"idp\" value=\"$idp\""))

        // A wrong password answers 401, so there is no redirect to follow.
        assertEquals(401, submit(page, "viewer@example.com", "wrong").code)
        val back = submit(page, "viewer@example.com", "secret123").header("Location")!!
        // The redirect target is handed to the web view client as if the web view had finished
        // loading it.
        shadowOf(web).webViewClient.onPageFinished(web, back)
        assertTrue(waitFor { AuthManager.isLoggedIn })
    }

    /** The web view the login screen loaded a page into. */
    private fun webView(): WebView? = activity.findViewById<ViewGroup>(R.id.fragLoginTveWebViewContainer)
        ?.let { c -> (0 until c.childCount).map { c.getChildAt(it) }.filterIsInstance<WebView>().firstOrNull() }
        ?.takeIf { shadowOf(it).lastLoadedUrl != null }
}

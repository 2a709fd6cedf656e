package com.weldelix.expcore.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.melvaria.tbxcore.model.UnityEnv
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The splash bootstrap against a local server: the status posted for a bootstrap, the
 * unavailable-country error ICL-001, the forced upgrade UN-020 and a forbidden answer.
 */
@RunWith(RobolectricTestRunner::class)
class MainSplashBootstrapTest {

    class SplashModel(app: Application) : MainSplashBaseViewModel(app) {
        override fun compatProcessLogout(context: Context) {}
    }

    private val server = MockWebServer()
    private var bootstrapAnswer = MockResponse()
    private val statuses = mutableListOf<AsyncProcessStatus<ExpAsyncResultData>>()
    private lateinit var model: SplashModel

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path.orEmpty().startsWith("/appsapi/bootstrap") -> bootstrapAnswer
                request.path.orEmpty().contains("/languages/") -> MockResponse().setBody("""{"welcome":"Bienvenido"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        UnityEnv.baseUrlOverride = server.url("/").toString()
        EnvironmentManager.urlUnity = server.url("/").toString()
        model = SplashModel(RuntimeEnvironment.getApplication())
        model.asyncProcessStatus.observeForever { statuses.add(it) }
    }

    @After
    fun tearDown() {
        server.shutdown()
        UnityEnv.baseUrlOverride = null
    }

    private fun bootstrapWith(answer: MockResponse, until: () -> Boolean) {
        bootstrapAnswer = answer
        model.getBootstrapInfo("device-1", "profile-1")
        val deadline = System.currentTimeMillis() + 10_000
        while (!until()) {
            assertTrue("no answer posted", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun firstDone() = statuses.firstOrNull { it.isNotLoading() }

    @Test
    fun bootstrapPostsSuccessAndKeepsTheBootstrap() {
        bootstrapWith(MockResponse().setBody(BOOTSTRAP_JSON)) { firstDone() != null }
        assertTrue(firstDone()!!.isSuccess())
        assertEquals(MainSplashBaseViewModel.ProcessType.GET_BOOTSTRAP, firstDone()!!.data?.processId)
        assertEquals("device-1", ExpRuntimeDataManager.bootstrap?.unityAuthInfo?.device)
    }

    @Test
    fun unavailableCountryLoadsLanguagesThenAsksForTheDialog() {
        bootstrapWith(error(400, """{"errorCode":"ICL-001"}""")) {
            model.singleAction.value == MainSplashBaseViewModel.SingleEventAction.LAUNCH_UNAVAILABLE_COUNTRY_DIALOG
        }
        assertEquals(MainSplashBaseViewModel.ProcessType.GET_BOOTSTRAP, firstDone()?.data?.processId)
    }

    @Test
    fun upgradeRequiredAsksForTheStoreUpgrade() {
        bootstrapWith(error(400, """{"errorCode":"UN-020","errorDetails":"Update now","storeURL":"market://app"}""")) {
            model.forceUpgradeAppAction.value != null
        }
        assertEquals(Pair("Update now", "market://app"), model.forceUpgradeAppAction.value)
    }

    @Test
    fun forbiddenAnswerOffersLogoutAndRetry() {
        bootstrapWith(error(403, """{"errorCode":"CP-999"}""")) { firstDone() != null }
        val status = firstDone()!!
        assertTrue(status.isNotSuccess)
        assertEquals(R.string.general_error_wrong_device, status.message)
        assertTrue(status.data?.onOkAction != null)
    }

    private fun error(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)

    private companion object {
        val BOOTSTRAP_JSON = """
            {
              "clientConfig": { "appId": "CAST01", "jailbreak": false, "parentalControl": false },
              "unityAuthInfo": {
                "device": "device-1", "country": "AR", "language": "es",
                "token": { "authType": "JWT", "accessToken": "abc", "expiresIn": "2030-01-01T00:00:00.000Z" }
              },
              "profiles": [ { "id": "profile-1", "name": "Main" } ]
            }
        """.trimIndent()
    }
}

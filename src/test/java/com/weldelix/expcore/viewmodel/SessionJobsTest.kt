package com.weldelix.expcore.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.robolectric.RuntimeEnvironment
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.repository.UnityAppsApiRepository
import com.weldelix.expcore.repository.UnityRepository
import com.weldelix.viewmodel.MainSplashViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.Backend

/**
 * Profile choice (J11), device list (J15) and logout (J10) after a sign-in, each against the
 * backend stand-in, through the view models and managers the screens use.
 */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {

    companion object {
        private const val EMAIL = "viewer@example.com"
        private const val PASSWORD = "secret123"
        private val backend = Backend()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.start()
            backend.pointAppAtIt()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    /** The URL settings are read once per test JVM; point them at this class's server. */
    private fun pointUrlsAtBackend() = backend.pointAppAtIt()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val store = ViewModelStore()
    private val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(app)
    private lateinit var splash: MainSplashViewModel
    private lateinit var device: String

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Start as a new device, then sign in the way the login screen does. */
    @Before
    fun signIn() {
        pointUrlsAtBackend()
        PreferencesManager.setCachedDevice(null)
        PreferencesManager.setCachedProfile(null)
        ExpRuntimeDataManager.bootstrap = runBlocking { UnityAppsApiRepository.getBootstrap(null, null, null) }.responseData
        splash = ViewModelProvider(store, factory)[MainSplashViewModel::class.java]

        val result = runBlocking { AuthManager.signIn(EMAIL, PASSWORD) }
        assertTrue(result.errorMessage ?: "sign-in failed", result.isSuccess)
        device = result.responseData!!.accessToken!!
        AuthManager.reportSuccessLogin(device)
        waitFor { ExpRuntimeDataManager.bootstrap?.profiles?.isNotEmpty() == true }
    }

    @After
    fun tearDown() {
        store.clear()
        AuthManager.d2cIdp = null
    }

    @Test
    fun chosenProfileBecomesCurrentWithItsOwnToken() {
        val before = AuthManager.unityToken

        splash.setCurrentProfile("p-kids")
        waitFor { ExpRuntimeDataManager.profilesVM.currentProfileId == "p-kids" }

        assertEquals("p-kids", ExpRuntimeDataManager.profilesVM.currentProfileId)
        assertEquals("p-kids", PreferencesManager.getCachedProfile())
        assertNotEquals(before, AuthManager.unityToken)
    }

    @Test
    fun deviceListShowsThisDeviceRenamesAndRemovesIt() {
        val devices = ViewModelProvider(store, factory)[DeviceListViewModel::class.java]
        devices.refreshDeviceList()
        waitFor { devices.deviceList.value != null }
        val mine = devices.deviceList.value!!.single { it.id == device }

        devices.editDeviceName(mine, "Living room")
        waitFor { devices.asyncProcessStatus.value?.isSuccess() == true }
        devices.deviceList.value = null
        devices.refreshDeviceList()
        waitFor { devices.deviceList.value != null }
        assertEquals("Living room", devices.deviceList.value!!.single { it.id == device }.description)

        devices.removeDevice(devices.deviceList.value!!.single { it.id == device })
        waitFor { devices.deviceList.value!!.none { it.id == device } }
        assertTrue(devices.deviceList.value!!.none { it.id == device })
    }

    @Test
    fun logoutForgetsTheSessionAndFreesTheDevice() {
        AuthManager.logout()
        assertFalse(AuthManager.isLoggedIn)
        waitFor { ExpRuntimeDataManager.bootstrap?.profiles.isNullOrEmpty() }

        // signed in again, the user's devices no longer include the one signed out
        val again = runBlocking { AuthManager.signIn(EMAIL, PASSWORD) }.responseData!!.accessToken!!
        AuthManager.reportSuccessLogin(again)
        waitFor { ExpRuntimeDataManager.bootstrap?.profiles?.isNotEmpty() == true }
        fun ids() = runBlocking { UnityRepository.getDeviceList() }.responseData.orEmpty().map { it.id }
        waitFor { device !in ids() }
        assertTrue(again in ids())
        assertFalse(device in ids())
    }
}

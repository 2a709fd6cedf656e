package com.weldelix.expcore.repository

import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.Backend

/** The app's repositories against the backend stand-in, as the bootstrap flow joins them. */
@RunWith(RobolectricTestRunner::class)
class BackendCallsTest {
    companion object {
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

    @Before
    fun pointAppAtBackend() = backend.pointAppAtIt()

    private suspend fun bootstrap(device: String?) =
        UnityAppsApiRepository.getBootstrap(device, null, null).responseData!!.also {
            ExpRuntimeDataManager.bootstrap = it
            AuthManager.updateUnityAuthInfo(it.unityAuthInfo)
        }

    @Test
    fun bootstrapThenTheHomePageOfTheDataFile() = runBlocking {
        val home = bootstrap(null).initialData!!.sections.homeSection!!
        val page = UnityAppsApiRepository.getSinglePage(home.url!!)
        assertTrue(page.isSuccess())
        val components = page.responseData!!.componentList
        assertEquals(listOf("home-banner", "home-movies", "home-live", "home-nav"), components.map { it.id })
        assertEquals("Night Shift", components[1].items[1].title)
    }
}

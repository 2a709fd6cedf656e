package com.weldelix.expcore.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.repository.UnityAppsApiRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.Backend

/** J19: a typed search brings back the contents whose title matches. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {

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

    private val store = ViewModelStore()

    @After
    fun tearDown() = store.clear()

    @Test
    fun searchTextFindsTheMatchingContentsOnly() {
        backend.pointAppAtIt()
        ExpRuntimeDataManager.bootstrap = runBlocking { UnityAppsApiRepository.getBootstrap(null, null, null) }.responseData
        val app: Application = RuntimeEnvironment.getApplication()
        val search = ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[SearchViewModel::class.java]

        search.searchText("night")
        val end = System.currentTimeMillis() + 10_000
        while (search.asyncProcessStatus.value?.isLoading() != false && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf("m2"), search.currentSearchResultData.map { it.id })
    }
}

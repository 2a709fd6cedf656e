package com.weldelix

import com.weldelix.expcore.managers.DataBaseManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app as Robolectric runs it (robolectric.properties): App, whose teardown first lets the
 * database that App's start opens in the background finish opening, since Room deadlocks when it
 * is closed while it opens. The ready signal of an open still under way is taken here, so it can't
 * reach the next test's app as a second one. A device never calls onTerminate.
 */
class TestApp : App() {
    override fun onTerminate() {
        // Waits at most 5 s for an open under way; after a timeout the teardown goes on anyway.
        if (!DataBaseManager.isReady) {
            val opened = CountDownLatch(1)
            DataBaseManager.listener = object : DataBaseManager.DBListener {
                override fun becameReady() = opened.countDown()
            }
            opened.await(5, TimeUnit.SECONDS)
        }
        // Asking for the writable database makes the open finish before teardown closes it; any
        // error is ignored.
        runCatching { DataBaseManager.db.openHelper.writableDatabase }
        super.onTerminate()
    }
}

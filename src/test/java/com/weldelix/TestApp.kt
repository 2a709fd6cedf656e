package com.weldelix

import com.weldelix.expcore.managers.DataBaseManager

/**
 * The app as Robolectric runs it (robolectric.properties): App, whose teardown first lets the
 * database that App's start opens in the background finish opening, since Room deadlocks when it
 * is closed while it opens. A device never calls onTerminate.
 */
class TestApp : App() {
    override fun onTerminate() {
        runCatching { DataBaseManager.db.openHelper.writableDatabase }
        super.onTerminate()
    }
}

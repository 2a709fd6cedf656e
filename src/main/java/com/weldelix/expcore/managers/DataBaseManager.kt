/*
 * Owns the app's single Room database and its lifecycle. initialize builds the database with a
 * callback, then reads the session data on the dispatcher. On first creation the callback inserts
 * a default SessionData row, and on every open it notifies the listener through the caller's
 * scope. isReady is the only check that guards the lateinit db; getSessionData and destroy both
 * need initialize to have run.
 */
package com.weldelix.expcore.managers

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.weldelix.expcore.dao.AppDatabase
import com.weldelix.expcore.dao.model.SessionData

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DataBaseManager {
    private const val DATABASE_NAME = "tbx_db"

    lateinit var db: AppDatabase

    var listener: DBListener? = null

    /**
     * Only getSessionData uses this dispatcher; populateDefaultSessionData always runs on
     * Dispatchers.IO.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * isReady is true only when db has been assigned and its connection is still open.
     */
    private val isInitialized get() = ::db.isInitialized
    val isReady get() = isInitialized && db.isOpen

    interface DBListener {
        fun becameReady()
    }

    suspend fun getSessionData() = withContext(dispatcher) { db.sessionDataDao().get() }

    /**
     * db is read here without the isInitialized check, so this must follow initialize.
     */
    fun destroy() {
        if (db.isOpen)
            db.close()
    }

    suspend fun initialize(context: Context, scope: CoroutineScope) {
        db = Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .addCallback(DatabaseCallback(scope))
                .build()

        // The result is discarded; the read forces Room to open, or create, the file so that the
        // callback's onCreate and onOpen fire.
        getSessionData()
    }

    private suspend fun populateDefaultSessionData() {
        withContext(Dispatchers.IO) {
            // Defaults: the multilanguage alert and remote contributor start true, and every other
            // flag starts false.
            var sessionData = SessionData()
            sessionData.isTermsSigned = false
            sessionData.isSubscriptionAlertHidden = false
            sessionData.isHasAlreadySubscribed = false
            sessionData.isShowMultilanguageAlert = true
            sessionData.isRemoteContributorActivated = true
            sessionData.isInRadioMode = false
            sessionData.isRadioModeAvailable = false
            sessionData.languageForRemoteContributor = ""
            sessionData.remoteAppId = ""
            sessionData.signedToken = ""
            sessionData.isLoggedIn = false

            db.sessionDataDao().insert(sessionData)
        }
    }

    private class DatabaseCallback(private val scope: CoroutineScope) : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // The insert is launched in the caller's scope, so the default row is written
            // asynchronously rather than inside onCreate itself.
            scope.launch {
                populateDefaultSessionData()
            }
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            scope.launch {
                // The listener is read when the database opens, so one set later is not notified
                // of that open.
                listener?.becameReady()
            }
        }
    }
}

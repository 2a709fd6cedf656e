/*
 * Base AppCompatActivity that reports each start and stop to New Relic's ApplicationStateMonitor
 * after the framework callback, and serves itself as dialogContext for the message defaults.
 */
package com.weldelix.expcore.view.ui.activity

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import com.newrelic.agent.android.background.ApplicationStateMonitor

abstract class TbxCoreExpActivity: AppCompatActivity(), ITbxCoreExpActivity {

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override val dialogContext: Activity
        get() = this
}

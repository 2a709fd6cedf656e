package com.weldelix.expcore.view.ui.util

import android.view.View

/**
 * Counts quick successive clicks: once no click follows within CLICK_WINDOW_MS, onMultipleClick
 * gets the number of clicks of the run.
 */
abstract class OnMultipleClickListener : View.OnClickListener {

    private var amount = 0
    private var pending: Runnable? = null

    abstract fun onMultipleClick(v: View, amount: Int)

    override fun onClick(v: View) {
        // Each click extends the run and replaces the pending report, so only the last one fires.
        amount++
        pending?.let { v.removeCallbacks(it) }
        val report = Runnable {
            val clicks = amount
            // Reset before the callback, so a click made inside it starts a new run.
            amount = 0
            pending = null
            onMultipleClick(v, clicks)
        }
        pending = report
        // Example: three clicks 100 ms apart report 3 about 400 ms after the last.
        v.postDelayed(report, CLICK_WINDOW_MS)
    }

    companion object {
        const val CLICK_WINDOW_MS = 400L
    }
}

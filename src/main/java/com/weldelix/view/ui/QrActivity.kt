/*
 * Runs one coroutine tied to the activity's lifecycle. It fetches the socket URL, opens the QR
 * socket flow and writes each event's code into the views bound in onCreate. showCode and
 * showError only change those three views, so they depend on the findViewById calls having run
 * first. onDestroy closes the socket itself, apart from the coroutine.
 */
package com.weldelix.view.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.weldelix.R
import com.weldelix.expcore.http.ApiRequestUnity
import com.weldelix.expcore.http.ApiWebSocket
import kotlinx.coroutines.launch

/**
 * QR / code login for another device: asks the backend for the autologin socket, listens on it and
 * shows each login code it pushes. The socket is closed when the screen goes away.
 */
class QrActivity : AppCompatActivity() {

    private lateinit var codeView: TextView
    private lateinit var statusView: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr)
        codeView = findViewById(R.id.qrActivityCode)
        statusView = findViewById(R.id.qrActivityStatus)
        progress = findViewById(R.id.qrActivityProgress)
        findViewById<View>(R.id.qrActivityClose).setOnClickListener { finish() }

        // lifecycleScope cancels this coroutine when the activity is destroyed, and that also ends
        // the collect below.
        lifecycleScope.launch {
            val url = ApiRequestUnity.getQrSocketURL().responseData?.url
            // A null or empty URL skips the connect call. connectQrSocket can also return null,
            // and both cases end in showError.
            val flow = if (url.isNullOrEmpty()) null else ApiWebSocket.connectQrSocket(url)
            if (flow == null) {
                showError()
                return@launch
            }
            statusView.setText(R.string.qr_activity_waiting)
            // collect suspends for as long as the flow emits. Events with a null or empty code are
            // dropped, so the waiting status stays until a real code arrives.
            flow.collect { event ->
                event.code?.takeIf { it.isNotEmpty() }?.let { showCode(it) }
            }
        }
    }

    override fun onDestroy() {
        // The socket is closed here explicitly, since cancelling the collecting coroutine is left
        // to lifecycleScope.
        ApiWebSocket.closeQrSocket()
        super.onDestroy()
    }

    private fun showCode(code: String) {
        // Each new code replaces the previous text, so the code on screen is always the newest one
        // pushed.
        progress.visibility = View.GONE
        codeView.text = code
        codeView.visibility = View.VISIBLE
        statusView.setText(R.string.qr_activity_code_ready)
    }

    private fun showError() {
        progress.visibility = View.GONE
        statusView.setText(R.string.qr_activity_error)
    }
}

package com.weldelix

import android.content.ComponentName
import android.content.Intent
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.melvaria.tbxplayer.service.TbxBasePlayerService
import com.melvaria.tbxplayer.service.TbxPlayerService
import com.weldelix.config.Config
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.fragment.FichaBaseFragment
import com.weldelix.view.ui.MobileMainActivity
import com.weldelix.view.ui.PlayerActivity
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Base of the player job tests: a stock phone (the root check passes) with the H.264 and AAC
 * decoders a phone has (the host has none: pictures pass on to the screenless output, an AAC frame
 * gives its samples of silence), whose system runs the player service the app binds and starts.
 * Playback starts as a user starts it: the content tapped on home, then its page's Watch button.
 */
abstract class PlayerJobTest : JobTest() {

    protected val app = RuntimeEnvironment.getApplication()
    private var service: ServiceController<TbxPlayerService>? = null
    private var binder: TbxBasePlayerService.VideoServiceBinder? = null
    protected var player: ActivityController<PlayerActivity>? = null
    /** The actions of the commands the service got (null: a command of extras only). */
    protected val commands = mutableListOf<String?>()

    /** The ExoPlayer the service plays with. */
    protected val exoPlayer: ExoPlayer? get() = binder?.getExoPlayerInstance()

    @Before
    fun stockPhone() {
        // Tags of release-keys make the build read as a stock release, so the root check passes.
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys")
        // Video input is copied through unchanged; the AAC decoder below consumes each frame and
        // outputs 2048 zero bytes.
        decoder("c2.phone.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, video = true) { input, output -> output.put(input) }
        // an AAC frame decodes to 1024 samples (16 bit, mono)
        decoder("c2.phone.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC, video = false) { input, output ->
            input.position(input.limit()); output.put(ByteArray(2048))
        }
        // The service is created before any activity, so the binder exists when the app binds.
        service = Robolectric.buildService(TbxPlayerService::class.java).create()
        binder = service!!.get().onBind(Intent(app, TbxPlayerService::class.java)) as TbxBasePlayerService.VideoServiceBinder
        // A bindService to this component then receives this binder, as it would from the system.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TbxPlayerService::class.java), binder)
    }

    @After
    fun endPlayer() {
        runCatching { player?.pause()?.stop()?.destroy() }
        runCatching { service?.destroy() }
        // Puts the Joda clock back on system time in case a test fixed it.
        DateTimeUtils.setCurrentMillisSystem()
        // a session flag the end of the app's process would drop (the subscription list sets it)
        ExpRuntimeDataManager.RSD.ALREADY_PROCESSED_SUBSCRIPTION_FLOW.setValue(false)
    }

    private fun decoder(name: String, mime: String, video: Boolean, process: (java.nio.ByteBuffer, java.nio.ByteBuffer) -> Unit) {
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) })
        // Only the video decoder gets a profile and level and the YUV420 flexible color format.
        if (video) caps.setProfileLevels(arrayOf(CodecProfileLevel().apply {
            profile = CodecProfileLevel.AVCProfileBaseline; level = CodecProfileLevel.AVCLevel51
        })).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps.build()).build())
        // The two sizes are the decoder's input and output buffer sizes in bytes.
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000, process))
    }

    /**
     * Once home is in, opens the content's page (a live item starts the player instead) as a user does:
     * taps it in a row of home, else of the Movies section. A signed-in user asked "Who is watching?"
     * picks the account's first profile.
     */
    protected fun openContentPage(contentId: String) {
        val title = backend.title(contentId)!!
        // Home rows can only be looked through once the splash is gone.
        waitFor { activity.supportFragmentManager.findFragmentByTag(MobileMainActivity.TAG_SPLASH) == null }
        waitForQuiet()
        // After the pick, this waits again for the chosen profile's home to finish loading.
        shownDialog(Config.TAG_DIALOG_SELECT_PROFILE)?.let { tapText(ExpRuntimeDataManager.profilesVM.profileList!!.first().name!!, it.dialog!!.window!!.decorView); waitForQuiet() }
        var row = rowShowing(title)
        if (row == null) {
            // When the title is not on home, the Movies section nav opens the grid, where it may
            // be.
            views().first { it.id == R.id.tvScsngiTitle && (it as TextView).text == "Movies" }.performClick()
            assertTrue(waitFor { rowShowing(title)?.also { row = it } != null })
        }
        tapText(title, row)
        // The wait ends on either the page's Watch button or a started activity (a live item).
        waitFor { (screen as? FichaBaseFragment)?.view?.findViewById<View>(R.id.buttonVer) != null || shadowOf(activity).peekNextStartedActivity() != null }
    }

    /** The row of the screen that shows the title once scrolled along to it (as a user looks through it), or null. */
    private fun rowShowing(title: String): View? = views().filterIsInstance<RecyclerView>().firstOrNull { row ->
        (0 until (row.adapter?.itemCount ?: 0)).any { row.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); viewWithText(title, row) != null }
    }

    /** Taps the Watch button of the content page on screen; the activity the app starts, or null. */
    protected fun tapWatch(): Intent? {
        // The content page must be the screen; screen!! throws otherwise.
        screen!!.requireView().findViewById<View>(R.id.buttonVer).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // Taking the intent removes it from the queue, so a later peek sees only newer starts.
        return shadowOf(activity).nextStartedActivity
    }

    protected fun tapWatch(contentId: String): Intent? {
        openContentPage(contentId)
        // A live item has already started the player from home, so the page step is skipped.
        return shadowOf(activity).nextStartedActivity ?: tapWatch()
    }

    /** Opens the player the app asked for, as the system does. */
    protected fun openPlayer(intent: Intent): PlayerActivity {
        player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        return player!!.get()
    }

    /** Waits as JobTest.waitFor does, handing the service the commands the app sends it. */
    protected fun waitForPlayer(cond: () -> Boolean): Boolean = waitFor {
        // Every queued start is drained, because under Robolectric startService only records the
        // intent and it must be delivered here.
        while (true) {
            val command = shadowOf(app).nextStartedService ?: break
            commands += command.action
            // Every command is delivered with flags 0 and startId 0.
            service?.withIntent(command)?.startCommand(0, 0)
        }
        cond()
    }

    /** Hands the player's result back to the main activity, as the system does when it finishes. */
    protected fun returnPlayerResult() {
        val player = player!!.get()
        // The result is matched to the pending request by the player's intent.
        shadowOf(activity).receiveResult(player.intent, shadowOf(player).resultCode, shadowOf(player).resultIntent)
    }
}

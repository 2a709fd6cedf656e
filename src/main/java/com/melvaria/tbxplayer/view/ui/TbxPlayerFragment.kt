/*
 * Hosts the mobile player controls in a fragment and adds fullscreen, picture-in-picture, cast and
 * language-selection handling on top of the base player fragment. newInstance stores two
 * fullscreen flags in the arguments bundle, processCreatedWithBundle reads them back, and
 * initPlayerControls passes them to the controls along with a cast listener and an interface
 * listener. A cast launch toggles the loading indicator and then opens the cast controls activity.
 * A PiP request either starts a separate activity or puts the host activity into PiP mode, and
 * system callbacks keep the fullscreen and PiP state in step.
 */
package com.melvaria.tbxplayer.view.ui

import android.app.ActivityOptions
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.melvaria.tbxplayer.databinding.FragmentTbxplayerBinding
import com.melvaria.tbxplayer.extension.hasPipSupport
import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.model.TbxPlayerCastEventError
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.util.ITbxPlayerControlsInterface
import com.melvaria.tbxplayer.view.ui.dialog.TbxDialogLangSelector

// Fragment used to show exoplayer interface
class TbxPlayerFragment : TbxBasePlayerFragment<TbxPlayerControlsMobile>() {

    /**
     * Request code for the cast controls activity; since the launch goes through the activity, the
     * activity's result callback receives it with this value.
     */
    companion object {
        // Cast controls activity id
        const val ACTIVITY_CAST_CONTROLLERS_ID = 4

        // Arguments key used to save/read arguments
        private const val ARG_SUPPORT_FULLSCREEN_MANAGEMENT = "SupportFullscreenManagement"
        private const val ARG_GO_FULLSCREEN_ON_LANDSCAPE = "GoFullscreenOnLandscape"

        /**
         * Both flags default to false, so callers passing only params and the activity class name
         * get no fragment-side fullscreen handling and no fullscreen on rotation.
         */
        fun newInstance(
                tbxPlayerParams: TbxPlayerParams?,
                mainActivityClassName: String,
                supportFullscreenManagement: Boolean = false,
                goFullscreenOnLandscape: Boolean = false
        ): TbxPlayerFragment {
            val fragment = TbxPlayerFragment()

            // New instance from base class
            val bundle = getNewInstanceBundle(tbxPlayerParams, mainActivityClassName)
            // The base bundle already holds the player params and activity name, and the two flags
            // are added to it so they stay with the fragment's arguments.
            bundle.putBoolean(ARG_SUPPORT_FULLSCREEN_MANAGEMENT, supportFullscreenManagement)
            bundle.putBoolean(ARG_GO_FULLSCREEN_ON_LANDSCAPE, goFullscreenOnLandscape)

            fragment.arguments = bundle

            return fragment
        }
    }

    // Fullscreen management (done from fragment side)
    private var _supportFullscreenManagement = false
    private var _goFullscreenOnLandscape = false

    /**
     * Acts only when rotation-driven fullscreen was requested and the controls exist.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Check if fullscreen management is done internally
        if (_goFullscreenOnLandscape) {
            // Check orientation
            tbxPlayerControls.apply {
                if (null != this) {
                    // The orientation is read from the current resources, not from newConfig.
                    // Landscape turns fullscreen on and any other orientation turns it off, and
                    // the flag is written only when its value would change.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (!isInFullscreenMode) {
                            isInFullscreenMode = true
                        }
                    } else if (isInFullscreenMode) {
                        isInFullscreenMode = false
                    }
                }
            }
        }
    }

    /**
     * Missing arguments or missing keys leave both flags false, and initPlayerControls reads them
     * afterwards.
     */
    override fun processCreatedWithBundle(arguments: Bundle?) {
        super.processCreatedWithBundle(arguments)

        // Get arguments
        _supportFullscreenManagement = arguments?.getBoolean(ARG_SUPPORT_FULLSCREEN_MANAGEMENT, false)
                ?: false
        _goFullscreenOnLandscape = arguments?.getBoolean(ARG_GO_FULLSCREEN_ON_LANDSCAPE, false)
                ?: false
    }

    override fun constructTbxPlayerControls(binding: FragmentTbxplayerBinding): TbxPlayerControlsMobile {
        // Init player control
        return TbxPlayerControlsMobile(context, binding.root)
    }

    /**
     * Left empty, so showControls requests from the base class have no effect here.
     */
    override fun showControls() {
        // Not used
    }

    /**
     * Does nothing when the fragment is detached, and the dialog goes to the activity's fragment
     * manager rather than this fragment's child manager.
     */
    override fun openDialogLangSelector(trackSelector: DefaultTrackSelector) {
        activity?.let {
            // Show dialog
            TbxDialogLangSelector(trackSelector).show(
                    it.supportFragmentManager,
                    "TbxDialogLangSelector"
            )
        }
    }

    /**
     * Runs the base setup first, then adds the listeners and applies the fullscreen and PiP
     * configuration, and each step is skipped when tbxPlayerControls is null.
     */
    override fun initPlayerControls(binding: FragmentTbxplayerBinding) {
        super.initPlayerControls(binding)
        // Add control listener - cast event events
        tbxPlayerControls.apply {
            this?.addCastListener(object : TbxCastManager.ITbxCastManagerListener {
                // Loading is shown when a cast launch starts and hidden by each later outcome:
                // success, failure, broken session or disconnection.
                override fun onCastContentLaunchAttempt() {
                    showLoading(true)
                }

                override fun onCastContentSuccessfullyLaunched(id: String) {
                    showLoading(false)

                    // The flag is set just before the launch, and if the fragment has no activity
                    // neither happens.
                    activity?.let { notNullActivity ->
                        isCastControlsActivityCalled = true
                        // Launch cast controls activity
                        ActivityCastControls::class.java.apply {
                            val activityIntent =
                                    Intent(notNullActivity.applicationContext, this).apply {
                                        putExtra("id", id)
                                    }

                            // Started from the activity, so the result arrives there with
                            // ACTIVITY_CAST_CONTROLLERS_ID, and the extra "id" carries the
                            // identifier reported by the cast manager.
                            notNullActivity.startActivityForResult(
                                    activityIntent,
                                    ACTIVITY_CAST_CONTROLLERS_ID
                            )
                        }
                    }
                }

                override fun onCastContentLaunchAttemptFailed(errorType: TbxPlayerCastEventError) {
                    showLoading(false)
                }

                override fun onCastSessionConnectionBroken(errorType: TbxPlayerCastEventError) {
                    showLoading(false)
                }

                override fun onCastSessionDisconnected() {
                    showLoading(false)
                }

            })
        }
        // Add control listener - interface events
        tbxPlayerControls.apply {
            this?.addListener(object : ITbxPlayerControlsInterface {
                override fun onFullscreenConfigChanged(enteringFullscreenMode: Boolean) {
                    // Delegate callback to listener
                    listener?.onFullscreenConfigurationChanged(enteringFullscreenMode)
                }

                override fun onGoToPictureInPicture(enteringPipMode: Boolean) {
                    // Enter PIP
                    goToPictureInPictureActivity()
                    // Stored after the switch is requested, and onPictureInPictureModeChanged
                    // later overwrites it with the mode the system reports.
                    isPictureInPicture = enteringPipMode
                }
            })
        }
        // Initialise fullscreen config
        tbxPlayerControls.apply {
            this?.setupFullscreenConfiguration(
                    _supportFullscreenManagement,
                    _goFullscreenOnLandscape
            )
        }
        // Initialise PIP config
        tbxPlayerControls.apply {
            this?.setupPictureInPicture(
                    false
            )
        }
    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW, locks the host activity to portrait and
     * finishes it, so playback ends with the activity.
     */
    override fun onRedirectOpen(redirectUrl: String) {
        // Open redirect link in a browser
        activity?.let { notNullActivity ->
            // Launch browser with link
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
            // Set portrait orientation
            notNullActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Launch
            notNullActivity.startActivity(intent)
            // Destroy activity
            notNullActivity.finish()
        }
    }

    fun goToPictureInPictureActivity() {
        // A null params object counts as false, so the host activity itself enters PiP, while with
        // newActivityForPiP true a separate PiP player activity starts with a scene transition
        // instead.
        if (currentTbxPlayerParams?.newActivityForPiP == true) {
            activity?.let { notNullActivity ->
                notNullActivity.startActivity(
                        Intent(requireContext(), TbxPictureInPicturePlayerActivity::class.java),
                        ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                )
            }
        } else {
            enterPictureInPicture()
        }
    }

    /**
     * No aspect ratio, actions or source rectangle are set, so the system's defaults apply.
     */
    private fun updatePipParams(): PictureInPictureParams {
        return PictureInPictureParams.Builder()
                .build()
    }

    private fun enterPictureInPicture() {
        // Skipped silently when the fragment is detached or hasPipSupport returns false.
        activity?.let { notNullActivity ->
            if (notNullActivity.hasPipSupport()) {
                // Entering PiP
                activity?.enterPictureInPictureMode(updatePipParams())
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        // Set PiP mode flag
        isPictureInPicture = isInPictureInPictureMode
    }
}

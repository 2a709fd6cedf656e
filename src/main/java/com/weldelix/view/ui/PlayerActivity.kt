package com.weldelix.view.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.util.ITbxPlayerEventListener
import com.melvaria.tbxplayer.view.ui.TbxPlayerFragment
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.expcore.model.unity.bootstrap.PackageUpgradeMessageInfo
import com.weldelix.expcore.util.navigation.NavRedirect
import com.weldelix.expcore.view.ui.activity.TbxCoreExpActivity
import com.weldelix.expcore.view.ui.util.IPlayerActivity
import com.weldelix.expcore.view.ui.util.UiDialogs
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar
import com.weldelix.managers.DeepLinkManager
import com.weldelix.managers.NavigationManager
import com.weldelix.model.Redirect
import com.weldelix.utils.TbxCastEventListenerImpl

/**
 *  [PlayerActivity]
 *  This is PlayerActivity class of the main app module.
 */
class PlayerActivity :
	TbxCoreExpActivity(), IPlayerActivity,
	ITbxPlayerEventListener {

	// Private Variables.
	private lateinit var _fragmentPlayer: TbxPlayerFragment
	/**
	 * Stays null until onCreate looks it up, so showLoading must tolerate a missing view.
	 */
	private var _progressBarContainer: ConstraintLayout? = null

	// LifeCycle Methods.

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Set content view.
		setContentView(R.layout.activity_player)

		// Modify system ui: fullscreen mode immersive.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// Both status and navigation bars are hidden; a swipe from the edge only shows them
			// temporarily, keeping playback immersive.
			window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
			window.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
		} else {
			@Suppress("DEPRECATION")
			window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
			)
		}

		// Get views.
		_progressBarContainer = findViewById(R.id.activity_player_content_progressbar_container)

		// Check if savedInstanceState is null.
		if (savedInstanceState == null) {
			// Get TbxPlayerFragment.
			_fragmentPlayer = TbxPlayerFragment.newInstance(processIntent(), MainActivity::class.java.name)

			// Setup fragment into the fragment manager.
			supportFragmentManager.beginTransaction()
				.replace(R.id.activity_player_content, _fragmentPlayer, "fragment_tbxplayer")
				.commit()
		} else {
			// Get the restored TbxPlayerFragment.
			_fragmentPlayer = supportFragmentManager.findFragmentByTag("fragment_tbxplayer") as TbxPlayerFragment
		}
	}

	override fun onResume() {
		super.onResume()

		// Set up Cast event listener.
		setUpCastListener()
	}

	override fun onDestroy() {
		super.onDestroy()

		// Remove Cast listener callback.
		TbxCastEventListenerImpl.removeListener()
	}

	/*********************************************** Navigation Variables and Override Methods ************************************************************
	 ********************************************************************************************************************************************************/

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)

		// Check if intent has some url.
		val url = intent?.data
		// Stays false when the intent carries no data URI, so a plain new intent leaves the player
		// running.
		var isDeepLinkRedirect = false
		if (url != null) {
			// Check if intent has deep link to open and process it.
			isDeepLinkRedirect = DeepLinkManager.processPossibleDeepLink(url)
		}

		// Check if deep link has been redirect.
		if (isDeepLinkRedirect) {
			// Emulate pressing back button to stop the player.
			onBackPressed()
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()

		// Inform fragment.
		_fragmentPlayer.onBackPressed()
	}

	/*********************************************** Private Methods **************************************************************************************
	 ********************************************************************************************************************************************************/

	/**
	 * Method that returns TbxPlayerParams of the intent.
	 */
	private fun processIntent(): TbxPlayerParams? {
		// A missing "params" extra yields null, which is passed unchanged to
		// TbxPlayerFragment.newInstance; an extra of another type fails the cast.
		return if (intent.hasExtra("params")) {
			intent.getParcelableExtra<TbxPlayerParams>("params")
		} else {
			null
		}
	}

	/**
	 * Method that adds a listener for Cast related events.
	 */
	private fun setUpCastListener() {
		// Called on every resume, so the listener is set again each time; it is cleared in
		// onDestroy.
		TbxCastEventListenerImpl.setListener(object: TbxCastEventListenerImpl.ICastEventListener {
			override fun getContext(): Context {
				return this@PlayerActivity
			}

			// The result code is set before finish so the caller can tell a Cast logout from a
			// normal close.
			override fun userLoggedOut() {
				// Finish Activity.
				setResult(RC_CAST_CONTROLLER_LOGOUT)
				finish()
			}
		})
	}

	/*********************************************** Custom Getters ***************************************************************************************
	 ********************************************************************************************************************************************************/

	override fun changeToolbarMode(toolbarMode: TbxCoreToolbar.TbxToolbarMode) {
	}

	// This activity has no navigation host, so a fixed -1 is returned.
	override val navHostFragmentId: Int
		get() = -1

	override fun hideKeyboard() {

	}

	// There is no coordinator layout in this screen; callers receive null.
	override val coordinatorLayout: CoordinatorLayout?
		get() = null

	override fun onRedirectOpen(redirectUrl: String) {
	}

	override val fragmentPlayer: TbxPlayerFragment
		get() = _fragmentPlayer

	override fun finishActivityWithResult(resultCode: Int?, data: Intent?) {
		// A null result code finishes without setting a result, so the caller gets whatever result
		// was already set.
		if (resultCode != null) {
			setResult(resultCode, data)
		}
		finish()
	}

	override fun showLoading(show: Boolean) {
		// GONE, not INVISIBLE, so the hidden container takes no layout space.
		_progressBarContainer?.visibility = if (show) View.VISIBLE else View.GONE
	}

	override fun showUpgradePackageSimpleDialog(
		packageUpgradeInfo: PackageUpgradeMessageInfo,
		onPositiveAction: () -> Unit
	) {
		// No dialog is shown here: the positive action runs at once when the message has text, and
		// nothing happens when it has none.
		if (packageUpgradeInfo.text != null) {
			// Execute onPositiveAction.
			onPositiveAction.invoke()
		}
	}

	override fun addNavigationPendingRedirect(redirect: NavRedirect?) {
		// The redirect (the player's own NavRedirect) is kept as an app Redirect to the same target.
		NavigationManager.pendingRedirect = redirect?.let { Redirect(it.tag, it.sectionLink, it.title, it.contentId, it.tbxPlayerParams) }
	}

	override fun showNoConnectionDialog(onPositiveAction: () -> Unit?, onCancelAction: () -> Unit?) {
		UiDialogs.showNoConnectionAlertDialogWithCancel(this, R.string.no_connection_error_button_retry,
			{ onPositiveAction.invoke() },
			{ onCancelAction.invoke() }
		)
	}

	/**
	 * A fixed -1 and an empty lambda are passed for the second button, while only the OK action
	 * runs onAction.
	 */
	override fun showDeviceLogout(textResId: Int, onAction: () -> Unit?) {
		// Receiver logged out. Show message to user.
		UiDialogs.showSimpleAlertDialogWithActions(
			this,
			textResId,
			null,
			true,
			-1,
			{},
			R.string.alert_dialog_ok,
			{ onAction.invoke() }
		)
	}

	/*********************************************** Companion Object *************************************************************************************
	 ********************************************************************************************************************************************************/

	companion object {
		/**
		 * Returned by intent result to indicate that the user finish his session.
		 */
		const val RC_CAST_CONTROLLER_LOGOUT = 16
	}
}

package com.weldelix.view.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.weldelix.R
import com.weldelix.action.navigation.LaunchNavHostedFragmentAction
import com.weldelix.action.section.LaunchFragmentAction
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.IAPSubscriptionFlowManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.unity.bootstrap.PackageUpgradeMessageInfo
import com.weldelix.expcore.model.unity.bootstrap.Section
import com.weldelix.expcore.util.AuthStatusWatchdog
import com.weldelix.expcore.util.navigation.NavRedirect
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.expcore.view.ui.activity.TbxCoreActivityWithAsync
import com.weldelix.expcore.view.ui.util.INavigationHelperListener
import com.weldelix.expcore.view.ui.util.IPlayerActivity
import com.weldelix.expcore.view.ui.util.UiDialogs
import com.weldelix.expcore.viewmodel.MainSplashBaseViewModel
import com.weldelix.expcore.viewmodel.MainSplashBaseViewModel.SingleEventAction
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.managers.DeepLinkManager
import com.weldelix.managers.NavigationManager
import com.weldelix.model.Redirect
import com.weldelix.view.ui.dialog.DialogCountrySelector
import com.weldelix.view.ui.widget.TbxProfileHeader
import com.weldelix.view.ui.widget.TbxSideMenu
import com.weldelix.viewmodel.MainSplashViewModel

/**
 * The phone main activity without its screens: it shows the splash while the app boots (services,
 * then bootstrap), reports each finished bootstrap through onBootstrapRefreshed, opens incoming
 * deep links, starts the player and reads the reasons it closed, and holds the drawer with the
 * side menu. The subclass supplies the layout (drawer, side menu, main_content and
 * main_overlay_container) and the navigation hooks.
 */
abstract class MobileMainActivity : TbxCoreActivityWithAsync<MainSplashViewModel>(), INavigationHelperListener {

    companion object {
        const val TAG_SPLASH = "fragment_splash"
        const val EXTRA_PLAYER_PARAMS = "params"
        const val TAG_COUNTRY_DIALOG = "dialogSelectCountry"
    }

    /**
     * Set by the subclass; reading it first throws UninitializedPropertyAccessException.
     */
    lateinit var drawer: DrawerLayout

    /**
     * Set only by initSideMenu; setupCountryPicker before that throws.
     */
    lateinit var tbxSideMenu: TbxSideMenu
        private set

    /**
     * Stays false until the first bootstrap ends; until then deep links wait and the auth watchdog
     * is not started.
     */
    private var bootstrapFinished = false

    private var authStatusWatchdog: AuthStatusWatchdog? = null

    /**
     * Marks that CloudPay data was requested in order to show the plans, so only that answer
     * resumes showSubscriptionAfterLogin.
     */
    private var cloudPayAskedForPlans = false

    /** A linked screen opened in place of home: if it fails, home loads instead (ActionListeners). */
    var linkInPlaceOfHome = false

    /**
     * Registered at construction: result launchers must be registered before the activity is
     * started.
     */
    private val playerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPlayerResult(it.resultCode, it.data)
    }

    //region Hooks

    /**
     * Called after each successful bootstrap (start, login, logout, country change).
     */
    abstract fun onBootstrapRefreshed()

    abstract fun launchSection(link: String)

    abstract fun launchContentPage(contentId: String)

    abstract fun launchFragmentAction(item: NavItem)

    abstract fun launchSubscriptionFlow()

    //endregion

    //region Lifecycle

    override fun createViewModel(): MainSplashViewModel =
        ViewModelProvider(this)[MainSplashViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the launch intent; the link is recorded now and opened once the boot ends. Later
        // links arrive in onNewIntent.
        intent?.data?.let { DeepLinkManager.processPossibleDeepLink(it) }
    }

    /**
     * The subclass has set its layout by now, so the splash can cover it while the app boots.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        viewModel?.let {
            // Shown before the services start, so their progress and failures happen under it. The
            // commit is immediate, so isSplashShown is true at once.
            showOverlayFragment(FragmentSplash(it), TAG_SPLASH)
            // Its success (INIT_SERVICES) asks for the bootstrap.
            it.startRequiredServices()
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing before the first bootstrap; onBootstrapFinished starts the watchdog when
        // resumed.
        watchAuthStatus()
    }

    override fun onPause() {
        // No status polling in the background; onResume starts a fresh watchdog with an immediate
        // check.
        authStatusWatchdog?.destroy()
        authStatusWatchdog = null
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data ?: return
        // Before the boot ends the link only stays pending; onBootstrapFinished opens it.
        if (DeepLinkManager.processPossibleDeepLink(uri) && bootstrapFinished) {
            processPendingDeepLink()
        }
    }

    //endregion

    //region Bootstrap

    override fun observeViewModel(viewModel: MainSplashViewModel) {
        super.observeViewModel(viewModel)
        // Every observer added here must also be removed in removeObserveViewModel.
        viewModel.singleAction.observe(this) { onSingleAction(it) }
        viewModel.forceUpgradeAppAction.observe(this) { showForceUpgrade(it.first, it.second) }
        viewModel.showPackageUpgradeDialog.observe(this) { showPackageUpgrade(it) }
        viewModel.showSubscriptionFlowForUrn.observe(this) { launchSubscriptionFlow() }
        viewModel.startNewActivity.observe(this) { startActivity(it) }
    }

    override fun removeObserveViewModel(viewModel: MainSplashViewModel) {
        super.removeObserveViewModel(viewModel)
        viewModel.singleAction.removeObservers(this)
        viewModel.forceUpgradeAppAction.removeObservers(this)
        viewModel.showPackageUpgradeDialog.removeObservers(this)
        viewModel.showSubscriptionFlowForUrn.removeObservers(this)
        viewModel.startNewActivity.removeObservers(this)
    }

    override fun onAsyncProcessStatusLoading(isLoading: Boolean) {
        super.onAsyncProcessStatusLoading(isLoading)
        showLoading(isLoading)
    }

    /**
     * While the splash is up it shows the failures of the boot itself (with their retry).
     */
    override fun onAsyncProcessStatusFailure(response: AsyncProcessStatus<ExpAsyncResultData>) {
        // The splash reports the boot's own failures with their retry; the base dialog would
        // report them twice.
        if (!isSplashShown()) super.onAsyncProcessStatusFailure(response)
    }

    override fun onAsyncProcessStatusNoConnection(response: AsyncProcessStatus<ExpAsyncResultData>) {
        if (!isSplashShown()) super.onAsyncProcessStatusNoConnection(response)
    }

    /**
     * Reliable because overlay transactions commit immediately.
     */
    private fun isSplashShown() = supportFragmentManager.findFragmentByTag(TAG_SPLASH) != null

    override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
        when (data?.processId) {
            // Services are ready, so the bootstrap comes next; its end arrives as a singleAction.
            MainSplashBaseViewModel.ProcessType.INIT_SERVICES -> viewModel?.getBootstrap()
            MainSplashBaseViewModel.ProcessType.GET_CLOUD_PAY_INFO -> if (cloudPayAskedForPlans) {
                // Reset before resuming, so a later CloudPay answer does not offer the plans
                // again.
                cloudPayAskedForPlans = false
                showSubscriptionAfterLogin()
            }
            MainSplashViewModel.ProcessTypeMobile.DEEP_LINK_CHECK_PLAYER -> {
                // The link is consumed whether or not player params came back.
                DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
                (data.extraData as? TbxPlayerParams)?.let { goToPlayer(it, true) }
            }
        }
    }

    private fun onSingleAction(action: SingleEventAction) {
        when (action) {
            SingleEventAction.FINISH_BOOTSTRAP_FLOW_SUCCESSFUL,
            SingleEventAction.FINISH_BOOTSTRAP_FLOW_SUCCESSFUL_GO_TO_SELECT_PROFILE -> onBootstrapFinished()
            // Tapping OK closes the app.
            SingleEventAction.LAUNCH_UNAVAILABLE_COUNTRY_DIALOG ->
                UiDialogs.showSimpleAlertDialogWithActions(this, R.string.app_unavailable_country, null, true,
                    android.R.string.ok, { finish() }, -1, {})
            SingleEventAction.SHOW_LOGIN_SCREEN -> NavigationManager.launchLoginScreen(this)
            SingleEventAction.FINISH_ACTIVITY -> finish()
            // the e-mail screens of the navigation graph that signed the user in close
            SingleEventAction.LOGIN -> navController()?.takeIf { it.currentDestination != null }?.let { it.popBackStack(it.graph.startDestinationId, true) }
            // Nothing to do here before a logout.
            SingleEventAction.WILL_LOGOUT -> Unit
        }
    }

    private fun onBootstrapFinished() {
        if (isSplashShown()) {
            // Only the first bootstrap has a splash; later ones (login, logout, country) have none
            // to remove.
            destroyOverlayFragment()
        }
        // Must be set before watchAuthStatus, which returns early while it is false.
        bootstrapFinished = true
        // When not yet resumed, onResume starts the watchdog instead.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) watchAuthStatus()
        onBootstrapRefreshed()
        showSubscriptionAfterLogin()
        // A player closed for an expired session left itself as pending redirect; with the
        // session renewed it opens again.
        if (AuthManager.isLoggedIn && NavigationManager.isPendingRedirectWithTag(IPlayerActivity.REDIRECT_PLAYER)) {
            // The redirect is consumed here; the player itself opens on a later frame.
            openPlayerAfterLogin(NavigationManager.consumePendingRedirect()?.tbxPlayerParams)
        }
        // Last, so a linked screen opens after the refresh hooks have run.
        processPendingDeepLink()
    }

    /**
     * A link to a section or a content page that waits for the boot to end opens in place of
     * home, so the home load gives way to it (otherwise the later of the two answers wins).
     */
    fun isDeepLinkInPlaceOfHome(): Boolean = DeepLinkManager.unprocessedDeepLink?.type.let {
        // With no pending link the type is null, which gives false.
        it == DeepLinkManager.Type.SECTION || it == DeepLinkManager.Type.CONTENT_PAGE
    }

    /**
     * A login from the e-mail screens asked for the plans (SHOW_SUBSCRIPTION_AFTER_LOGIN): they
     * show if the new session needs them and no subscription redirect is already on its way. A
     * profile chosen on screen leaves the session without its CloudPay data, which is asked first.
     */
    private fun showSubscriptionAfterLogin() {
        // Runs only when the flag is exactly true; null or false means no login asked for the
        // plans.
        if (ExpRuntimeDataManager.RSD.SHOW_SUBSCRIPTION_AFTER_LOGIN.value<Boolean>() != true) return
        if (ExpRuntimeDataManager.cloudPayData == null) {
            // The flag stays set, so the CloudPay answer comes back here for a second pass.
            cloudPayAskedForPlans = true
            viewModel?.getCloudPayClientInfo()
            return
        }
        // Cleared before the checks, so the plans are offered at most once per login even when not
        // launched.
        ExpRuntimeDataManager.RSD.SHOW_SUBSCRIPTION_AFTER_LOGIN.setValue(false)
        // Skipped when the flow is not needed, a subscription redirect is pending, or the plan
        // list is already shown, so the list never opens twice.
        if (IAPSubscriptionFlowManager.needToShowSubscriptionFlow() &&
            !NavigationManager.isPendingRedirectWithTag(NavRedirect.SUBSCRIPTION_FLOW) &&
            navController()?.currentDestination?.id != R.id.nav_subscription_list
        ) {
            launchSubscriptionFlow()
        }
    }

    /**
     * While the app is in front with a session, its status is asked (at once, then every 5
     * minutes); a session the server no longer knows is reported through getAuthStatus, whose
     * dialog logs the user out.
     */
    private fun watchAuthStatus() {
        // onResume and onBootstrapFinished both call this; destroying first keeps only one
        // watchdog running.
        authStatusWatchdog?.destroy()
        authStatusWatchdog = null
        val netParams = ExpRuntimeDataManager.netParams
        // Without a finished boot, a session or net params, no watchdog runs.
        if (!bootstrapFinished || !AuthManager.isLoggedIn || netParams == null) return
        authStatusWatchdog = AuthStatusWatchdog(lifecycleScope, netParams) {
            viewModel?.getAuthStatus(NavRedirect.toLoginScreen())
        }
    }

    private fun navController(): NavController? =
        (supportFragmentManager.findFragmentById(navHostFragmentId) as? NavHostFragment)?.navController

    private fun processPendingDeepLink() {
        // A link to the screen already shown is dropped without opening anything.
        if (DeepLinkManager.isDeepLinkAskForCurrentScreen()) {
            DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
            return
        }
        val deepLink = DeepLinkManager.unprocessedDeepLink ?: return
        // Set before launching, so a failing linked screen knows to load home instead.
        linkInPlaceOfHome = isDeepLinkInPlaceOfHome()
        when (deepLink.type) {
            // Stays pending while the entitlement is checked; the check consumes it.
            DeepLinkManager.Type.CONTENT -> viewModel?.probeDeepLinkToPlayerValue(deepLink)
            DeepLinkManager.Type.CONTENT_PAGE -> {
                // Consumed before launching, so a repeated call cannot open it twice.
                DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
                launchContentPage(deepLink.id)
            }
            DeepLinkManager.Type.SECTION -> {
                DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()
                launchSection(deepLink.id)
            }
        }
    }

    private fun showForceUpgrade(details: String?, storeUrl: String?) {
        AlertDialog.Builder(this, R.style.DialogTheme)
            .setMessage(details)
            .setCancelable(false)
            .setPositiveButton(R.string.app_force_upgrade_button) { _, _ ->
                openExternalUrl(storeUrl)
                // The app closes even when no store url was given or no app could open it.
                finish()
            }
            .show()
    }

    private fun showPackageUpgrade(info: PackageUpgradeMessageInfo) {
        val text = info.text ?: return
        // FROM_HTML_MODE_COMPACT exists from API 24 (N); older devices use the deprecated
        // one-argument form.
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION") Html.fromHtml(text)
        }
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
            .setMessage(message)
            .setNegativeButton(android.R.string.cancel, null)
        // Without a url the dialog offers only cancel.
        if (!info.url.isNullOrBlank()) {
            builder.setPositiveButton(R.string.app_package_upgrade_button) { _, _ -> openExternalUrl(info.url) }
        }
        builder.show()
    }

    private fun openExternalUrl(url: String?) {
        if (url.isNullOrBlank()) return
        // Opening fails, for instance, when no installed app can view the url; the exception is
        // caught so the dialog button does not crash the app.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion

    //region Player

    /**
     * Content that is not free needs a session: without one the login screen opens and the player
     * is left as pending redirect.
     */
    override fun goToPlayer(tbxPlayerParams: TbxPlayerParams, isFree: Boolean) {
        if (!isFree && !AuthManager.isLoggedIn) {
            // Tagged REDIRECT_PLAYER, which onBootstrapFinished looks for to reopen the player
            // after the login.
            NavigationManager.pendingRedirect = Redirect.toPlayer(IPlayerActivity.REDIRECT_PLAYER, tbxPlayerParams)
            NavigationManager.launchLoginScreen(this)
            return
        }
        // The resource chooses between a fragment in this activity and a separate activity whose
        // result comes back to onPlayerResult.
        if (resources.getBoolean(R.bool.app_player_in_main_activity)) {
            val args = Bundle().apply { putParcelable(FragmentFullPlayer.ARG_PLAYER_PARAM, tbxPlayerParams) }
            LaunchNavHostedFragmentAction.showGraph(this, R.xml.nav_graph, R.id.nav_fullscreen_player, args)
        } else {
            playerLauncher.launch(Intent(this, PlayerActivity::class.java).putExtra(EXTRA_PLAYER_PARAMS, tbxPlayerParams))
        }
    }

    /**
     * Opens the player left pending before a login, with the session the login brought. It runs
     * once the caller is done: launchReturnLogin consumes the pending redirect after this call, and
     * without a session goToPlayer leaves a new one for after the login.
     */
    fun openPlayerAfterLogin(tbxPlayerParams: TbxPlayerParams?) {
        tbxPlayerParams ?: return
        // Posted, so it runs after the caller has returned and consumed the redirect.
        window.decorView.post {
            // The new session's net params replace those saved before the login; with none, the
            // old ones stay.
            ExpRuntimeDataManager.netParams?.let { tbxPlayerParams.netParams = it }
            // Passed as not free, so with still no session it goes back to the login and leaves a
            // new redirect.
            goToPlayer(tbxPlayerParams, false)
        }
    }

    private fun onPlayerResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            IPlayerActivity.RC_SUBSCRIPTION -> launchSubscriptionFlow()
            IPlayerActivity.RC_PACKAGE_UPGRADE ->
                (data?.getSerializableExtra(IPlayerActivity.PACKAGE_UPGRADE_INFO) as? PackageUpgradeMessageInfo)?.let { showPackageUpgrade(it) }
            // The session token is renewed by a new bootstrap, after which the player reopens.
            IPlayerActivity.RC_JWT_ISSUE -> viewModel?.getBootstrap()
            // A wrong device and a logout from the cast controller both end the session.
            IPlayerActivity.RC_WRONG_DEVICE,
            PlayerActivity.RC_CAST_CONTROLLER_LOGOUT -> AuthManager.logout()
            // Playback errors and rooted devices were already explained by the player.
            else -> Unit
        }
    }

    //endregion

    //region Side menu

    fun initSideMenu(activity: Activity, view: View, drawer: DrawerLayout) {
        // The view must be a NavigationView; any other view throws ClassCastException.
        tbxSideMenu = TbxSideMenu(this, view as NavigationView, drawer, { onSideMenuSection(it) }) {
            when (it) {
                TbxProfileHeader.ClickedAction.LOGIN -> NavigationManager.launchLoginScreen(this)
                TbxProfileHeader.ClickedAction.PREFERENCES ->
                    LaunchFragmentAction().moveToFragment(FragmentUserPreferences.NAME, Bundle(), this, true)
            }
        }
    }

    /**
     * A section that redirects opens its url in the web view; the others open as sections.
     */
    private fun onSideMenuSection(section: Section) {
        val redirectUrl = section.redirect?.url
        // A blank redirect url counts as none; a section with neither a redirect url nor a url
        // opens nothing.
        if (!redirectUrl.isNullOrBlank()) {
            val args = Bundle().apply {
                putString("url", redirectUrl)
                putString("name", section.name)
                putString("tag", LaunchFragmentAction.WEB_VIEW)
            }
            LaunchFragmentAction().moveToFragment(LaunchFragmentAction.WEB_VIEW, args, this, true)
        } else {
            section.url?.let { launchSection(it) }
        }
    }

    /**
     * With more than one bootstrap country the side menu offers to change it; the choice is kept
     * and the app boots again for that country.
     */
    fun setupCountryPicker() {
        val countries = ExpRuntimeDataManager.bootstrap?.initialData?.countries
        // With no countries, or only one, no country entry is offered.
        if (countries == null || countries.size < 2) {
            tbxSideMenu.setCountryEntry(null) {}
            return
        }
        // A cached code that matches no country shows the first country as current.
        val current = countries.firstOrNull { it.shortCode == PreferencesManager.getCachedCountryCode() } ?: countries.first()
        tbxSideMenu.setCountryEntry(getString(R.string.app_menu_country, current.name ?: "")) {
            DialogCountrySelector(countries) { country ->
                PreferencesManager.setCachedCountryCode(country.shortCode)
                viewModel?.getBootstrap()
            }.show(supportFragmentManager, TAG_COUNTRY_DIALOG)
        }
    }

    //endregion

    //region Subscription

    fun launchBillingSubscriptionFlow() {
        // The flow manager is started before its plan list is shown.
        IAPSubscriptionFlowManager.startSubscriptionFlow(this, this)
        LaunchNavHostedFragmentAction.showGraph(this, R.xml.nav_graph, R.id.nav_subscription_list)
    }

    //endregion

    //region Overlay

    /**
     * Shows the fragment over the whole screen (splash, debug information).
     */
    fun showOverlayFragment(fragment: Fragment, tag: String) {
        // The container is made visible before the fragment goes in. The commit runs at once, so a
        // tag lookup sees the fragment straight away, even after state was saved.
        findViewById<View>(R.id.main_overlay_container)?.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_overlay_container, fragment, tag)
            .commitNowAllowingStateLoss()
    }

    fun destroyOverlayFragment() {
        supportFragmentManager.findFragmentById(R.id.main_overlay_container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        // Hidden once empty, so it no longer covers main_content.
        findViewById<View>(R.id.main_overlay_container)?.visibility = View.GONE
    }

    //endregion
}

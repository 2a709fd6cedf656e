/*
 * Main screen of the app. It hosts the side drawer, the toolbar, a loading overlay and the
 * navigation host, and it implements the listener interfaces that dialogs and fragments call to
 * open dialogs, start requests or move between screens. Requests go through HttpHandler with a
 * Config type code and the session token. handleMessage passes incoming messages, keyed by an int
 * code, to the first ActionListener in Config.ACTION_LIST that accepts that code. State is shared
 * through the Config singleton, ExpRuntimeDataManager, PreferencesManager and the Config.CACHE
 * preferences file. Back navigation combines a NavController, the fragment back stack and
 * NavigationManager's own item stack. onBootstrapRefreshed picks the active profile and the first
 * screen.
 */
package com.weldelix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.melvaria.tbxcore.model.TbxNetParams;
import com.melvaria.tbxcore.model.content.Content;
import com.melvaria.tbxcore.util.ExceptionAndLogReporter;
import com.melvaria.tbxplayer.model.TbxPlayerParams;
import com.melvaria.tbxplayer.view.util.TbxPlayerUiHelper;
import com.weldelix.action.navigation.LaunchNavHostedFragmentAction;
import com.weldelix.action.section.LaunchFragmentAction;
import com.weldelix.config.Config;
import com.weldelix.dialog.DialogEnvironment;
import com.weldelix.dialog.DialogFicha;
import com.weldelix.dialog.DialogFichaDeepRedir;
import com.weldelix.dialog.DialogPinProfile;
import com.weldelix.dialog.DialogSearch;
import com.weldelix.dialog.DialogSelectAvatar;
import com.weldelix.dialog.DialogSelectProfile;
import com.weldelix.dialog.DialogValidate;
import com.weldelix.event.ActionListener;
import com.weldelix.event.OnLoadActivityDevice;
import com.weldelix.event.OnLoadActivityFicha;
import com.weldelix.event.OnLoadActivityMyContent;
import com.weldelix.event.OnLoadActivityPin;
import com.weldelix.event.OnLoadActivityProfile;
import com.weldelix.event.OnLoadActivitySearch;
import com.weldelix.event.OnLoadActivitySection;
import com.weldelix.event.OnLoadActivityValidateCode;
import com.weldelix.event.OnLoadToActivity;
import com.weldelix.expcore.managers.AuthManager;
import com.weldelix.expcore.managers.EnvironmentManager;
import com.weldelix.expcore.managers.ExpRuntimeDataManager;
import com.weldelix.expcore.managers.IAPSubscriptionFlowManager;
import com.weldelix.expcore.managers.PreferencesManager;
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap;
import com.weldelix.expcore.model.unity.bootstrap.Profile;
import com.weldelix.expcore.model.unity.bootstrap.Section;
import com.weldelix.expcore.util.TbxAppBuildTypeExtender;
import com.weldelix.expcore.util.TbxPlayerParamsUtil;
import com.weldelix.expcore.util.navigation.NavItem;
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar;
import com.weldelix.fragment.SearchFragment;
import com.weldelix.http.HttpHandler;
import com.weldelix.managers.NavigationManager;
import com.weldelix.model.CTAItem;
import com.weldelix.model.Entitlement;
import com.weldelix.model.Redirect;
import com.weldelix.util.Dialogs;
import com.weldelix.util.Parser;
import com.weldelix.util.ParserProfile;
import com.weldelix.util.Preferences;
import com.weldelix.utils.ContentFilter;
import com.weldelix.utils.LifeCycle;
import com.weldelix.view.ui.FragmentSubscriptionList;
import com.weldelix.view.ui.MobileMainActivity;
import com.weldelix.view.ui.debuginformation.DebugInformation;
import com.weldelix.view.ui.debuginformation.EnterPassword;
import com.weldelix.view.ui.dialog.DialogProfile;
import com.weldelix.view.ui.widget.TbxToolbar;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback and several listener interfaces, so fragments, dialogs and message
 * handlers can call straight into this activity.
 */
public class MainActivity extends MobileMainActivity implements Handler.Callback, OnLoadToActivity, FragmentSubscriptionList.OnFragmentSubscriptionListListener, EnterPassword.EnterPasswordListener, DebugInformation.DebugInformationListener {

    /**
     * Filled in by ButterKnife.bind in onCreate and null before that call. getCoordinatorLayout
     * returns it.
     */
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    /**
     * Callbacks held in public fields. Other code assigns them directly, and only the search
     * listener has a setter and a getter here.
     */
    public OnLoadActivitySearch mOnLoadActivitySearchListener = null;
    public OnLoadActivityFicha fichaEventListener;
    public OnLoadActivityProfile profileEventListener;
    public OnLoadActivityProfile myProfileEventListener;
    public OnLoadActivitySection sectionEventListener;
    public OnLoadActivityPin pinEventListener;
    public OnLoadActivityDevice deviceEventListener;
    public OnLoadActivityValidateCode validateCodeEventListener;
    public OnLoadActivityMyContent myContentEventLitener;

    /**
     * Static reference to the most recently created instance, assigned at the start of onCreate.
     */
    public static MainActivity mainContext;

    private TbxToolbar mTbxToolbar;
    private ConstraintLayout mProgressBarContainer;
    public Boolean mShowSubscriptionsOnStart = false;

    /**
     * Returns false when there is no active network, or when the active network exists but is not
     * connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any view work, so code that reads mainContext during the rest of
        // onCreate already sees this instance.
        mainContext = this;
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        new Dialogs(this);
        new Preferences(this);


        // The drawer must be set before initSideMenu and TbxToolbar, because both of them read it
        // back through getDrawer().
        setDrawer(findViewById(R.id.drawer_layout));
        mProgressBarContainer = findViewById(R.id.main_content_progressbar_container);

        initSideMenu(this, findViewById(R.id.MainActivitySideMenu), getDrawer());


        // The toolbar needs the side menu's navigation view, so it can only be built after
        // initSideMenu.
        mTbxToolbar = new TbxToolbar(this, findViewById(R.id.app_bar_main_toolbar), getTbxSideMenu().getNavigationView(), getDrawer());
        setSupportActionBar(mTbxToolbar.getToolbar());

        //Group of elements of the toolbar
        ActionBarDrawerToggle navigationDrawer = mTbxToolbar.getActionBarDrawerToggle();
        getDrawer().addDrawerListener(navigationDrawer);
        // syncState aligns the toggle with the drawer's current open state. The hamburger
        // indicator is then hidden, and the toolbar is left to handle navigation.
        navigationDrawer.syncState();
        navigationDrawer.setDrawerIndicatorEnabled(false);

        // Fills the menu from the sections already in Config with no type and an empty header.
        // onBootstrapRefreshed later replaces these with bootstrap sections and type 0.
        getTbxSideMenu().updateMenuWithSections(Config.getInstance().getSections(), null);
        getTbxSideMenu().updateHeader(null);


        getSharedPreferences(Config.CACHE, Context.MODE_PRIVATE);

        // Must run before any request that reads the client id from Config.
        environmentSelection();

        // The guard is needed because DrawerLayout is a ViewGroup, and View.setForeground only
        // exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getDrawer().setForeground(null);

        }
        // Log fragments connected to Main Activity (debug builds only)
        FragmentManager fm = getSupportFragmentManager();
        // Only in debug builds. Passing true for the recursive flag also logs child fragments when
        // they resume.
        if (TbxAppBuildTypeExtender.isInDebugMode()) {
            fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                    super.onFragmentResumed(fm, fragment);
                    Logger.i("Resumed: %s", fragment.getClass().toString());
                }
            }, true);
        }

    }

    //UpdateMenu
    public void updateMenuWithSections(ArrayList<Section> listSection, Integer type) {
        getTbxSideMenu().updateMenuWithSections(listSection, type);
    }

    /**
     * Delegates to the side menu and passes isHomeAtributte through unchanged.
     */
    public Boolean isItemSelected(MenuItem item, Boolean isHomeAtributte) {
        return getTbxSideMenu().isItemSelected(item, isHomeAtributte);
    }

    public void setupUserProfileHeader(Profile profile) {
        getTbxSideMenu().updateHeader(profile);
    }

    public void cleanSideMenu() {
        getTbxSideMenu().cleanMenu();

    }

    /**
     * Empty or null names are ignored, so the side menu is never asked to find them.
     */
    public void selectMenuItemWithName(String item) {
        if (!TextUtils.isEmpty(item)) {
            getTbxSideMenu().selectMenuItemWithName(item);
        }
    }

    /**
     * The toolbar home button acts as back. Every item, including unknown ones, is reported as
     * handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            this.onBackPressed();
        return true;
    }

    public void setOnLoadActivitySearchListener(OnLoadActivitySearch onLoadActivitySearchListener) {
        this.mOnLoadActivitySearchListener = onLoadActivitySearchListener;
    }

    public OnLoadActivitySearch getOnLoadActivitySearchListener() {
        return mOnLoadActivitySearchListener;
    }

    public TbxToolbar getTbxToolbar() {
        return mTbxToolbar;
    }

    //Inflate menu for toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_expanded_controller_drawer, menu);
        // Adds the cast route button to the menu that was just inflated, under
        // media_route_menu_item.
        TbxPlayerUiHelper.Companion.addCastMediaRouterMenuItem(this, R.id.media_route_menu_item, menu);
        return true;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // LifeCycle is notified before the superclass saves the activity state.
        LifeCycle.INSTANCE.onSaveState(this);
        String TAG = "Tag";
        savedInstanceState.putString("", "");
        super.onSaveInstanceState(savedInstanceState);
        Logger.d(TAG, "onSaveInstanceState Called");
        // Clearing runs after super.onSaveInstanceState, so the bundle is left empty, including
        // the entries the framework just wrote.
        savedInstanceState.clear();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Called after super.onResume. onPause, by contrast, notifies LifeCycle before calling
        // super.
        LifeCycle.INSTANCE.onRestart(this);
    }


    @Override
    public void onBackPressed() {
        // Any pending redirect is dropped on back, except one tagged login_screen, which stays
        // pending.
        if (!NavigationManager.INSTANCE.isPendingRedirectWithTag("login_screen")) {
            NavigationManager.INSTANCE.consumePendingRedirect();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        NavController navController = null;
        // Screens outside the navigation graph have no NavController, so the exception is expected
        // and the fragment stack is used instead.
        try {
            navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        } catch (IllegalArgumentException e) {
            Logger.d("Can't found navigation, but is not a problem. It's spected because we still have a mixed navigation system");
        }

        // When the NavController pops a destination, that pop is the whole back action.
        if (navController != null && navController.popBackStack()) {
            return;
        } else {
            // With fewer than two fragment entries the toolbar goes back to MAIN mode, because at
            // most one screen can still be popped. This happens before the drawer check, so it
            // also runs when back only closes the drawer.
            if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
                getTbxToolbar().setMode(TbxCoreToolbar.TbxToolbarMode.MAIN);
            }
            // An open drawer takes the back press. Neither stack changes in that case.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // NavigationManager's stack is shortened on every back that reaches this point,
                // before the fragment stack is checked.
                NavigationManager.INSTANCE.removeLastItemStacked();

                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

                    getSupportFragmentManager().popBackStack();

                } else if (NavigationManager.INSTANCE.getStackCount() > 0) {

                    NavItem lastItem = NavigationManager.INSTANCE.getLastItem();
                    if (lastItem != null) {
                        // With no fragment entries left, the new top nav item is relaunched as a
                        // back-enabled copy. If that launch pushed an entry, the entry is popped
                        // again.
                        new LaunchFragmentAction().getActionFromNavItem(lastItem.createNewItemWithBackEnabled(), this);
                        if(getSupportFragmentManager().getBackStackEntryCount() > 0){
                            getSupportFragmentManager().popBackStack();
                        }


                    }
                } else {
                    // With both stacks empty, the pending redirect is dropped and the activity
                    // finishes.
                    NavigationManager.INSTANCE.consumePendingRedirect();
                    MainActivity.this.finish();
                }
            }
        }
    }

    /**
     * Drops the top nav item and relaunches the one under it as a back-enabled copy. If the stack
     * is empty after the removal, nothing is launched.
     */
    public void launchLastFragment() {
        NavigationManager.INSTANCE.removeLastItemStacked();
        if (NavigationManager.INSTANCE.getStackCount() > 0) {
            NavItem lastItem = NavigationManager.INSTANCE.getLastItem();
            if (lastItem != null) {
                new LaunchFragmentAction().getActionFromNavItem(lastItem.createNewItemWithBackEnabled(), this);
            }
        }
    }

    @Override
    public void launchSubscriptionFlow() {
        launchBillingSubscriptionFlow();
    }

    //Listener for open Email Validate Dialog
    public void openValidateDialog(String profileId) {
        // DialogValidate reads the profile id under the key profileId.
        Bundle data = new Bundle();
        data.putString("profileId", profileId);
        DialogFragment newFragment = new DialogValidate();
        newFragment.setArguments(data);
        newFragment.show(getSupportFragmentManager(),
                Config.TAG_DIALOG_VALIDATE);
    }


    //Listener for open Categorization Dialog
    public void loadClasification(String contentType) {
        Bundle data = new Bundle();
        // The content type goes to DialogFicha under the key type. The dialog is shown with an
        // empty tag.
        data.putString("type", contentType);
        DialogFragment newFragment = new DialogFicha();
        newFragment.setArguments(data);
        newFragment.show(getSupportFragmentManager(), "");
    }

    //Listener for Open Filter Dialog
    @Override
    public void launchFilterDialog(Bundle data, ContentFilter filter) {
        // The filter goes to newInstance, and the caller's bundle is then set as arguments. Any
        // arguments that newInstance might set would be replaced by this bundle.
        DialogFragment newFragment = DialogSearch.newInstance(filter);
        newFragment.setArguments(data);
        newFragment.show(getSupportFragmentManager(), "");
    }

    public void launchProfileDialog(String message) {
        FragmentManager fm = getSupportFragmentManager();
        // show throws IllegalStateException when the fragment manager has already saved its state.
        // The error is reported and no dialog appears.
        try {
            DialogSelectProfile dialogSelectProfile = DialogSelectProfile.dialogInstance(message);
            dialogSelectProfile.show(fm, Config.TAG_DIALOG_SELECT_PROFILE);
        } catch (IllegalStateException e) {
            ExceptionAndLogReporter.INSTANCE.onException(e, "MainActivity::launchProfileDialog");
        }
    }

    //Listener for open Profile Dialog
    @Override
    public void launchBackDialogProfile(String message) {
        // A null message becomes MAIN, so launchProfileDialog always receives a non-null value.
        if (message == null)
            launchProfileDialog("MAIN");
        else
            launchProfileDialog(message);
    }

    //Listener for open Admin Profile Dialog
    public void launchProfileAdminDialog() {
        FragmentManager fm = getSupportFragmentManager();
        try {
            // After the dialog reports a result, the current profile id from the profiles view
            // model is sent to the server as the active profile.
            DialogProfile dialogProfile = new DialogProfile(DialogProfile.Type.ADD_ADMIN, type -> {
                HttpHandler.setCurrentProfile(this, Config.getInstance().getToken(), Config.TYPE_CURRENT_PROFILE, ExpRuntimeDataManager.profilesVM.getCurrentProfileId());
                return null;
            });
            dialogProfile.show(fm, Config.TAG_DIALOG_ADMIN_PROFILE);
        } catch (IllegalStateException e) {
            ExceptionAndLogReporter.INSTANCE.onException(e, "MainActivity::launchProfileAdminDialog");
        }
    }


    //Listener for open Add Profile Dialog
    @Override
    public void launchAddProfileDialog() {
        // No callback is passed, so nothing runs here when this dialog completes.
        DialogProfile dialog = new DialogProfile(DialogProfile.Type.ADD, null);
        dialog.show(getSupportFragmentManager(), Config.TAG_DIALOG_ADD_PROFILE);
    }

    //Listener for open editProfileDialog
    @Override
    public void launchEditProfileDialog(String profileId, boolean isAdmin) {
        // Admins get the EDIT dialog and other users EDIT_MINE, both under the same tag.
        Bundle data = new Bundle();
        data.putString("profileId", profileId);
        if (isAdmin) {
            DialogFragment newFragment = new DialogProfile(DialogProfile.Type.EDIT, null);
            newFragment.setArguments(data);
            newFragment.show(getSupportFragmentManager(), Config.TAG_DIALOG_EDIT_PROFILE);
        } else {
            DialogFragment newFragment = new DialogProfile(DialogProfile.Type.EDIT_MINE, null);
            newFragment.setArguments(data);
            newFragment.show(getSupportFragmentManager(), Config.TAG_DIALOG_EDIT_PROFILE);
        }
    }

    //Listener for opening Pin Dialog
    @Override
    public void launchPinSelector(String data) {
        // The pin dialog receives the profile id under profileId, although the parameter is called
        // data.
        DialogFragment dialog = new DialogPinProfile();
        Bundle args = new Bundle();
        args.putString("profileId", data);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), Config.TAG_DIALOG_PIN);
    }

    //Listener for open AvatarSelection Dialog
    @Override
    public void openAvatarDialog(String from, String id) {
        // When Parser reports no avatars, no dialog is shown and no error is raised.
        if (Parser.hasAvatars(getBaseContext())) {
            Bundle data = new Bundle();
            data.putString("callerDialogId", from);
            data.putString("defaultAvatarId", id);
            DialogFragment newFragment = new DialogSelectAvatar();
            newFragment.setArguments(data);
            // The avatar dialog is shown under Config.TAG_DIALOG_VALIDATE, the same tag that
            // openValidateDialog uses.
            newFragment.show(getSupportFragmentManager(),
                    Config.TAG_DIALOG_VALIDATE);
        }
    }

    //Listener for send Home
    @Override
    public void redirectHome() {
        // Does nothing when no home section has been parsed yet, or when a link opened at start
        // takes the place of home.
        if (Parser.getHomeSection() != null && !isDeepLinkInPlaceOfHome()) {
            launchSection(Config.TYPE_SECTION, Parser.getHomeSection().getUrl());
        }

    }

    /**
     * Alias of redirectHome, with the same conditions.
     */
    public void goToHome() {
        this.redirectHome();
    }

    //Listener for show Dialog loading
    @Override
    public void launchDialog() {
        // Shows the loading overlay instead of a dialog, as hideLoadingDialog hides it again.
        showLoading(true);
    }

    //Listener for hidding Dialog loading
    @Override
    public void hideLoadingDialog() {
        showLoading(false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj must be a String or null, and any other type throws ClassCastException. arg1
        // carries the type code used to pick the handler.
        String response = (String) msg.obj;
        int type = msg.arg1;
        ActionListener actionListener = null;
        // The first listener whose canHandle accepts the code wins, so the order of
        // Config.ACTION_LIST decides between overlapping handlers.
        for (ActionListener action : Config.ACTION_LIST) {
            if (action.canHandle(type)) {
                actionListener = action;
                break;
            }
        }

        if (actionListener != null) {
            actionListener.getAction(response, this);
        }
        // Returns true even when no listener matched, so every message counts as handled and is
        // otherwise dropped.
        return true;
    }

    //Listener for showing Search Page;
    public void showSearchFragment(String text) {
        // Runs the content search and the participant search for the same text. The two requests
        // go out separately.
        getContents(text, false);
        searchParticipant(text);
    }

    public void getContents(String text, Boolean reload) {
        NavItem lastitem = NavigationManager.INSTANCE.getLastItem();
        // The search fragment is launched again unless it is already the top nav item and no
        // reload is asked for. For example, with reload false and a top item named
        // SearchFragment.NAME, only the request below is sent.
        if (reload || lastitem == null || TextUtils.isEmpty(lastitem.getName()) || !lastitem.getName().equals(SearchFragment.NAME)) {
            Bundle bundle = new Bundle();
            new LaunchFragmentAction().getAction("search", bundle, this);
        }
        // The search request is sent in every case, whether or not a new fragment was launched.
        HttpHandler.getContents(this, Config.getInstance().getToken(), Config.TYPE_SEARCH, text);
    }

    //Listener for loading contents of the given request type
    @Override
    public void getContents(Integer type, String queryParams, Boolean keepData) {
        HttpHandler.getContents(this, Config.getInstance().getToken(), type, queryParams);
    }

    @Override
    public void loadContentsByParticipant(String value) {
        // A builder with no scheme, host or path yields only the encoded query. For example, the
        // value a b becomes ?participant=a%20b, and that string is passed as the query parameters.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("participant", value);
        HttpHandler.getContents(this, Config.getInstance().getToken(), Config.TYPE_CONTENT_PARTICIPANT, builder.build().toString());
    }

    @Override
    public void searchParticipant(String text) {
        HttpHandler.getParticipants(this, Config.getInstance().getToken(), Config.TYPE_PARTICIPANTS, text);
    }


    public void launchSection(Integer type, String url) {
        // The loading overlay is shown before the request and stays until hideLoadingDialog or
        // showLoading(false) is called.
        launchDialog();
        HttpHandler.launchSection(this, Config.getInstance().getToken(), type, url);
    }

    @Override
    public void loadItemComponent(String sectionId, String componentId, String name, boolean reload) {
        // The component id is sent twice: as a separate argument and inside the JSON body under
        // component_id.
        JSONObject body = new JSONObject();
        try {
            body.put("component_id", componentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpHandler.loadItems(this, Config.getInstance().getToken(), Config.TYPE_COMPONENT_LAZYLOAD, sectionId, componentId, name, reload, body);
    }

    @Override
    public void loadSeason(String contentId, String season) {
        HttpHandler.launchContentOfSeason(this, Config.getInstance().getToken(), Config.TYPE_FICHA_SEASON, contentId, season);
    }

    public void cleanSearch() {
        mTbxToolbar.cleanSearch();
    }


    //Listener for launch Return login
    public void launchReturnLogin() {
        // With no pending redirect the user goes to the home section, which must exist at this
        // point, unless a link opened at start takes its place. Otherwise the redirect tag decides
        // the target, and unknown tags do nothing.
        // "section" and "content_page" keep the redirect pending, while the other tags consume it.
        if (!NavigationManager.INSTANCE.isPendingRedirect()) {
            if (!isDeepLinkInPlaceOfHome()) launchSection(Config.TYPE_SECTION, Parser.getHomeSection().getUrl());
        } else {
            Redirect pendingRedirection = NavigationManager.INSTANCE.getPendingRedirect();

            if (pendingRedirection != null) {

                switch (pendingRedirection.getTag()) {
                    // The subscription flow starts first. The redirect is then consumed, so the
                    // login screen opened next does not see it.
                    case "subscription": {
                        launchSubscriptionFlow();
                        NavigationManager.INSTANCE.consumePendingRedirect();
                        NavigationManager.INSTANCE.launchLoginScreen(this);
                        break;
                    }
                    case "CTAItemPlayer": {
                        // The CTA item is handed to getEntitlements before the redirect is
                        // consumed.
                        getEntitlements(pendingRedirection.getCtaItem());
                        NavigationManager.INSTANCE.consumePendingRedirect();
                        break;
                    }
                    case "login_screen": {
                        NavigationManager.INSTANCE.consumePendingRedirect();
                        NavigationManager.INSTANCE.launchLoginScreen(this);
                        break;
                    }
                    case "section": {
                        launchSection(Config.TYPE_SECTION, pendingRedirection.getSectionLink());
                        break;
                    }
                    case "tbxplayer": {
                        openPlayerAfterLogin(pendingRedirection.getTbxPlayerParams());
                        NavigationManager.INSTANCE.consumePendingRedirect();
                        break;
                    }
                    // The top nav item is removed, so the content page that opens replaces it on
                    // NavigationManager's stack.
                    case "content_page": {
                        NavigationManager.INSTANCE.removeLastItemStacked();
                        HttpHandler.launchFicha(this, Config.getInstance().getToken(), Config.TYPE_FICHA, pendingRedirection.getContentId());
                        break;

                    }
                }
            }
        }
    }

    //Listener for creating profile
    @Override
    public void createProfile(Integer type, String name, String email, Boolean isAdmin, String pin, Integer rating, String avatarId) {
        // The body fields are built by ParserProfile. The caller's type code is passed straight
        // through to HttpHandler.
        JSONObject data = ParserProfile.parseBodyCreateProfile(name, isAdmin, email, rating, pin, avatarId);
        HttpHandler.createProfile(this, Config.getInstance().getToken(), type, data);
    }

    //Listener for deleting Profile
    @Override
    public void deleteProfile(String data) {
        HttpHandler.deleteProfile(this, Config.getInstance().getToken(), Config.TYPE_DELETE_PROFILE_SECTION, data);



        // The profile is removed from the local list right after the request is sent, without
        // waiting for a response.
        ExpRuntimeDataManager.INSTANCE.getProfilesVM().removeProfileById(data);
    }


    //Listener for hiding the keyboard
    @Override
    public void hideKeyword() {
        hideKeyboard();
    }

    @Override
    //Listener for validate Profile email
    public void launchValidate(String profileId) {
        Bundle data = new Bundle();
        data.putString("profileId", profileId);
        new LaunchFragmentAction().getAction("validate", data, this);
    }

    //Listener for checking email Validation code
    @Override
    public void checkValidateCode(String profile, String code) {
        HttpHandler.checkValidateCode(this, Config.getInstance().getToken(), Config.TYPE_VALIDATE_EMAIL, profile, code);
    }

    @Override
    public void checkDialogValidateCode(String profile, String code) {
        HttpHandler.checkValidateCode(this, Config.getInstance().getToken(), Config.TYPE_DIALOG_VALIDATE_EMAIL, profile, code);
    }

    //Listener for Re-SendingEmail
    @Override
    public void reSendEmail(String value) {
        // The profile value is committed synchronously under RE_SEND_EMAIL_PROFILE before the
        // request is made. reSendEmailDialog does the same and differs only in the type code.
        SharedPreferences sharedPref = getSharedPreferences(Config.CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(Config.RE_SEND_EMAIL_PROFILE, value);
        editor.commit();
        HttpHandler.sendEmail(this, Config.getInstance().getToken(), Config.TYPE_RE_SEND_EMAIL, value);
    }

    @Override
    public void reSendEmailDialog(String value) {
        SharedPreferences sharedPref = getSharedPreferences(Config.CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(Config.RE_SEND_EMAIL_PROFILE, value);
        editor.commit();
        HttpHandler.sendEmail(this, Config.getInstance().getToken(), Config.TYPE_DIALOG_RE_SEND_EMAIL, value);
    }

    //Listener for Updating the Favorite Status
    @Override
    public void updateFavoriteState(String contentId, Boolean state) {
        // state is unboxed, so a null Boolean throws NullPointerException. true adds a favourite
        // and false removes one, both for Config's current profile.
        if (state) {
            HttpHandler.addFavorite(this, Config.getInstance().getToken(), Config.TYPE_ADD_FAVORITE, Config.getInstance().getProfile(), contentId);
        } else {
            HttpHandler.rmFavorite(this, Config.getInstance().getToken(), Config.TYPE_RM_FAVORITE, Config.getInstance().getProfile(), contentId);
        }
    }


    @Override
    public void selectProfile(Profile profile) {
        // The choice is saved in both the runtime view model and the cached profile id, which
        // onBootstrapRefreshed reads back later.
        ExpRuntimeDataManager.INSTANCE.getProfilesVM().setCurrentProfile(profile);
        PreferencesManager.INSTANCE.setCachedProfile(profile.getId());
        SharedPreferences sharedPref = getSharedPreferences(Config.CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // For a profile without a pin, the stored pin and the remember flag are cleared. A profile
        // with a pin keeps whatever is already cached.
        if (!profile.getHasPin()) {
            editor.putString(Config.PIN, null);
            editor.putBoolean(Config.PIN_REMEMBER, false);
        }
        editor.commit();
        setupUserProfileHeader(profile);
        // Content-profile and favourite lists from the previous profile are reset before the
        // server is told about the switch.
        Config.getInstance().setContentProfiles(new ArrayList<>());
        Config.getInstance().setFavorites(new ArrayList<>());
        HttpHandler.setCurrentProfile(this, Config.getInstance().getToken(), Config.TYPE_CURRENT_PROFILE, profile.getId());
        // Ends on the home section, subject to redirectHome's own conditions.
        goToHome();
    }

    @Override
    public void recoverPin(String profileId) {
        HttpHandler.recoverPin(this, Config.getInstance().getToken(), Config.TYPE_RECOVER_PIN, profileId);
    }

    @Override
    public void openSelectProfileDialog() {
        HttpHandler.getProfiles(this, Config.getInstance().getToken(), Config.TYPE_GET_PROFILES_DIALOG_PROFILE);
    }

    public void openPlayer(Content content) {
        // When no player params can be built from the content, the call does nothing. Otherwise
        // the content urn is attached and its free flag is passed on.
        TbxPlayerParams params = TbxPlayerParamsUtil.getTbxPlayerParams(content);
        if (params != null) {
            params.setCtaUrn(content.getUrn());
            goToPlayer(params, content.isFree());
        }
    }

    @Override
    public void updateAdminProfile(String profileId, String name, String email, String newPin, Integer rating, String avatarId) {
        // Requires both a bootstrap and a current profile. Without either, nothing is sent.
        Bootstrap bootstrap = ExpRuntimeDataManager.INSTANCE.getBootstrap();
        if(bootstrap != null) {
            Profile profile = ExpRuntimeDataManager.INSTANCE.getProfilesVM().getCurrentProfile();
            if(profile != null) {
                JSONObject adminProfile = ParserProfile.parseBodyCreateAdminProfile(name, email, rating, avatarId);
                // The pin is updated only when newPin is non-empty. An empty or null pin leaves
                // the existing pin as it is.
                if (newPin != null && !newPin.isEmpty() && newPin.length() > 0) {
                    HttpHandler.updatePin(this, Config.getInstance().getToken(), Config.TYPE_UPDATE_PIN, profileId, new JSONObject(), newPin, null, profileId);
                }
                HttpHandler.updatetProfile(this, Config.getInstance().getToken(), Config.TYPE_UPDATE_PROFILE_ADMIN, profileId, adminProfile);
                // Reselects the current profile from the view model, not profileId. This resets
                // the caches, sends set-current-profile and goes home.
                selectProfile(profile);
            }
        }
    }

    @Override
    public void getEntitlements(CTAItem item) {
        // Items whose entitlements contain embedded do not start the player here. Without network
        // params the call also does nothing.
        if (!item.getItem().getEntitlements().contains("embedded")) {
            TbxNetParams netParams = ExpRuntimeDataManager.INSTANCE.getNetParams();
            if(netParams != null) {
                goToPlayer(TbxPlayerParamsUtil.getTbxPlayerParams(
                        netParams,
                        item.getItem().getId(),
                        item.getItem().getNetwork().getNetwork(),
                        item.getItem().getUrn(),
                        item.getStartTime(),
                        item.getEndTime()
                ), item.getItem().isFree());
            }
        }
    }

    @Override
    public void getEntitlementsTrailer(CTAItem ctaItem, String network, String playerId) {
        // Without a cached device the user is sent to login instead. With one, the trailer plays
        // with the free flag set to true, and the network and player id arguments are not used.
        String device = PreferencesManager.INSTANCE.getCachedDevice();
        if (device != null) {
            TbxNetParams netParams = ExpRuntimeDataManager.INSTANCE.getNetParams();
            if (netParams != null) {
                goToPlayer(new TbxPlayerParams(netParams, ctaItem.getItem().getId()), true);
            }
        } else {
            NavigationManager.INSTANCE.launchLoginScreen(this);
        }
    }

    @Override
    public void checkPin(String data, boolean validatePin) {
        // With validatePin, the pin is cached and checked against Config's current profile.
        // Otherwise the user's own profiles are fetched instead and no pin is sent.
        if (validatePin) {
            storePinCache(data);
            HttpHandler.checkPin(this, Config.getInstance().getToken(), Config.TYPE_CHECK_PIN_SECTION, Config.getInstance().getProfile(), data);
        } else {
            HttpHandler.getProfiles(this, Config.getInstance().getToken(), Config.TYPE_GET_MY_PROFILES);
        }
    }

    @Override
    public void checkPinAndSelectProfile(String name, String pin, Boolean checkPin) {
        SharedPreferences sharedPref = getSharedPreferences(Config.CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The pin is stored only when it should be remembered, but the remember flag is always
        // written, so false overwrites an earlier true. checkPin is unboxed and must not be null.
        if (checkPin) {
            editor.putString(Config.PIN, pin);
        }
        editor.putBoolean(Config.PIN_REMEMBER, checkPin);
        // The value stored as the dialog's profile id is the parameter called name.
        editor.putString(Config.DIALOG_PIN_PROFILEID, name);
        editor.commit();
        HttpHandler.checkPin(this, Config.getInstance().getToken(), Config.TYPE_CHECK_PIN_DIALOG, name, pin);
    }

    @Override
    public void launchEntitlement(Entitlement ie, Entitlement de, String network) {
        // When exactly one entitlement is given, its url opens directly in an ACTION_VIEW intent.
        // If no app can handle it, the exception is printed and nothing else happens.
        if ((ie != null && de == null) || (ie == null && de != null)) {
            String url;
            if (ie == null) {
                url = de.getUrl();
            } else {
                url = ie.getUrl();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // A content page is removed from NavigationManager's stack if needed before the
            // external app starts.
            NavigationManager.INSTANCE.removeContentPageBeforeStartingPlayerIfNeeded();
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ((ie != null && de != null)) {
            Bundle dialog = new Bundle();
            if (de.getLink() != null) {
                dialog.putString("redirect", de.getLink());
            } else {
                dialog.putString("redirect", ie.getUrl());
            }
            dialog.putString("deeplink", de.getUrl());
            dialog.putString("title", de.getTitle());
            dialog.putString("network", network);
            DialogFragment newFragment = new DialogFichaDeepRedir();
            newFragment.setArguments(dialog);
            newFragment.show(getSupportFragmentManager(), "");
        } else {
            showAlertDialog(true, R.string.ERROR_GENERIC);
        }
    }

    //This method is in case the Pin needs to be saved inside the device.
    public void storePinCache(String pin) {
        // Writes the pin under Config.PIN in the cache file with a synchronous commit.
        SharedPreferences sharedPref = getSharedPreferences(Config.CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(Config.PIN, pin);
        editor.commit();
    }

    public void openEnvironmentDialog() {
        DialogFragment newFragment = new DialogEnvironment();
        newFragment.show(getSupportFragmentManager(),
                Config.TAG_DIALOG_ENVIRONMENT);
    }

    private void environmentSelection() {
        // The environment's client id replaces Config's only when the isEnvironment flag is set.
        if (Config.isEnvironment) {
            Config.getInstance().setClientId(EnvironmentManager.INSTANCE.getClientIdUnity());
        }
    }

    @Override
    protected void onPause() {
        // LifeCycle is notified before super.onPause, the reverse of the order used in onResume.
        LifeCycle.INSTANCE.onPause(this);
        super.onPause();
    }

    public void initChromeCast() {
        // Rebuilds the options menu, so onCreateOptionsMenu runs again and adds the cast button.
        invalidateOptionsMenu();
        supportInvalidateOptionsMenu();
        super.onResume();
    }

    @Override
    public void showLoading(boolean loading) {

        // The visibility is set only when it differs from the requested state, so repeated calls
        // with the same value do not touch the view.
        if(mProgressBarContainer.getVisibility() != (loading ? View.VISIBLE : View.GONE)){
            mProgressBarContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm=(InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard can only be hidden through a focused view that has a window token. Without
        // one, the call does nothing.
        if(imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),0);
        }
    }

    @Override
    public void changeToolbarMode(TbxCoreToolbar.TbxToolbarMode mode) {
        mTbxToolbar.setMode(mode);
    }

    @NotNull
    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return coordinator;
    }

    @Override
    public void onFragmentSubscriptionListItemPlanSelected(@NotNull String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        // The chosen product id reaches the subscription detail screen under productId through the
        // navigation action.
        LaunchNavHostedFragmentAction.runNavAction(this, R.id.action_subscriptionList_to_subscriptionDetail, bundle);
    }

    @Override
    public void onBootstrapRefreshed() {
        Bootstrap bootstrap = ExpRuntimeDataManager.INSTANCE.getBootstrap();
        String deviceId = PreferencesManager.INSTANCE.getCachedDevice();
        if(bootstrap != null){

            // The subscription redirect is set first. launchReturnLogin, called further down, can
            // then route to it.
            if (IAPSubscriptionFlowManager.needToShowSubscriptionFlow()) {
                NavigationManager.INSTANCE.setPendingRedirect(Redirect.Companion.toSubscriptionFlow());
            }

            // Replaces the side menu from onCreate with the bootstrap's sections, using type 0.
            if(bootstrap.getInitialData() != null) {
                getTbxSideMenu().updateMenuWithSections(bootstrap.getInitialData().getSections().getResult(), 0);
            }

            // Profile handling only runs when a device id is cached. Otherwise it is skipped, and
            // only the login check below applies.
            if (!TextUtils.isEmpty(deviceId)) {
                String profileId = PreferencesManager.INSTANCE.getCachedProfile();
                Profile profileSelected = !TextUtils.isEmpty(profileId) ? ExpRuntimeDataManager.INSTANCE.getProfilesVM().getProfileById(profileId) : null;
                // No cached profile id, or an id that is no longer in the profile list, counts as
                // no profile selected.
                if (profileSelected == null) {

                    // The fallback is the first profile in the list, or null when the list is null
                    // or empty.
                    Profile profile = ExpRuntimeDataManager.INSTANCE.getProfilesVM().getProfileList() != null && ExpRuntimeDataManager.INSTANCE.getProfilesVM().getProfileList().size() > 0 ? ExpRuntimeDataManager.INSTANCE.getProfilesVM().getProfileList().get(0) : null;
                    if (ExpRuntimeDataManager.INSTANCE.isParentalControlEnabled()) {
                        // Exactly one unmodified profile named default sends the avatar request
                        // with the admin-profile dialog tag. Any other case uses the
                        // select-profile tag.
                        if (profile != null && ExpRuntimeDataManager.INSTANCE.getProfilesVM().getProfileList().size() == 1 && !profile.getProps().getModified() && !TextUtils.isEmpty(profile.getName()) && profile.getName().equals("default")) {
                            HttpHandler.getAvatars(this, Config.getInstance().getToken(), Config.TYPE_STORE_AVATAR, Config.TAG_DIALOG_ADMIN_PROFILE);
                        } else {
                            HttpHandler.getAvatars(this, Config.getInstance().getToken(), Config.TYPE_STORE_AVATAR, Config.TAG_DIALOG_SELECT_PROFILE);
                        }
                    } else {
                        // With parental control off, the first profile is selected directly.
                        // selectProfile then ends on home.
                        if (profile != null) {
                            selectProfile(profile);
                        }
                    }
                } else {

                    SharedPreferences sharedPref = PreferencesManager.INSTANCE.getSharedPreferencesFromCache();
                    // A missing remember flag reads as false, so the pin is asked for unless it
                    // was explicitly remembered.
                    boolean remember = sharedPref.getBoolean(Config.PIN_REMEMBER, false);

                    HttpHandler.getAvatars(this, Config.getInstance().getToken(), Config.TYPE_STORE_AVATAR, null);

                    // The pin dialog opens only for a profile that has a valid email and a pin,
                    // when the pin was not remembered. In every case the header, the current
                    // profile and the server-side profile are still updated.
                    if (profileSelected.getProps().isValidEmail() && !remember && profileSelected.getHasPin()) {
                        launchPinSelector(profileSelected.getId());
                    }
                    setupUserProfileHeader(profileSelected);
                    ExpRuntimeDataManager.INSTANCE.getProfilesVM().setCurrentProfile(profileSelected);
                    HttpHandler.setCurrentProfile(this, Config.getInstance().getToken(), Config.TYPE_CURRENT_PROFILE, profileSelected.getId());
                    // The restored profile starts on home, or on the pending redirect.
                    launchReturnLogin();
                }
            }

        }

        // This check runs even when the bootstrap is null. A non-public home sends a logged-out
        // user to login, and a public home goes on through launchReturnLogin. Without a home
        // section, nothing happens.
        if(!AuthManager.INSTANCE.isLoggedIn()) {
            Section home = Parser.getHomeSection();
            if(home != null && !home.isPublic()) {
                NavigationManager.INSTANCE.launchLoginScreen(this);
            } else if(home != null) {
                launchReturnLogin();
            }
        }

        setupCountryPicker();
        // Runs on every refresh, so the menu and its cast button are rebuilt each time.
        initChromeCast();
    }

    @Override
    public void launchSection(@NotNull String link) {
        // Empty links are ignored, so no loading overlay or request starts for them.
        if(!TextUtils.isEmpty(link)) {
            launchSection(Config.TYPE_SECTION, link);
        }
    }

    @Override
    public void launchContentPage(@NotNull String contentId) {
        // Unlike launchSection, this shows no loading overlay before the request.
        HttpHandler.launchFicha(this, Config.getInstance().getToken(), Config.TYPE_FICHA, contentId);
    }

    @Override
    public void loadTokenPass(String pass) {

    }

    @Override
    public void enterPasswordValidated() {
        // Runs after the debug password is accepted and shows the debug information overlay.
        // closeDebugWindow removes the overlay.
        showOverlayFragment(new DebugInformation(this), "");
    }

    @Override
    public void closeDebugWindow() {
        destroyOverlayFragment();
    }

    @Override
    public void launchFragmentAction(@NonNull NavItem item) {
        // A back-enabled copy of the item is launched, never the item that was passed in.
        new LaunchFragmentAction().getActionFromNavItem(item.createNewItemWithBackEnabled(), this);
    }

    @Override
    public int getNavHostFragmentId() {
        // The same id that onBackPressed uses to look up the NavController.
        return R.id.nav_host_fragment;
    }
}

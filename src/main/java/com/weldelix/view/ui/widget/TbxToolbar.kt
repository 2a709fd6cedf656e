/*
 * Builds the app's main toolbar inside a given parent view group and shows or hides its menu
 * button, logo, search box, back and close buttons as the inherited mode changes. Typing in the
 * search box drives a debounce. Each edit cancels the pending runnable on a handler and posts a
 * new one, which starts a search through SearchManager only if enough time has passed, the text is
 * longer than two characters and the search flag is still set. The keyboard search action searches
 * at once, and the search icon opens or shuts the box. The menu button opens or closes the
 * navigation drawer, and the logo leads to the home section.
 */
package com.weldelix.view.ui.widget

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.databinding.TbxMobileToolbarBinding
import com.weldelix.expcore.util.TbxAppBuildTypeExtender
import com.weldelix.expcore.view.ui.util.OnMultipleClickListener
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar
import com.weldelix.fragment.SearchFragment
import com.weldelix.managers.NavigationManager
import com.weldelix.managers.SearchManager
import com.weldelix.util.Functions
import com.weldelix.view.ui.debuginformation.EnterPassword

class TbxToolbar(
        _activity: MainActivity,
        viewGroup: ViewGroup,
        navigationView: NavigationView,
        mDrawer: DrawerLayout
) : TbxCoreToolbar(_activity) {

    companion object {
        /**
         * Click count at which the logo, in debug builds, opens the password dialog instead of
         * navigating home.
         */
        private const val DEBUG_INFORMATION_CLICKS = 4
    }

    //region Members

    private var _ignoreNextSearchEdition: Boolean = false

    private lateinit var _binding : TbxMobileToolbarBinding
    private val _activity: MainActivity
    var navigationView: NavigationView
    /**
     * Built on first read from the binding's toolbar and the drawer, then cached; only this class
     * can set it.
     */
    var actionBarDrawerToggle: ActionBarDrawerToggle? = null
        get() {
            if (field == null)
                field = TbxToolbarDrawerToggle(this, activity, mDrawer, _binding.tbxToolbar)
            return field
        }
        private set

    private val mDrawer: DrawerLayout

    /**
     * Set by a user edit and cleared when a search starts or the keyboard search action fires, so
     * a runnable still queued after either does nothing.
     */
    private var _isSearch: Boolean = false
    private lateinit var _listenerHandler: Handler

    /**
     * Debounce wait in milliseconds, fixed once in the constructor.
     */
    private var _delay: Long = 0
    private var _listenerInput: Runnable? = null

    /**
     * Time of the last user edit of non-empty text, read by the posted runnable.
     */
    private var _lastEditTime: Long = 0

    var searchListener: SearchListener? = null

    //endregion

    //region Constructor

    init {
        this._activity = _activity
        this.navigationView = navigationView
        this.mDrawer = mDrawer

        // The third argument attaches the inflated layout to viewGroup right away.
        _binding = TbxMobileToolbarBinding.inflate(LayoutInflater.from(_activity), viewGroup, true)

        // Created without a looper argument, so it uses the looper of the thread running the
        // constructor, and the debounce runnables run on that thread.
        _listenerHandler = Handler()
        // Example: on a TV device a typed edit waits 3000 ms before searching, elsewhere 1000 ms.
        _delay = (if (Functions.isAndroidTV(activity)) 3000 else 1000).toLong()
        val mgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val searchEdt = _binding.tbxToolbarSearchView
        val searchClearButton = _binding.tbxToolbarSearchIcon

        setupSearchEditor(searchEdt, searchClearButton, this.navigationView, _binding.tbxToolbarMenuAppLogo)

        // The search icon gets its click behaviour, and the search box starts hidden, only when
        // the input method service is available.
        if (mgr != null) {
            setupSearchButtonClean(searchClearButton, searchEdt, _binding.tbxToolbarMenuAppLogo, mgr)
        }

        // Toggles the drawer on the start side depending on whether it is open now.
        _binding.tbxToolbarMenu.setOnClickListener { v: View ->
            if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                mDrawer.closeDrawer(GravityCompat.START)
            } else {
                mDrawer.openDrawer(GravityCompat.START)
            }
        }

        _binding.tbxToolbarBack.setOnClickListener { view -> activity.onBackPressed() }
        _binding.tbxToolbarClose.setOnClickListener { view -> activity.onBackPressed() }

        // In debug builds the logo counts repeated clicks; otherwise one click clears the
        // navigation stack and opens the home section.
        if (TbxAppBuildTypeExtender.isInDebugMode()) {
            _binding.tbxToolbarMenuAppLogo.setOnClickListener(object : OnMultipleClickListener() {
                override fun onMultipleClick(v: View, amount: Int) {
                    // Below the threshold the home section opens without clearing the stack,
                    // unlike the non-debug branch; the cast needs the activity to implement the
                    // password listener.
                    if (amount >= DEBUG_INFORMATION_CLICKS) {
                        EnterPassword.newInstance(_activity as EnterPassword.EnterPasswordListener)
                                .show(_activity.supportFragmentManager, "enter_information")
                    } else {
                        val firstSection = NavigationManager.getHomeSectionUrlOrTheFirst()
                        if (firstSection != null) {
                            _activity.launchSection(firstSection)
                        }
                    }
                }
            })
        } else {
            // If neither a home section nor a first section is found, the click only clears the
            // stack.
            _binding.tbxToolbarMenuAppLogo.setOnClickListener { view ->
                NavigationManager.clearStack()
                NavigationManager.getHomeSectionUrlOrTheFirst()?.let {
                    _activity.launchSection(it)
                }
            }

        }
    }

    /**
     * Switches to searching mode and puts the given text in the box without starting a search;
     * null becomes empty text.
     */
    fun setSearchMode(searchString: String?) {
        mode = TbxCoreToolbar.TbxToolbarMode.SEARCHING
        updateViewAfterModeChanged()

        // Set before setText so the watcher skips the edit this call makes. Only a non-empty edit
        // clears it, so with null or empty text the flag stays set and the next non-empty user
        // edit is the one skipped.
        _ignoreNextSearchEdition = true

        _binding.tbxToolbarSearchView.setText(if (searchString == null) "" else searchString)
        _binding.tbxToolbarSearchView.requestFocus()
    }

    //endregion

    //region Inherited

    override val toolbar: Toolbar
        get() = _binding.tbxToolbar

    /**
     * Each listed mode sets all six views; IGNORE and any other mode leave them as they are and
     * also skip the icon update below.
     */
    override fun updateViewAfterModeChanged() {
        when (mode) {
            TbxCoreToolbar.TbxToolbarMode.MAIN -> {
                _binding.tbxToolbarMenu.visibility = View.VISIBLE
                _binding.tbxToolbarMenuAppLogo.visibility = View.VISIBLE
                _binding.tbxToolbarSearchIcon.visibility = View.VISIBLE
                _binding.tbxToolbarSearchView.visibility = View.GONE
                _binding.tbxToolbarBack.visibility = View.GONE
                _binding.tbxToolbarClose.visibility = View.GONE
            }
            TbxCoreToolbar.TbxToolbarMode.SEARCHING -> {
                _binding.tbxToolbarMenu.visibility = View.VISIBLE
                _binding.tbxToolbarMenuAppLogo.visibility = View.GONE
                _binding.tbxToolbarSearchIcon.visibility = View.VISIBLE
                _binding.tbxToolbarSearchView.visibility = View.VISIBLE
                _binding.tbxToolbarBack.visibility = View.GONE
                _binding.tbxToolbarClose.visibility = View.GONE
                // The icon set here is replaced by the call after the when, which runs for this
                // mode too; since the box was just made visible, the icon ends as the close icon.
                setSearchIcon()
            }
            TbxCoreToolbar.TbxToolbarMode.STACKED -> {
                _binding.tbxToolbarMenu.visibility = View.GONE
                _binding.tbxToolbarMenuAppLogo.visibility = View.VISIBLE
                _binding.tbxToolbarSearchIcon.visibility = View.GONE
                _binding.tbxToolbarSearchView.visibility = View.GONE
                _binding.tbxToolbarBack.visibility = View.VISIBLE
                _binding.tbxToolbarClose.visibility = View.GONE
            }
            TbxCoreToolbar.TbxToolbarMode.STACKED_WITH_CLOSE -> {
                _binding.tbxToolbarMenu.visibility = View.GONE
                _binding.tbxToolbarMenuAppLogo.visibility = View.VISIBLE
                _binding.tbxToolbarSearchIcon.visibility = View.GONE
                _binding.tbxToolbarSearchView.visibility = View.GONE
                _binding.tbxToolbarBack.visibility = View.VISIBLE
                _binding.tbxToolbarClose.visibility = View.VISIBLE
            }
            else -> {
            }
        }

        if (mode !== TbxCoreToolbar.TbxToolbarMode.IGNORE)
            updateSearchIconConfiguration()
    }

    //endregion

    //region Support methods

    private fun updateSearchIconConfiguration() {
        val searchIcon = _binding.tbxToolbarSearchIcon
        val toolbarEdt = _binding.tbxToolbarSearchView
        // A hidden box shows the search icon and a visible box the close icon, so the icon
        // reflects whether the next click opens or shuts the box.
        val searchIconResId = if (toolbarEdt.visibility == View.GONE) R.drawable.ic_menu_search else R.drawable.ic_menu_close_clear_cancel
        searchIcon.setImageResource(searchIconResId)
    }

    /**
     * Clearing the text runs the watcher, whose onTextChanged cancels any pending search and whose
     * afterTextChanged does nothing for empty text.
     */
    fun cleanSearch() {
        _binding.tbxToolbarSearchView.text?.clear()
        searchListener?.searchStringChanged(null)
    }

    /**
     * Behavior in charge of checking changes in the search editor. Every time the text is modified, the behavior resets the timer and waits
     * a delay before launching the search. If during that delay the user removes or adds new chars, the timer resets and waits again.
     * @param toolbarSearchView Edittext that the user uses.
     * @param searchClearButton Search and clean button.
     * @param navigationView Menu navigationview.
     * @param appLogo Application's logo.
     */
    private fun setupSearchEditor(toolbarSearchView: EditText, searchClearButton: ImageView, navigationView: NavigationView, appLogo: ImageView) {
        toolbarSearchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Every change, including programmatic ones and deletions, cancels the runnable that
            // the previous edit posted.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (_listenerInput != null) {
                    _listenerHandler.removeCallbacks(_listenerInput!!)
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Empty text posts nothing, so emptying the box only cancels the pending search.
                if (s.isNotEmpty()) {
                    if (!_ignoreNextSearchEdition) {
                        _isSearch = true
                        _lastEditTime = System.currentTimeMillis()
                        listenerStopTyping(toolbarSearchView, navigationView)
                    } else {
                        //Don't make the search because the edition has been done automatically.
                        _ignoreNextSearchEdition = false
                    }
                }
            }
        })

        // Handles the keyboard's search action with an immediate search and returns false for any
        // other action, so default handling continues.
        toolbarSearchView.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Cleared first so a debounce runnable still queued from typing finds the flag
                // false and does not search a second time.
                _isSearch = false
                (activity as MainActivity).hideKeyboard()
                appLogo.visibility = View.VISIBLE
                searchClearButton.setImageResource(R.drawable.ic_menu_search)
                toolbarSearchView.visibility = View.GONE
                _activity.cleanSideMenu()
                SearchManager.makeNewCleanSearch(toolbarSearchView.text.toString(), activity as MainActivity)
                return@OnEditorActionListener true
            }
            false
        })
    }

    /**
     * Create the behavior in charge of waiting some time for making the searching only when it is necessary and so generate smoothness into the app.
     * @param edt Edittext that the user uses.
     * @param navigationView Menu navigationview.
     */
    private fun listenerStopTyping(edt: EditText, navigationView: NavigationView) {
        // The runnable built on this edit is posted to run _delay later; the edit removed the one
        // of the previous edit.
        _listenerInput = Runnable {
            // Example: with a 1000 ms delay this needs more than 500 ms since the last recorded
            // edit; a runnable posted 1000 ms after that edit meets it.
            if (System.currentTimeMillis() > _lastEditTime + _delay - 500) {
                // Texts of one or two characters never start a search from typing; the keyboard
                // search action has no such limit.
                if (edt.text.length > 2) {
                    // Clearing the flag means no other queued runnable can search again until the
                    // user makes a new non-empty edit.
                    if (_isSearch) {
                        if (_listenerInput != null) {
                            _listenerHandler.removeCallbacks(_listenerInput!!)
                        }
                        SearchFragment.isNewFinder = true
                        _isSearch = false
                        _activity.cleanSideMenu()
                        SearchManager.makeNewCleanSearch(edt.text.toString(), activity as MainActivity)
                    }
                }
            }
        }
        // Kept in _listenerInput so the next edit can cancel it before it runs.
        _listenerHandler.postDelayed(_listenerInput!!, _delay)
    }

    /**
     * Method in charge of setting the behavior of the search icon of the toolbar.
     */

    private fun setupSearchButtonClean(searchClearButton: ImageView, toolbarSearchView: EditText, appLogo: ImageView,
                                       mgr: InputMethodManager) {
        // The icon is chosen from the visibility before the toggle below, so hidden-to-visible
        // shows the close icon and the reverse shows the search icon.
        searchClearButton.setOnClickListener { view ->
            searchClearButton.setImageResource(if (toolbarSearchView.visibility == View.GONE) {
                R.drawable.ic_menu_close_clear_cancel
            } else {
                R.drawable.ic_menu_search
            })
            toolbarSearchView.visibility = if (toolbarSearchView.visibility == View.GONE) View.VISIBLE else View.GONE
            // Clearing the text on every toggle runs the watcher, which cancels any pending search
            // and posts none.
            toolbarSearchView.setText("")
            // Closing restores the logo and hides the keyboard from whichever view has focus, if
            // any; opening hides the logo, focuses the box and forces the keyboard up.
            if (toolbarSearchView.visibility == View.GONE) {
                appLogo.visibility = View.VISIBLE
                if (activity.currentFocus != null) {
                    mgr.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
                }
            } else {
                appLogo.visibility = View.GONE
                toolbarSearchView.requestFocus()
                mgr.showSoftInput(toolbarSearchView, InputMethodManager.SHOW_FORCED)
            }
        }
        // Sets the starting state of the box, so the first click on the icon opens it.
        toolbarSearchView.visibility = View.GONE
    }

    /**
     * Picks icons the other way round from updateSearchIconConfiguration: a hidden box gets the
     * close icon and a visible one the search icon.
     */
    private fun setSearchIcon() {
        val searchIconResId = if (_binding.tbxToolbarSearchView.visibility == View.GONE) R.drawable.ic_menu_close_clear_cancel else R.drawable.ic_menu_search
        _binding.tbxToolbarSearchIcon.setImageResource(searchIconResId)
    }

    /**
     * Callback for changes of the search string; the only call in this class passes null after the
     * box is cleared.
     */
    interface SearchListener {
        fun searchStringChanged(searchString: String?)
    }

    //endregion
}

/*
 * Inflates the app's data-binding layouts through DataBinderMapperImpl, using a plain Application
 * and a Material theme. For each layout it checks that the generated BindingImpl class follows
 * from the layout name. It also checks that two bindings carry values between views and variables:
 * the header item's selected flag, and the sign-in form's two-way fields and error message.
 */
package com.weldelix.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.weldelix.DataBinderMapperImpl
import com.weldelix.R
import com.weldelix.viewmodel.UserSignViewModel
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's layouts inflate through the data-binding mapper to their bindings, and the bindings
 * carry their variables to the views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    /**
     * As a getter, this makes a fresh inflater on each use. The Material theme is what lets
     * widgets such as TextInputLayout inflate.
     */
    private val inflater: LayoutInflater
        get() = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_NoActionBar)
        )

    /**
     * Bare layout names, without the mapper's layout/ prefix or _0 suffix. A name added here must
     * also follow the class-naming rule checked below.
     */
    private val layouts = listOf(
        "carousel_article_list_item_horizontal", "carousel_article_list_item_horizontal_highlight",
        "carousel_article_list_item_vertical", "debug_information_fragment", "dialog_country_selector",
        "dialog_country_selector_list_item", "dialog_edit_text_entry", "dialog_html_fullscreen",
        "dialog_profile_add_edit", "dialog_profile_cta", "epg", "fragment_auth_code", "fragment_auth_landing",
        "fragment_auth_pre_landing", "fragment_dev_test_controls", "fragment_device_list",
        "fragment_device_list_item", "fragment_full_player", "fragment_login_tve", "fragment_recover_pwd",
        "fragment_sign", "fragment_signin", "fragment_signup", "fragment_splash",
        "fragment_subscription_plan_detail", "fragment_subscription_plan_list", "fragment_user_preferences",
        "fragment_webview", "idp_grid_item", "rating_description_item", "search", "section_component_html",
        "section_component_iframe", "subscription_plan_list_item", "tag_item", "tbx_mobile_toolbar",
        "tbx_side_menu", "tbx_side_menu_header", "uc_carousel_double_item", "uc_carousel_item_inner",
        "uc_carousel_item_outer", "uc_carousel_item_see_more", "uc_section_nav_carousel",
        "uc_section_nav_carousel_item", "uc_section_nav_grid", "uc_section_nav_grid_item",
        "uc_section_nav_header", "uc_section_nav_header_item", "unity_component_banner",
        "unity_component_banner_item", "unity_component_carousel", "user_preferences_list_item"
    )

    @Test
    fun everyLayoutInflatesToItsBinding() {
        val mapper = DataBinderMapperImpl()
        for (name in layouts) {
            // The mapper keys a layout as layout/<name>_0 and answers 0 for a key it does not
            // know.
            val layoutId = mapper.getLayoutId("layout/${name}_0")
            assertNotEquals(name, 0, layoutId)
            // A null parent with attachToParent false inflates the view detached.
            val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, null, false)
            // Each underscore-separated word is capitalised and joined, then BindingImpl is added;
            // for example, tag_item gives TagItemBindingImpl.
            val expected = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(expected, binding.javaClass.simpleName)
            // Runs each binding once, so an expression that throws with unset variables fails the
            // test.
            binding.executePendingBindings()
        }
    }

    @Test
    fun selectedFlagReachesTheHeaderItemViews() {
        val binding = UcSectionNavHeaderItemBinding.inflate(inflater)
        // Setting selected to true must show the mark and mark the title as selected once the
        // bindings run.
        binding.selected = true
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.vScsnhiSelectedMark.visibility)
        assertEquals(true, binding.tvScsnhiTitle.isSelected)

        binding.selected = false
        binding.executePendingBindings()
        // When cleared, the mark becomes GONE rather than INVISIBLE.
        assertEquals(View.GONE, binding.vScsnhiSelectedMark.visibility)
    }

    @Test
    fun signInFormWritesTheFieldsAndShowsTheViewModelsError() {
        // A hand-driven LifecycleOwner. LiveData observers in the binding are only active at
        // STARTED or later, so the owner is moved to RESUMED before the view model is bound.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val viewModel = UserSignViewModel(RuntimeEnvironment.getApplication())
        val binding = FragmentSigninBinding.inflate(inflater)
        binding.lifecycleOwner = owner
        binding.viewModel = viewModel
        binding.executePendingBindings()

        // Two-way binding writes the typed text straight into the view model's email and pwd
        // values.
        binding.etFsigninEmail.setText("user@example")
        binding.etFsigninPswd.setText("secret")
        assertEquals("user@example", viewModel.email.value)
        assertEquals("secret", viewModel.pwd.value)

        // The address lacks a domain suffix, and the test expects the click to set an email error.
        // executePendingBindings then pushes that error to the views.
        binding.btFsigninSignin.performClick()
        binding.executePendingBindings()
        // TextInputLayout holds its EditText inside an inner frame, so the layout is two parents
        // up.
        val emailLayout = binding.etFsigninEmail.parent.parent as TextInputLayout
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.sign_error_email_invalid),
            emailLayout.error?.toString()
        )
    }
}

/*
 * Runs a provider sign-in flow. The user picks a country, then an identity provider from a
 * two-column grid, and the view model supplies a WebView and a path to load. The fragment places
 * that WebView in its container and installs a new WebViewClient for each emitted path. Every
 * finished page URL goes to processUrl, and web errors on the requested path reset the view mode
 * and show an alert. A successful async result either pops the back stack or reports the login
 * with its extra info, and cookies, cache and history are cleared on destroy.
 */
package com.weldelix.view.ui

import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.R
import com.weldelix.databinding.FragmentLoginTveBinding
import com.weldelix.expcore.extension.itemSeparatorWidth
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.bootstrap.Country
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.view.adapter.IdpGridViewAdapter
import com.weldelix.view.ui.widget.TbxCountrySelector
import com.weldelix.viewmodel.LoginTveViewModel
import com.orhanobut.logger.Logger
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL

class FragmentLoginTve : TbxFragmentWithAsync<FragmentLoginTveBinding, LoginTveViewModel>() {

    override val layoutId: Int = R.layout.fragment_login_tve

    override val mViewModel: LoginTveViewModel by viewModels()

    override fun onDestroy() {
        super.onDestroy()
        // Drop the provider session left in the web view
        CookieManager.getInstance().removeAllCookies(null)
        // The safe calls mean cache and history are left alone when the view model holds no
        // WebView at this point.
        mViewModel.webView().value?.clearCache(true)
        mViewModel.webView().value?.clearHistory()
    }

    override fun observeViewModel(viewModel: LoginTveViewModel) {
        super.observeViewModel(viewModel)
        viewModel.webView().observe(viewLifecycleOwner){ webView ->
            mBinding?.fragLoginTveWebViewContainer?.addView(webView.apply { (parent as? android.view.ViewGroup)?.removeView(this) })
        }

        viewModel.selectedCountryIDP.observe(viewLifecycleOwner) {
            // A null selection or a null provider list leaves the current grid adapter in place.
            it ?: return@observe
            val listIDP = it.idp ?: return@observe
            mBinding?.fragLoginTveGridIdp?.adapter = IdpGridViewAdapter(listIDP, viewModel)
        }
        viewModel.loginWithPath.observe(viewLifecycleOwner) { path ->

            val path = path ?: ""
            showLoading(true)
            // Each new path replaces the previous client, so error filtering and page handling
            // always use the latest path.
            mViewModel.webView().value?.webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    val failingUrl = request.url.toString()
                    if (failingUrl.contains(path)) {
                        onReceivedError(viewModel)
                    }
                }

                // Legacy callback used by older WebView versions, with the same path filter.
                @Deprecated("Deprecated in Java")
                override fun onReceivedError(
                    view: WebView, errorCode: Int, description: String, failingUrl: String,
                ) {
                    if (failingUrl.contains(path)) {
                        onReceivedError(viewModel)
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.d("[onPageFinished] path: $url")
                    // If the URL cannot be parsed or processUrl reports an encoding problem, the
                    // view model is switched to WEB_VIEW mode instead of failing.
                    try {
                        viewModel.processUrl(URL(url))
                    } catch (e: MalformedURLException) {
                        Logger.e(e, "TVE MalformedURLException")
                        viewModel.changeViewMode(LoginTveViewModel.ViewMode.WEB_VIEW)
                    } catch (e: UnsupportedEncodingException) {
                        Logger.e(e, "TVE UnsupportedEncodingException")
                        viewModel.changeViewMode(LoginTveViewModel.ViewMode.WEB_VIEW)
                    }
                    // Runs after every finished page, including intermediate redirects, so the
                    // spinner may toggle several times per login.
                    showLoading(false)
                }
            }
            // Set before loadUrl so the first page already runs with JavaScript.
            mViewModel.webView().value?.settings?.setJavaScriptEnabled(true)

            mViewModel.webView().value?.loadUrl(path)

        }
    }

    override fun removeObserveViewModel(viewModel: LoginTveViewModel) {
        super.removeObserveViewModel(viewModel)
        viewModel.selectedCountryIDP.removeObservers(this)
        viewModel.loginWithPath.removeObservers(this)
    }

    override fun bindContent(binding: FragmentLoginTveBinding) {

        binding.viewModel = mViewModel
        // Resets login state every time the content is bound.
        mViewModel.initNewLogin()

        binding.fragLoginTveGridIdp.also {
            it.layoutManager = GridLayoutManager(it.context, 2, RecyclerView.VERTICAL, false)
            it.setHasFixedSize(false)
            it.itemSeparatorWidth(16)
        }

        val mainActivity = getMainActivity()
        // The country selector gets a listener only when hosted by MobileMainActivity, because it
        // needs that activity's fragment manager.
        if (mainActivity is MobileMainActivity) {
            val fm = mainActivity.supportFragmentManager
            binding.fragLoginTveCountrySelect.listener = (object :
                TbxCountrySelector.ITbxCountrySelectorListener {
                override fun getFragmentManager(): FragmentManager = fm

                override fun onCountrySelected(country: Country) {
                    mViewModel.setCurrentCountry(country)
                }
            })
        }
    }


    override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
        super.onAsyncProcessStatusSuccess(data)
        data?.let {
            // The process id is matched against the enum's ordinal.
            if (it.processId == LoginTveViewModel.ProcessType.LOGIN_TVE_FULL_DEVICE_BACK.ordinal) {
                activity?.supportFragmentManager?.popBackStack()
                hideKeyboard()
            } else {

                // Only non-empty extra info counts as a login. The flags are set before
                // reportSuccessLogin, and a null or empty value reports nothing.
                it.extraInfo?.let {
                    if (it.isNotEmpty()) {
                        hideKeyboard()
                        ExpRuntimeDataManager.RSD.SHOW_SUBSCRIPTION_AFTER_LOGIN.setValue(false)
                        ExpRuntimeDataManager.RSD.IS_LOGGED_WITH_TVE.setValue(true)
                        AuthManager.reportSuccessLogin(it)
                    }
                }
            }
            // Reached on both branches whenever data is non-null.
            mViewModel.changeViewMode(LoginTveViewModel.ViewMode.NONE)
        }
    }

    /**
     * Shared by both error callbacks. It resets the mode, shows the error alert and hides loading.
     */
    private fun onReceivedError(viewModel: LoginTveViewModel) {
        viewModel.changeViewMode(LoginTveViewModel.ViewMode.NONE)
        showAlertDialog(true, R.string.alert_dialog_error)
        showLoading(false)
    }
}

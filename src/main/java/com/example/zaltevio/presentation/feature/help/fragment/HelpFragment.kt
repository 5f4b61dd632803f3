/*
 * Shows a help web page inside the screen, with either a tab strip or a back button depending on
 * the type passed in its arguments. initUi sets up the header, sets up the WebView and its client,
 * and starts loading the page. Failed loads hide the page group and show the error group. The
 * refresh button swaps the two groups back and loads the page again. onStop swaps in a plain
 * client so that errors no longer switch the screens.
 */
package com.example.zaltevio.presentation.feature.help.fragment

import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentHelpBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragment
import com.example.zaltevio.presentation.base.baseView.NavigationBar
import com.example.zaltevio.presentation.feature.help.viewmodel.HelpViewModel
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingTabView

class HelpFragment : BaseFragment<HelpViewModel>(
    layoutResource = R.layout.fragment_help
) {

    /**
     * Resolved from DI only on the first read of viewModel, through the delegate below.
     */
    private val lazyViewModel = lazy { DI.app.helpViewModel() }
    private val URL: String = "https://saas.vendor.example/.well-known/dss-configuration/dssclienthelp.html"

    private val binding by viewBinding(FragmentHelpBinding::bind)

    /**
     * TAB shows the tab strip and highlights the Help item in the navigation bar. Any other value,
     * including no argument, shows the back button.
     */
    enum class HelpFragmentType {
        TAB,
        MAIN
    }

    /**
     * From API 33 the typed getSerializable overload is used. Older versions use a safe cast, so a
     * missing or wrong argument gives null.
     */
    override fun initUi(savedInstanceState: Bundle?) {
        val toolBarType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(TOOLBAR_TYPE, HelpFragmentType::class.java)
        } else {
            arguments?.getSerializable(TOOLBAR_TYPE) as? HelpFragmentType
        }

        if (toolBarType == HelpFragmentType.TAB) {
            currentActivity?.showNavigateBar(NavigationBar.NavigationBarTabs.HELP)
            binding.back.isVisible = false
            binding.helpTab.isVisible = true
            // A single tab whose custom view only shows the help title.
            val tab = binding.helpTab.newTab()
            val tabView = SettingTabView(requireContext()).apply {
                text = getString(R.string.menu_help)
            }
            tab.customView = tabView
            binding.helpTab.addTab(tab)

        } else {
            binding.back.isVisible = true
            binding.back.setOnClickListener {
                viewModel.onBackPressed()
            }

            // Invisible rather than gone, so the strip still takes up layout space.
            binding.helpTab.isInvisible = true
        }

        binding.webView.run {
            webChromeClient = WebChromeClient()
            settings.javaScriptEnabled = true
            // Each load goes to the network instead of the cache, so the page is never served
            // stale.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewClient =  object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    super.onReceivedError(view, request, error)
                    showError()
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?,
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)

                    // A 404 response does not switch to the error screen
                    if (errorResponse?. statusCode != 404) {
                        showError()
                    }
                }

                    override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?,
                ) {
                    // The base implementation cancels the load, so the page does not open over an
                    // invalid certificate.
                    super.onReceivedSslError(view, handler, error)
                    showError()
                }
            }

            loadUrl(URL)
        }

        // Retry: show the page group again before reloading, so a new failure can hide it again.
        binding.refreshButton.setOnClickListener {
            hideError()
            binding.webView.loadUrl(URL)
        }
    }

    override fun initViewModel() = Unit

    override val viewModel: HelpViewModel by lazyViewModel

    override fun onStop() {
        super.onStop()

        // Plain client: load errors no longer switch to the error screen
        binding.webView.webViewClient = object : WebViewClient() {}
    }

    private fun hideError() {
        binding.webViewGroup.isVisible = true
        binding.errorGroup.isVisible = false
    }

    private fun showError() {
        // The two groups are always toggled together, so only one of them shows at a time.
        binding.webViewGroup.isVisible = false
        binding.errorGroup.isVisible = true
    }

    companion object {

        /**
         * The type is kept in the fragment arguments, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(toolBarType: HelpFragmentType) =
            HelpFragment().apply {
                arguments = bundleOf(
                    TOOLBAR_TYPE to toolBarType,
                )
            }

        const val TOOLBAR_TYPE: String = "TOOLBAR_TYPE"
    }
}

/*
 * Collects a server host, an optional port and an application name from three input views, checks
 * each as the user types, and when the ready button is tapped builds an https URL and passes it,
 * with the user name from the arguments, to the view model. The text watchers write the raw text
 * and validity flags into fragment fields, and the ready handler reads those fields. Error and
 * warning events from the view model are shown as dialogs.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.enterUrl

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.urlValidator
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentEnterServerNameBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showYellowWarningAlert

class EnterServerUrlFragment : BaseFragmentWithAppToolbar<EnterServerUrlViewModel>(R.layout.fragment_enter_server_name) {

    override val viewModel: EnterServerUrlViewModel by lazy { DI.app.enterServerUrlViewModel() }
    override val showProgress: LiveData<Boolean>
        get() = viewModel.showProgress
    /**
     * An empty port counts as valid because getUrl falls back to BASE_PORT, while host and app
     * start invalid until the user types something acceptable.
     */
    private var isValidUrl: Boolean = false
    private var isValidPort: Boolean = true
    private var isValidApp: Boolean = false
    private var url: String = ""
    private var port: String = ""
    private var app: String = ""

    // Builds "https://<host>:<port or 443>/<app>/"
    private fun getUrl(): String = "${START_URL}${url}:${port.ifEmpty { BASE_PORT }}/${app}/"
    private val binding: FragmentEnterServerNameBinding by viewBinding(FragmentEnterServerNameBinding::bind)

    private val nameUser by lazy {
        // Falls back to an empty string when the fragment was created without arguments or without
        // the key set by getInstance.
        arguments?.getString(NAME_DSS_USER) ?: ""
    }

    override fun initUi(savedInstanceState: Bundle?) = with(binding) {

        serverUrl.apply {
            setHintText(getString(R.string.server_enter_url))
            editText.addTextChangedListener(object :
                    TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun afterTextChanged(p0: Editable?) {
                        p0.toString().let {
                            // Each text change sets the view's click listener again, replacing the
                            // previous one, so the listener only exists after the first edit.
                            this@apply.setOnClickListener {
                                clearError()
                            }
                            // The validator is given the host with the scheme prepared, matching
                            // how getUrl builds the final address; empty text is rejected before
                            // the validator runs.
                            isValidUrl = it.isNotEmpty() && "$START_URL${it}".urlValidator()
                            url = it
                        }
                    }
                })
        }

        serverPort.apply {
            setHintText(getString(R.string.server_enter_port))
            this.setOnClickListener {
                clearError()
            }
            this.setInputMode(BaseInputWithInfoView.InputTypeCodeEnum.NUMBER)
            editText.addTextChangedListener(object :
                    TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun afterTextChanged(p0: Editable?) {
                        p0.toString().let {
                            // matches requires the whole text to fit, so "8443" passes but "84 43"
                            // fails; empty stays valid because of the 443 fallback.
                            isValidPort = if (it.isNotEmpty()) REGEX_PORT.toRegex().matches(it) else true
                            port = it
                        }
                    }
                })
        }

        serverAppName.apply {
            setHintText(getString(R.string.server_enter_app_name))
            this.setOnClickListener {
                clearError()
            }
            editText.addTextChangedListener(object :
                    TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun afterTextChanged(p0: Editable?) {
                        p0.toString().let {
                            // REGEX_URL alone also matches an empty string, so the isNotEmpty
                            // check is what rejects a blank app name; a space anywhere fails the
                            // match.
                            isValidApp = it.isNotEmpty() && REGEX_URL.toRegex().matches(it)
                            app = it
                        }
                    }
                })
        }

        ready.setOnClickListener {
            // The flags change only in the watchers, so a field that was never edited keeps its
            // initial value here.
            if (isValidUrl && isValidPort && isValidApp) {
                // Both branches refresh the field error marks first, so the marks match the flags
                // the decision was made on.
                setTitleColorByValid()
                viewModel.goNext(getUrl(), nameUser, it.context)
            } else {
                setTitleColorByValid()
                showErrorDialog(
                    activity?.supportFragmentManager,
                    getString(R.string.error_check_value_in_field)
                )
            }
        }

        appToolbar.onBackIconClick = {
            viewModel.onBackPressed()
        }
    }

    override fun initViewModel() {
        subscribe(viewModel.showErrorModel) {
            showErrorDialog(
                activity?.supportFragmentManager,
                it.operation,
                it.description
            )
        }
        subscribe(viewModel.showBindingError) {
            showErrorDialog(
                activity?.supportFragmentManager,
                it.operation,
                it.description
            ) { viewModel.onBackPressed() }
        }
        subscribe(viewModel.showCancelPinAlert) {
            showYellowWarningAlert(activity?.supportFragmentManager, it)
        }
    }

    private fun setTitleColorByValid() {
        // An invalid field gets an empty error text and a valid one is cleared, so each tap resets
        // the marks from the current flags.
        if (isValidUrl) binding.serverUrl.clearError() else binding.serverUrl.setErrorText("")
        if (isValidPort) binding.serverPort.clearError() else binding.serverPort.setErrorText("")
        if (isValidApp) binding.serverAppName.clearError() else binding.serverAppName.setErrorText("")
    }

    companion object {
        /**
         * Creates the fragment with the user name stored under NAME_DSS_USER, which nameUser reads
         * lazily on first use.
         */
        fun getInstance(name: String) = EnterServerUrlFragment().apply {
            arguments = bundleOf(
                NAME_DSS_USER to name
            )
        }

        const val START_URL = "https://"
        const val NAME_DSS_USER = "NAME_DSS_USER"
        const val BASE_PORT = "443"
        private const val REGEX_PORT = "[0-9()]{1,6}\\b"
        private const val REGEX_URL = "([-a-zA-Z0-9()@:%_+.~#?&/=]*)"
    }
}

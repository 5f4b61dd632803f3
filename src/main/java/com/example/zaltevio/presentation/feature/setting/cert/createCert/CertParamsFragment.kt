/*
 * Shows the certificate parameter choices as four spinners that are driven by the view model's
 * list of states, and sends the user's picks back to the view model. initViewModel first passes
 * the kid and name arguments to initCertParams, then subscribes to the states. Each state picks
 * one info view, and populateIfNeed refills that view's spinner. The ready button reports the
 * client key spinner position and then calls onNextPress. On success the screen shows a toast and
 * goes back; on error it shows the error description.
 */
package com.example.zaltevio.presentation.feature.setting.cert.createCert

import android.os.Bundle
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentCertParamsBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.cert.ClientKeyOptionState
import com.example.zaltevio.domain.models.settings.cert.State
import com.example.zaltevio.domain.models.settings.cert.TemplateState
import com.example.zaltevio.domain.models.settings.cert.UserState
import com.example.zaltevio.domain.models.settings.cert.VerificationCenterState
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.baseView.fillData

class CertParamsFragment : BaseFragmentWithAppToolbar<CertParamsViewModel>(R.layout.fragment_cert_params) {

    companion object {

        const val KID_FOR_DEVICE_BINDING = "KID_FOR_DEVICE_BINDING"
        const val NAME_ACCOUNT = "NAME_ACCOUNT"

        fun newInstance(kidForDeviceBinding: String, nameAccount: String): CertParamsFragment = CertParamsFragment().apply {
            arguments = bundleOf(
                KID_FOR_DEVICE_BINDING to kidForDeviceBinding,
                NAME_ACCOUNT to nameAccount
            )
        }
    }

    /**
     * Falls back to an empty string when the fragment has no arguments or no such key, for example
     * when it was not created through newInstance.
     */
    val kid by lazy { arguments?.getString(KID_FOR_DEVICE_BINDING) ?: "" }

    val name by lazy { arguments?.getString(NAME_ACCOUNT) ?: "" }

    val binding by viewBinding(FragmentCertParamsBinding::bind)

    override val showProgress: LiveData<Boolean> get() = viewModel.showProgress

    override val viewModel by lazy { DI.app.certParamsViewModel() }

    override fun initUi(savedInstanceState: Bundle?) {
        binding.ready.setOnClickListener {
            // Called before onNextPress, so the client key position at the moment of the press is
            // passed on first.
            viewModel.onClientKeyOptionChanged(binding.clientKeyInfo.selectedItemPosition)
            // True only when the kid argument exists and is non-empty. It reads the arguments
            // directly, but the result matches kid.isNotEmpty().
            val isCredentialsNeed = getArguments()
                ?.getString(KID_FOR_DEVICE_BINDING)
                .isNullOrEmpty().not()
            viewModel.onNextPress(isCredentialsNeed)
        }

        binding.appToolbar.onBackIconClick = {
            viewModel.onBackPressed()
        }
    }

    override fun initViewModel() = with(binding) {
        viewModel.initCertParams(kid, name)

        subscribe(viewModel.states) {
            // Each state picks the info view of its type. That view's spinner is refilled, and the
            // view's enabled flag is set from the result of populateIfNeed.
            it.forEach { state ->

                when (state) {
                    is VerificationCenterState -> caInfo
                    is ClientKeyOptionState -> clientKeyInfo
                    is TemplateState -> signatureInfo
                    is UserState -> accountInfo
                }.apply {
                    this.setSpinnerEnabled(spinner.populateIfNeed(state))
                }
            }
        }

        subscribe(viewModel.showSuccess) {
            requireContext().toast(it)
            viewModel.onBackPressed()
        }

        subscribe(viewModel.showErrorModel) {
            requireContext().toast(it.description)
        }

        subscribe(viewModel.enableButton) {
            ready.isEnabled = it
        }
    }

    // Fills the spinner with the state's values; returns whether the spinner should be selectable
    fun AppCompatSpinner.populateIfNeed(state: State): Boolean {
        // For UserState, if both kid and name were given (for example "a" and "b"), fromTransport
        // is true and the spinner stays locked even with three values. In every other case a
        // spinner is enabled only when it has two or more values.
        val needTurnOn = if (state is UserState) {
            val fromTransport = kid.isNotEmpty() && name.isNotEmpty()
            fromTransport.not() && state.values.size > 1
        } else {
            state.values.size > 1
        }
        // Drops the previous listener before fillData repopulates the spinner and wires up a new
        // callback to onStateChanged.
        onItemSelectedListener = null
        fillData(state.values, state.selectedPosition, isEnabled = needTurnOn) {
            viewModel.onStateChanged(state, it)
        }

        if (state is ClientKeyOptionState) {
            // An empty list of client key options marks that view as not available.
            binding.clientKeyInfo.isNotAvailable(state.values.isEmpty())
        }

        return needTurnOn
    }
}

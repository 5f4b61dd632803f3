/*
 * Offers a choice between setting a PIN and going on without one, and passes the choice to
 * ProtectionSelectTypeViewModel when the accept button is tapped. The accept button is enabled
 * only while one of the two options is checked. checkRadioButtons recomputes this on each option
 * tap and in onStart.
 */
package com.example.zaltevio.presentation.feature.auth.protectionSelectType

import android.os.Bundle

import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentSelectProtectionBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress

class ProtectionSelectTypeFragment :
    BaseFragmentWithoutBlockProgress<ProtectionSelectTypeViewModel>(R.layout.fragment_select_protection) {

    private val binding by viewBinding(FragmentSelectProtectionBinding::bind)

    /**
     * Created on first use through DI.app.
     */
    override val viewModel by lazy {
        DI.app.protectionSelectTypeViewModel()
    }

    override fun initViewModel() {
    }

    override fun initUi(savedInstanceState: Bundle?) {

        // Each checked option triggers its own view model call.
        binding.acceptProtection.setOnClickListener {
            if (binding.pinCodeAction.isChecked) {
                viewModel.moveToSetProtection()
            }
            if (binding.withoutPinCodeAction.isChecked) {
                viewModel.moveWithoutProtection()
            }
        }

        binding.pinCodeAction.setOnClickListener {
            checkRadioButtons()
        }

        binding.withoutPinCodeAction.setOnClickListener {
            checkRadioButtons()
        }
    }

    /**
     * Recomputing the enabled state here makes the button match whatever checked state the options
     * already have when the screen starts.
     */
    override fun onStart() {
        super.onStart()
        checkRadioButtons()
    }

    private fun checkRadioButtons() {
        binding.acceptProtection.isEnabled =
            binding.pinCodeAction.isChecked || binding.withoutPinCodeAction.isChecked
    }
}

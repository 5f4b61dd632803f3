/*
 * Sets up a debug screen that shows a fixed build label with a copy button, demo setups of the
 * custom code and PIN inputs, and a group of test buttons. The log-share button passes the work to
 * DebugViewModel. initUi calls afterInit at its end, which publishes the log folder path.
 * initViewModel subscribes to that path and writes it into logFolderText.
 */
package com.example.zaltevio.presentation.feature.debug

import android.os.Bundle

import com.example.zaltevio.R
import com.example.zaltevio.app.utils.copyInBuffer
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentDebugBinding
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView
import com.example.zaltevio.presentation.base.dialog.showDeleteDialog
import com.example.zaltevio.di.DI

class DebugFragment() : BaseFragmentWithAppToolbar<DebugViewModel>(R.layout.fragment_debug) {

    /**
     * The view model is made by the DI graph on first access, from whichever of initUi or
     * initViewModel touches it first.
     */
    override val viewModel: DebugViewModel by lazy { DI.app.debugViewModel() }

    val binding: FragmentDebugBinding by viewBinding(FragmentDebugBinding::bind)

    override fun initUi(savedInstanceState: Bundle?) {
        binding.commitText.setText("1.18-8ff234c7-v48.apk")
        binding.copyCommit.setOnClickListener {
            // Reads the field's text when clicked, so it copies whatever the field holds then, not
            // only the preset label.
            context?.copyInBuffer(binding.commitText.text.toString())
        }
        binding.codeView.editText.setText("Teest")
        binding.codeView.apply {
            setHintText("Hint")
            setInfoText("InfoText")
            // The code input is shown read-only, with preset text, hint, info text and numeric
            // input mode.
            setEnabledState(false)
            setInputMode(BaseInputWithInfoView.InputTypeCodeEnum.NUMBER)
        }
        binding.shareLogs.setOnClickListener {
            viewModel.shareFiles(requireContext())
        }
        binding.shareLogsRed.setOnClickListener {
            showDeleteDialog(
                activity?.supportFragmentManager,
                "1231",
                onDismiss = {

                }
            )

        }
        // Turns off all four buttons, this one included, and nothing in this fragment turns them
        // back on.
        binding.shareLogsSecondary.setOnClickListener {
            binding.shareLogs.isEnabled = false
            binding.shareLogsSecondary.isEnabled = false
            binding.shareLogsRed.isEnabled = false
            binding.shareLogsOutline.isEnabled = false
        }
        binding.inputPin.apply {
            setMaxPasswordLength(6)
            setHintText("Ololo")
            setInfoText("Max length 6 points")
            // Any edit to the PIN clears its error state, so an error shows only until the user
            // types again.
            addTextChangeListener(block = {
                clearError()
            })
        }
        // Publishes the log path, which the subscription in initViewModel then shows on screen.
        viewModel.afterInit()
    }

    override fun initViewModel() {
        viewModel.logFolderPath.subscribe {
            binding.logFolderText.setText(it)
        }
    }
}

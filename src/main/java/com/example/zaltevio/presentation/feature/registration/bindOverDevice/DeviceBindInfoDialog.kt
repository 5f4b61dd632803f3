/*
 * Presents a two-button dialog: cancel only dismisses it, while confirm runs a caller-supplied
 * callback and then dismisses it. onResume sizes the window from optional width and height bounds
 * passed to the constructor, and onViewCreated gives the window a transparent background.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.dpToPx
import com.example.zaltevio.databinding.FragmentDeviceBindingInfoBinding

class DeviceBindInfoDialog(
    private val newWidth: Int? = null,
    private val newHeight: Int? = null
) : DialogFragment() {

    /**
     * Defaults to a no-op, so confirm still dismisses when the caller sets nothing; assign it
     * before the user can tap confirm.
     */
    var onConfirmButtonClicked: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup? ,
        savedInstanceState: Bundle ?
    ): View {
        val view = inflater.inflate(R.layout.fragment_device_binding_info, container, false)
        view.apply {
            val binding = FragmentDeviceBindingInfoBinding.bind(this)
            binding.cancelButton.setOnClickListener {
                dismiss()
            }
            binding.confirmButton.setOnClickListener {
                onConfirmButtonClicked.invoke()
                dismiss()
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Size the dialog relative to the given bounds, or fall back to fixed dp sizes
        val width = newWidth?.minus(
            requireContext().dpToPx(32f)
        ) ?: requireContext().dpToPx(312f)
        // Height follows the same rule as width: with newHeight 2000 and dpToPx(260f) returning
        // 780, the window is 1220 pixels tall; a null newHeight gives dpToPx(650f) instead.
        val height = newHeight?.minus(
            requireContext().dpToPx(260f)
        ) ?: requireContext().dpToPx(650f)
        dialog?.window?.apply {
            val params = attributes
            params.width = width
            params.height = height
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

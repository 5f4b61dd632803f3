/*
 * Presents a cancel/confirm dialog with a nullable confirm callback and only a width bound, since
 * the height is a fixed dpToPx(400f). Confirm invokes the callback if one is set and then
 * dismisses, while cancel only dismisses. onResume resizes the window each time the dialog
 * resumes.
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
import com.example.zaltevio.databinding.FragmentDeviceBindingInfo2Binding

class DeviceBindInfoDialog2(
    private val newWidth: Int? = null,
) : DialogFragment() {

    /**
     * Null by default; the safe call in the confirm listener skips it when unset, and dismissal
     * happens either way.
     */
    var onConfirmButtonClicked: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup? ,
        savedInstanceState: Bundle ?
    ): View {
        val view = inflater.inflate(R.layout.fragment_device_binding_info_2, container, false)
        view.apply {
            val binding = FragmentDeviceBindingInfo2Binding.bind(this)
            binding.confirmButton.setOnClickListener {
                onConfirmButtonClicked?.invoke()
                dismiss()
            }
            binding.cancelButton.setOnClickListener { dismiss() }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Width relative to the given bound, or a fixed dp width; height is always fixed
        val width =
            newWidth?.minus(requireContext().dpToPx(32f)) ?: requireContext().dpToPx(312f)
        dialog?.window?.apply {
            val params = attributes
            // With newWidth 1080 and dpToPx(32f) returning 84, this is 996; a null newWidth gives
            // dpToPx(312f) instead.
            params.width = width
            params.height = requireContext().dpToPx(400f)
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/*
 * Shows a dialog inflated from steps_update_dialog whose confirm button runs a callback supplied
 * by the caller and then closes the dialog. onCreateView inflates the view and wires the button.
 * onViewCreated makes the window background transparent. onResume fixes the window size.
 */
package com.example.zaltevio.presentation.feature.auth

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.dpToPx
import com.example.zaltevio.databinding.StepsUpdateDialogBinding

class StepsUpdateDialog: DialogFragment() {

    /**
     * This is read only when the button is tapped, so it can be assigned after the dialog is
     * created. By default it does nothing.
     */
    var onConfirmButtonClicked: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return StepsUpdateDialogBinding.bind(
            inflater.inflate(R.layout.steps_update_dialog, container, false)
        ).apply {
            confirmButton.setOnClickListener {
                onConfirmButtonClicked()
                dismiss()
            }
        }.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume and makes the window 312 dp by 312 dp, converted to pixels for
        // the current display.
        dialog?.window?.setLayout(
            requireContext().dpToPx(312f),
            requireContext().dpToPx(312f)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

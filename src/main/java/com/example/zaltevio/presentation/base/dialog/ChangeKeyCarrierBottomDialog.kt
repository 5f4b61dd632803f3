/*
 * Bottom sheet that lets the user pick a key container type from a string array resource and
 * passes the choice to a listener. The listener is held only in a field that showDialogWithParam
 * sets before calling showDialog, not in the arguments bundle.
 */
package com.example.zaltevio.presentation.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.R
import com.example.zaltevio.databinding.DialogChangeKeyCarrierBinding
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType

/**
 * Create through showDialogWithParam, which attaches the listener
 * before showing.
 */
class ChangeKeyCarrierBottomDialog : BaseBottomDialogFragment() {

    /**
     * Stays null if the dialog is created without showDialogWithParam, and then Completed only
     * dismisses.
     */
    private var onCreateRequestAction: ((ClientKeyContainerType) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogChangeKeyCarrierBinding.bind(
            inflater.inflate(R.layout.dialog_change_key_carrier, container, false)
        )

        binding.choiceCancel.setOnClickListener {
            dismiss()
        }
        // The value passed to the listener is whatever getKeyContainerType returns from this view
        // when Completed is clicked.
        binding.certDescriptionCertContainerTypeChoiceView
            .populate(resources.getStringArray(R.array.innerClientKeyContainerTypes).toList())

        binding.choiceCompleted.setOnClickListener {
            // The listener is invoked before the dialog is dismissed.
            onCreateRequestAction?.invoke(
                binding
                    .certDescriptionCertContainerTypeChoiceView
                    .getKeyContainerType()
            )
            dismiss()
        }

        return binding.rootView
    }

    companion object {
        fun showDialogWithParam(fragmentManager: FragmentManager?, onContainerTypeListener: (ClientKeyContainerType) -> Unit): ChangeKeyCarrierBottomDialog {
            val dialog = ChangeKeyCarrierBottomDialog()
            dialog.onCreateRequestAction = onContainerTypeListener
            dialog.showDialog(ChangeKeyCarrierBottomDialog::class.java.name, fragmentManager)
            return dialog
        }
    }
}

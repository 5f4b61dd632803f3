/*
 * Shows a dialog with an account name and a server URL taken from a model, and runs the model's
 * callback when the user continues. showDialogWithParams stores the model as a Serializable under
 * a fixed key in the fragment arguments. It then calls showDialog with the class name. The lazy
 * dialogModel reads the model back on first access, and onCreateView fills the fields and wires
 * both buttons, each of which ends by dismissing.
 */
package com.example.zaltevio.presentation.base.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.databinding.CertInstallationDialogBinding
import java.io.Serializable
import kotlin.LazyThreadSafetyMode

class CertInstallationDialog : BaseDialogFragment() {

    /**
     * Inflated once, on first access, without synchronization; onCreateView returns its root view.
     */
    private val binding: CertInstallationDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        CertInstallationDialogBinding.inflate(layoutInflater)
    }

    /**
     * Null when no arguments were set. API 33+ uses the typed getSerializable overload, while
     * older versions cast the untyped result, giving null if the stored value is not a
     * CertInstallDialogModel.
     */
    private val dialogModel: CertInstallDialogModel? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable(
                    CERT_INSTALLATION_DIALOG_MODEL,
                    CertInstallDialogModel::class.java
                )
            else it.getSerializable(CERT_INSTALLATION_DIALOG_MODEL)
                    as? CertInstallDialogModel
        }
    }

    override val marginRoot: Float = 16f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        with(binding) {
            // Without a model both fields show empty text instead of failing.
            accountValue.setText(dialogModel?.accountName ?: "")
            serverValue.setText(dialogModel?.serverUrl ?: "")
            cancelButton.setOnClickListener {
                dismiss()
            }
            continueButton.setOnClickListener {
                // The callback runs before dismiss; with no model, the button only dismisses.
                dialogModel?.onContinueButtonClick?.invoke()
                dismiss()
            }
        }
        return binding.rootView
    }

    companion object {
        const val CERT_INSTALLATION_DIALOG_MODEL = "CERT_INSTALLATION_DIALOG_MODEL"

        fun showDialogWithParams(
            fragmentManager: FragmentManager?,
            dialogModel: CertInstallDialogModel
        ): CertInstallationDialog {
            val dialog = CertInstallationDialog()
            dialog.arguments = bundleOf(
                CERT_INSTALLATION_DIALOG_MODEL to dialogModel
            )
            dialog.showDialog(CertInstallationDialog::class.java.name, fragmentManager)
            return dialog
        }
    }

    data class CertInstallDialogModel(
        val accountName: String,
        val serverUrl: String,
        val onContinueButtonClick: () -> Unit
    ) : Serializable
}

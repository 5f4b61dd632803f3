/*
 * Shows a success or error result dialog built from a serializable model stored in the fragment
 * arguments. showDialogByParams puts the model into a new instance and shows it tagged with the
 * model's class name. onCreateView reads the model back, picks the icon, title and description for
 * its subtype, and wires the button. The btnClickHandled flag, shared by the button listener and
 * onDismiss, makes onBtnClick run once however the dialog closes.
 */
package com.example.zaltevio.presentation.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.databinding.DialogBaseOperationResultBinding
import java.io.Serializable
import kotlin.LazyThreadSafetyMode

class BaseOperationResultDialog : BaseDialogFragment() {

    companion object {
        const val BASE_OPERATION_RESULT_DIALOG_MODEL =
            "BASE_OPERATION_RESULT_DIALOG_MODEL"

        fun showDialogByParams(
            hostFragment: FragmentManager?,
            model: BaseOperationResultDialogModel
        ): BaseOperationResultDialog {
            // The instance is returned even when showDialog skips it, for example for a second
            // error model while an error dialog with the same class-name tag is still open.
            return BaseOperationResultDialog().apply {
                arguments = bundleOf(
                    BASE_OPERATION_RESULT_DIALOG_MODEL to model
                )
                showDialog(model::class.java.name, hostFragment)
            }
        }
    }

    override val marginRoot: Float = 16f
    /**
     * NONE skips synchronization; the first access happens in onCreateView.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogBaseOperationResultBinding.inflate(layoutInflater)
    }

    /**
     * Null when arguments are missing or hold no model of this type; onCreateView then leaves the
     * layout as inflated and sets no button listener.
     */
    val dialogModel: BaseOperationResultDialogModel? by lazy {
        arguments?.serializable(BASE_OPERATION_RESULT_DIALOG_MODEL)
    }

    private var btnClickHandled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialogModel?.apply {
            when (this) {
                is BaseOperationResultDialogModel.SuccessBaseOperationResultDialogModel -> {
                    binding.dialogInfoIcon.setImageResource(com.example.zaltevio.R.drawable.ic_dialog_result_success)
                    binding.dialogInfoTitle.text =
                        title ?: getString(com.example.zaltevio.R.string.dialog_alert_success)
                    // The description is made visible only when it is non-null; otherwise its
                    // visibility stays as the layout defines it.
                    description?.also {
                        binding.dialogInfoDescription.isVisible = true
                        binding.dialogInfoDescription.text = it
                    }
                }

                is BaseOperationResultDialogModel.ErrorBaseOperationResultDialogModel -> {
                    binding.dialogInfoIcon.setImageResource(com.example.zaltevio.R.drawable.ic_dialog_result_error)
                    binding.dialogInfoTitle.text =
                        title ?: getString(com.example.zaltevio.R.string.dialog_alert_error)
                    // A null description hides the view but still sets its text to the generic
                    // error string, while an empty one hides the view and keeps the empty text.
                    binding.dialogInfoDescription.isVisible = !description.isNullOrEmpty()
                    binding.dialogInfoDescription.text =
                        description ?: getString(com.example.zaltevio.R.string.dialog_alert_error)
                }
            }
            // The button runs onBtnClick and then dismisses; onDismiss skips it after a button
            // press, so one press triggers the callback once.
            binding.dialogInfoBtn.setOnClickListener {
                onBtnClick()
                btnClickHandled = true
                dismiss()
            }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on dismissals other than the button, such as back press or outside tap.
        if (!btnClickHandled) dialogModel?.onBtnClick?.invoke()
    }

    /**
     * Sealed with two subtypes, so the when in onCreateView needs no else; a null title falls back
     * to the default string for the subtype.
     */
    sealed class BaseOperationResultDialogModel(
        val title: String?,
        val description: String?,
        val onBtnClick: () -> Unit
    ) : Serializable {

        class SuccessBaseOperationResultDialogModel(
            title: String?,
            description: String?,
            onBtnClick: () -> Unit
        ) : BaseOperationResultDialogModel(title, description, onBtnClick)

        class ErrorBaseOperationResultDialogModel(
            title: String?,
            description: String?,
            onBtnClick: () -> Unit
        ) : BaseOperationResultDialogModel(title, description, onBtnClick)
    }

}

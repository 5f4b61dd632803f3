/*
 * Shows a confirmation dialog whose icon, title, description and buttons depend on which
 * ConfirmOperationBaseModel subtype it receives. The factory stores the model in the arguments
 * bundle as a Serializable. onCreateView reads it back lazily, picks the icon through an
 * exhaustive when, and wires the confirm and cancel buttons to the model's callbacks before
 * dismissing. For the red no-button warning, the OK callback is instead kept in onDismissClick and
 * run from onDismiss. If no model is found, none of this setup runs and the layout shows as
 * inflated.
 */
package com.example.zaltevio.presentation.base.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.R
import com.example.zaltevio.databinding.DialogConfirmOperationBinding
import java.io.Serializable

class ConfirmOperationDialog : BaseDialogFragment() {

    private val binding: DialogConfirmOperationBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogConfirmOperationBinding.inflate(layoutInflater)
    }

    /**
     * On API 33 and higher, the typed getSerializable is used. Older versions cast with as?, so a
     * value of the wrong type gives null instead of throwing. The result is also null when there
     * are no arguments.
     */
    private val dialogModel: ConfirmOperationBaseModel? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33)
                it.getSerializable(
                    CONFIRM_OPERATION_DIALOG_MODEL,
                    ConfirmOperationBaseModel::class.java
                )
            else it.getSerializable(
                CONFIRM_OPERATION_DIALOG_MODEL
            ) as? ConfirmOperationBaseModel
        }
    }

    /**
     * This is set only in the RedWarningNoBtnOperationModel branch. For every other subtype it
     * stays null, so onDismiss runs nothing extra.
     */
    private var onDismissClick: (() -> Unit)? = null

    override val marginRoot: Float = 16f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        dialogModel?.let { model ->
            binding.run {
                // These are the defaults that most branches keep. Only some branches below hide
                // the buttons or show the description.
                btnGroup.visibility = View.VISIBLE
                dialogConfirmOperationDescription.visibility = View.GONE

                // The when is an expression that must give a drawable id for each subtype. Some
                // branches also change views as a side effect before returning their id.
                dialogConfirmOperationImage.setImageResource(
                    when (model) {
                        is ConfirmOperationBaseModel.DeleteOperationModel -> R.drawable.ic_alert
                        is ConfirmOperationBaseModel.AttentionOperationModel -> {
                            // A null okBtnText leaves the confirm button's layout text unchanged.
                            model.okBtnText?.let { text -> dialogConfirmOperationConfirm.text = text }
                            R.drawable.ic_question
                        }
                        is ConfirmOperationBaseModel.DetachOperationModel -> if (model.isRedIcon) R.drawable.ic_detach_big_red else R.drawable.ic_detach_big_blue
                        is ConfirmOperationBaseModel.RedWarningNoBtnOperationModel -> {
                            btnGroup.visibility = View.GONE
                            // Without buttons the OK action runs when the dialog is dismissed
                            onDismissClick = model.onOkClick
                            R.drawable.ic_warning_red
                        }
                        is ConfirmOperationBaseModel.YellowWarningNoBtnOperationModel -> {
                            // Unlike the red variant, no dismiss callback is stored here, so
                            // closing this dialog does not call onOkClick.
                            btnGroup.visibility = View.GONE
                            R.drawable.ic_warning
                        }
                        is ConfirmOperationBaseModel.ConnectionOperationModel -> {
                            dialogConfirmOperationDescription.run {
                                visibility = View.VISIBLE
                                text = model.description
                            }
                            R.drawable.ic_no_connection
                        }
                    }
                )

                dialogConfirmOperationTitle.text = model.title

                // Confirm calls onOkClick first and then dismisses. When the button group is
                // hidden, these listeners are still attached but cannot be clicked.
                dialogConfirmOperationConfirm.setOnClickListener {
                    model.onOkClick.invoke()
                    dismiss()
                }
                dialogConfirmOperationCancel.setOnClickListener {
                    // Only AttentionOperationModel has a cancel callback, and it may be null.
                    // Every other subtype just dismisses.
                    if (model is ConfirmOperationBaseModel.AttentionOperationModel) model.onCancelClick?.invoke()
                    dismiss()
                }
            }

        }
        return binding.rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the base dismissal handling, each time the dialog is dismissed, whether
        // that happens through dismiss() or the dialog closing by itself.
        onDismissClick?.invoke()
    }

    /**
     * The model is Serializable so it can go in the arguments bundle. Because the class is sealed,
     * the when in onCreateView needs no else branch, and adding a subtype requires adding a branch
     * there.
     */
    sealed class ConfirmOperationBaseModel(
        val title: String,
        val onOkClick: () -> Unit
    ) : Serializable {

        class DeleteOperationModel(
            title: String,
            onOkClick: () -> Unit,
        ) : ConfirmOperationBaseModel(title = title, onOkClick = onOkClick)

        class AttentionOperationModel(
            title: String,
            val okBtnText: String?,
            onOkClick: () -> Unit,
            val onCancelClick: (() -> Unit)?
        ) : ConfirmOperationBaseModel(title = title, onOkClick = onOkClick)

        class DetachOperationModel(
            val isRedIcon: Boolean = false,
            title: String,
            onOkClick: () -> Unit
        ) : ConfirmOperationBaseModel(title = title, onOkClick = onOkClick)

        class RedWarningNoBtnOperationModel(
            title: String,
            onOkClick: () -> Unit,
        ) : ConfirmOperationBaseModel(title = title, onOkClick = onOkClick)

        class YellowWarningNoBtnOperationModel(
            title: String,
            onOkClick: () -> Unit,
        ) : ConfirmOperationBaseModel(title = title, onOkClick = onOkClick)

        class ConnectionOperationModel(
            title: String,
            val description: String,
            onOkClick: () -> Unit,
        ) : ConfirmOperationBaseModel(title = title, onOkClick = onOkClick)
    }

    companion object {
        const val CONFIRM_OPERATION_DIALOG_MODEL = "CONFIRM_OPERATION_DIALOG_MODEL"

        fun showDialogWithParams(
            fragmentManager: FragmentManager?,
            model: ConfirmOperationBaseModel
        ): ConfirmOperationDialog = ConfirmOperationDialog().apply {
            arguments = bundleOf(
                CONFIRM_OPERATION_DIALOG_MODEL to model
            )
        }.also {
            // The tag is the model base class's name, not this dialog's name, so every instance
            // uses the same tag.
            it.showDialog(
                ConfirmOperationBaseModel::class.java.name,
                fragmentManager
            )
        }
    }
}

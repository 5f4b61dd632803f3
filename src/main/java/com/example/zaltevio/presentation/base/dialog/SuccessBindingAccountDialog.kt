/*
 * Shows an account-binding result dialog whose texts come from a serializable model passed through
 * the fragment arguments. The companion builds and shows it, and the caller then assigns the click
 * callbacks on the returned instance. When the view is created, the model is read lazily from the
 * arguments and its fields fill the title, description and buttons. Either button runs its
 * callback and then dismisses the dialog.
 */
package com.example.zaltevio.presentation.base.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.R
import com.example.zaltevio.databinding.DialogBindingAccountBinding
import com.example.zaltevio.domain.interactor.cert.VerifyNextViewState
import java.io.Serializable

class SuccessBindingAccountDialog : BaseDialogFragment() {

    companion object {

        const val DESCRIPTION_NAME = "DESCRIPTION_NAME"

        fun showDialogWithParams(
            fragmentManager: FragmentManager?,
            model: SuccessBindingAccountModel
        ): SuccessBindingAccountDialog {
            val dialog = SuccessBindingAccountDialog().apply {
                // Keeping the model in the arguments Bundle lets the framework restore it when the
                // fragment is recreated.
                arguments = bundleOf(DESCRIPTION_NAME to model)
            }
            dialog.showDialog(
                SuccessBindingAccountDialog::class.java.name,
                fragmentManager
            )
            return dialog
        }
    }

    /**
     * Set these after showDialogWithParams returns. If one is null, its button only dismisses the
     * dialog.
     */
    var onFirstBtnClicked: (() -> Unit)? = null
    var onSecondBtnClicked: (() -> Unit)? = null

    /**
     * API 33 and above use the typed getSerializable, and older versions cast the result instead.
     * Either way the value is null when there are no arguments or the stored object is another
     * type.
     */
    val alertInfoModel by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    DESCRIPTION_NAME,
                    SuccessBindingAccountModel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(DESCRIPTION_NAME) as? SuccessBindingAccountModel
            }
        }
    }

    /**
     * Inflated once on first access, so onCreateView and onViewCreated share one view tree.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogBindingAccountBinding.inflate(layoutInflater)
    }

    override val marginRoot: Float
        get() = 16f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alertInfoModel?.let { model ->
            model.title?.let { title ->
                binding.dialogBindingTitle.text = title
            }
        }
        // This runs after the model title is applied, so a user cancel always replaces that title
        // with the fixed error text and icon.
        if (alertInfoModel?.isUserCancel == true) {
            binding.dialogBindingIcon.setImageResource(R.drawable.ic_dialog_result_error)
            binding.dialogBindingTitle.text = getString(R.string.binding_not_completed)
        }
        binding.dialogBindingDescription.text = alertInfoModel?.description
        binding.dialogBindingFirstBtn.apply {
            isVisible = true
            text = alertInfoModel?.firstBtnText
            setOnClickListener {
                // The callback runs before dismissal, while the fragment is still attached.
                onFirstBtnClicked?.invoke()
                super.dismiss()
            }
        }
        binding.dialogBindingSecondBtn.apply {
            // The button and its spacer hide together when the text is null or empty, as with the
            // default "", which leaves only the first button.
            isVisible = !alertInfoModel?.secondBtnText.isNullOrEmpty()
            binding.btnSpace.isVisible = !alertInfoModel?.secondBtnText.isNullOrEmpty()
            text = alertInfoModel?.secondBtnText
            setOnClickListener {
                onSecondBtnClicked?.invoke()
                super.dismiss()
            }
        }
        // The dialog cannot be cancelled by back or an outside tap, so the buttons are the only
        // way to close it.
        isCancelable = false
    }

    data class SuccessBindingAccountModel(
        val description: String = "",
        val firstBtnText: String, // текст первой кнопки диалога
        val secondBtnText: String = "", // текст второй кнопки; при пустом тексте кнопка скрыта
        val isUserCancel: Boolean = false,
        val nextViewStateFirstBtn: VerifyNextViewState = VerifyNextViewState.GO_TO_DOC,
        val nextViewStateSecondBtn: VerifyNextViewState = VerifyNextViewState.GO_TO_DOC,
        val title: String? = null
    ) : Serializable
}

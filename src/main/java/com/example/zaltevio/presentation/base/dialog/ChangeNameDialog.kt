/*
 * Shows a dialog for renaming an account or a certificate. A caller builds a ChangeNameDialogModel
 * with the old name, kid and two callbacks, and showDialogWithParams packs it into the fragment
 * arguments. When the view is created, the dialog reads the model back, passes it to
 * ChangeNameViewModel and wires LiveData observers that switch buttons on and off, show field
 * errors and progress, and close the dialog. Text edits go to onNameChanged and the OK button
 * calls saveNewName. The view model answers through newAccountName or showErrorModel, and each of
 * these runs the matching callback and then dismisses.
 */
package com.example.zaltevio.presentation.base.dialog

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.R
import com.example.zaltevio.databinding.DialogChangeNameBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.dialog.viewModel.ChangeNameViewModel
import java.io.Serializable

class ChangeNameDialog : BaseDialogFragment() {
    override val marginRoot: Float
        get() = 16f
    /**
     * Inflated on first access and then reused, so observers and onCreateView all work on the same
     * views and the same root.
     */
    private val binding: DialogChangeNameBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogChangeNameBinding.inflate(layoutInflater)
    }
    private val viewModel: ChangeNameViewModel by lazy {
        DI.app.editAccountNameViewModel()
    }

    private val dialogModel:ChangeNameDialogModel? by lazy {
        arguments?.let {
            // API 33 and above use the typed overload. Older versions use the untyped call with a
            // safe cast, so a value of another type gives null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(CHANGE_NAME_DIALOG_MODEL, ChangeNameDialogModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(CHANGE_NAME_DIALOG_MODEL) as? ChangeNameDialogModel
            }

        }
    }



    private fun initViewModel() {
        // With no model in the arguments, the elvis at the end of this block dismisses the dialog
        // right away.
        dialogModel?.let { model ->
            viewModel.afterInit(model)
            // A valid length clears any shown error and restores the hint about length. An invalid
            // length only disables OK and leaves the message to the errorText observer.
            viewModel.isChangeNameButtonEnabled.observe(viewLifecycleOwner){ isCorrectLength ->
                if (isCorrectLength) {
                    binding.dialogChangeEditName.clearError()
                    binding.dialogChangeEditName.setInfoText(getString(R.string.account_length_name))
                }

                binding.dialogChangeOkBtn.isEnabled = isCorrectLength
            }

            // Locks the whole form, both buttons and the text field, whenever the view model emits
            // false.
            viewModel.isAllEnabled.observe(viewLifecycleOwner){
                binding.dialogChangeOkBtn.isEnabled = it
                binding.dialogChangeCancelBtn.isEnabled = it
                binding.dialogChangeEditName.editText.isEnabled = it
            }

            // Errors are not shown here; the caller gets them through its callback and the dialog
            // closes.
            viewModel.showErrorModel.observe(viewLifecycleOwner){
                dialogModel?.onErrorCallback?.invoke(it)
                dismiss()
            }

            // On success the caller receives the new name as a String.
            viewModel.newAccountName.observe(viewLifecycleOwner){
                dialogModel?.onSuccessCallback?.invoke(it)
                dismiss()
            }


            // An empty string is ignored here; the isChangeNameButtonEnabled observer does the
            // clearing.
            viewModel.errorText.observe(viewLifecycleOwner) { errorText ->
                if (errorText.isNotEmpty()) {
                    binding.dialogChangeEditName.setErrorText(errorText)
                }
            }

            viewModel.showProgress.observe(viewLifecycleOwner) { showProgress ->
                binding.dialogChangeLoader.visibility = if (showProgress) View.VISIBLE else View.GONE
            }


        } ?: dismiss()

    }


    /**
     * Fields shared by both rename targets. The subtype alone picks the title, description and
     * hint in onCreateView, and ChangeCertNameModel adds cId.
     */
    sealed class ChangeNameDialogModel(
        val oldName:String,
        val kid:String,
        val onErrorCallback: (ShowErrorModel) -> Unit,
        val onSuccessCallback: (String) -> Unit
    ):Serializable {
        class ChangeAccountNameModel(
            oldName:String,
            kid:String,
            onErrorCallback: (ShowErrorModel) -> Unit,
            onSuccessCallback: (String) -> Unit
        ) : ChangeNameDialogModel(oldName, kid, onErrorCallback, onSuccessCallback)

        class ChangeCertNameModel(
            oldName: String,
            kid: String,
            val cId: Int,
            onErrorCallback: (ShowErrorModel) -> Unit,
            onSuccessCallback: (String) -> Unit
        ) : ChangeNameDialogModel(oldName, kid, onErrorCallback, onSuccessCallback)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initViewModel()
        // OK stays disabled until the view model emits true from isChangeNameButtonEnabled.
        binding.dialogChangeOkBtn.isEnabled = false
        // If the model is null, neither branch runs and the layout's own texts remain.
        if (dialogModel is ChangeNameDialogModel.ChangeCertNameModel) {
            binding.dialogChangeTitle.text = getString(R.string.certificate)
            binding.dialogChangeDescription.text = getString(R.string.set_new_cert_name)
            binding.dialogChangeEditName.setHintText(getString(R.string.cert_name))
        } else if (dialogModel is ChangeNameDialogModel.ChangeAccountNameModel) {
            binding.dialogChangeTitle.text = getString(R.string.account_name)
            binding.dialogChangeDescription.text = getString(R.string.set_account_new_name)
            binding.dialogChangeEditName.setHintText(getString(R.string.account_user_name))
        }

        binding.dialogChangeEditName.editText.apply {
            // The old name is set before the watcher is attached, so prefilling does not reach
            // onNameChanged.
            setText(dialogModel?.oldName ?: "")
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onNameChanged(s)
                }
            })
            requestFocus()
        }


        binding.dialogChangeEditName.setInfoText(getString(R.string.account_length_name))

        binding.dialogChangeCancelBtn.setOnClickListener {
            dismiss()
        }

        binding.dialogChangeOkBtn.setOnClickListener {
            viewModel.saveNewName()
        }

        return binding.root
    }

    companion object {
        const val CHANGE_NAME_DIALOG_MODEL = "CHANGE_NAME_DIALOG_MODEL"

        /**
         * The model travels in the arguments bundle under CHANGE_NAME_DIALOG_MODEL. The class name
         * serves as the tag, and the instance is returned so the caller can keep a reference to
         * it.
         */
        fun showDialogWithParams(
            fragmentManager: FragmentManager?,
            dialogModel: ChangeNameDialogModel,
        ) : DialogFragment {
            val changeAccountNameDialog = ChangeNameDialog().apply {
                arguments = bundleOf(CHANGE_NAME_DIALOG_MODEL to dialogModel)
            }

            changeAccountNameDialog.showDialog(ChangeNameDialog::class.java.name, fragmentManager)
            return changeAccountNameDialog
        }
    }
}

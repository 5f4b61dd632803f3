/*
 * Screen for creating or editing a signature template, with a name field, a format spinner and a
 * type spinner. In edit mode it asks the view model for the stored template, and the editTemplate
 * emission fills the controls from its params. Each change to the name goes to checkFillingData,
 * whose isDataFilled and errorText results enable the accept button and show the field error. On
 * accept, the spinner labels are turned into param values and sent with the id to setTemplate, and
 * a successful save posts newTemplate to the activity-scoped shared model and leaves the screen.
 */
package com.example.zaltevio.presentation.feature.setting.templates

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentNewTemplateBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView
import com.example.zaltevio.presentation.base.baseView.fillData
import com.example.zaltevio.presentation.base.sharedViewModels.SharedViewModel

class NewTemplateFragment :
    BaseFragmentWithAppToolbar<NewTemplateViewModel>(R.layout.fragment_new_template) {
    override val viewModel: NewTemplateViewModel by lazy { DI.app.newTemplateViewModel() }

    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Falls back to -1 when the fragment has no arguments.
     */
    private val idTemplate by lazy { arguments?.getLong(TEMPLATE_ID) ?: -1 }
    /**
     * requireArguments throws if the fragment has no arguments, and the -1 that newInstance sets
     * by default means create mode.
     */
    private val isEditMode by lazy { requireArguments().getLong(TEMPLATE_ID) != -1L }

    /**
     * The label order matters, because the restore code in initViewModel finds the spinner
     * position with indexOf on this list.
     */
    private val formatList by lazy {
        listOf(
            resources.getString(R.string.cades_bes),
            resources.getString(R.string.cades_t),
            resources.getString(R.string.cades_xlt1),
        )
    }

    private val typeList by lazy {
        listOf(
            resources.getString(R.string.detached_signature),
            resources.getString(R.string.attached_signature),
        )
    }

    private val binding by viewBinding(FragmentNewTemplateBinding::bind)

    companion object {
        private const val TEMPLATE_ID = "TEMPLATE_ID"
        // Calling this with no id opens the screen in create mode.
        fun newInstance(id: Long = -1) = NewTemplateFragment()
            .apply { arguments = bundleOf(TEMPLATE_ID to id) }
    }

    /**
     * Turns a displayed format label into the value stored in the template params, and gives an
     * empty string for any label it does not know.
     */
    private fun cadesFormat(format: String): String {
        return when (format) {
            resources.getString(R.string.cades_bes) -> resources.getString(R.string.cades_bes_value)
            resources.getString(R.string.cades_t) -> resources.getString(R.string.cades_t_value)
            resources.getString(R.string.cades_xlt1) -> resources.getString(R.string.cades_xlt1_value)
            else -> ""
        }
    }

    /**
     * Only the detached label gives true, so any other selection is saved as attached.
     */
    private fun detaching(type: String): Boolean {
        return type == resources.getString(R.string.detached_signature)
    }

    override fun initUi(savedInstanceState: Bundle?) {
        with(binding) {
            appToolbar.onBackIconClick = { viewModel.onBackPressed() }
            appToolbar.setTitle(
                getString(
                    if (isEditMode) R.string.change_template
                    else R.string.new_template_title
                )
            )

            if (isEditMode) {
                viewModel.getTemplate(idTemplate)
            }

            formatInfo.spinner.apply {
                onItemSelectedListener = null
                fillData(formatList, 0, 48)
            }
            typeInfo.spinner.apply {
                onItemSelectedListener = null
                fillData(typeList, 0, 48)
            }

            newTemplateName.apply {
                setHintText(getString(R.string.new_template_name))
                isRequired(true)
                setInputMode(BaseInputWithInfoView.InputTypeCodeEnum.TEXT_CAP_SENTENCES)
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // Every edit sends the whole current text for validation, not just the
                        // changed part.
                        viewModel.checkFillingData(s.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
            }

            acceptTemplate.setOnClickListener {
                viewModel.setTemplate(
                    newTemplateName.text,
                    viewModel.getParamsMap(
                        detaching(typeInfo.selectedItem.toString()),
                        resources.getString(R.string.cades),
                        cadesFormat(formatInfo.selectedItem.toString())
                    ),
                    idTemplate
                )
                // The previous tap's subscription is removed, so one save result closes the screen once.
                viewModel.isOperationSaveSuccessful.removeObservers(viewLifecycleOwner)
                // The observer is only attached after a tap, so a save result is handled only once
                // the user has pressed accept.
                subscribe(viewModel.isOperationSaveSuccessful) {
                    sharedViewModel.newTemplate.postValue(true)
                    viewModel.onBackPressed()
                }
            }
        }
    }

    override fun initViewModel() {
        with(binding) {
            // The accept button follows the view model's fill check, so saving is blocked until
            // the name passes it.
            subscribe(viewModel.isDataFilled) {
                acceptTemplate.isEnabled = it
            }
            subscribe(viewModel.errorText) {
                // An empty error string means the name is valid, so any shown error is cleared.
                if (it.isEmpty()) {
                    newTemplateName.clearError()
                } else {
                    newTemplateName.setErrorText(it)
                }
            }
            subscribe(viewModel.editTemplate) { setting ->
                newTemplateName.editText.setText(setting.name)
                // Detached signature is the first entry of typeList
                val type = setting.params["IsDetached"].toBoolean()
                // String?.toBoolean is true only for a case-insensitive "true", so a missing or
                // other value selects position 1, the attached type.
                typeInfo.spinner.setSelection(if (type) 0 else 1)

                // If the params have no CADESType, the format spinner keeps its current selection.
                setting.params["CADESType"]?.let {
                    // Any stored value other than the BES or XLT1 value maps to the CAdES-T label,
                    // so indexOf always finds an entry; an unknown value selects index 1.
                    val position = formatList.indexOf(
                        when (it) {
                            resources.getString(R.string.cades_bes_value) ->
                                resources.getString(R.string.cades_bes)

                            resources.getString(R.string.cades_xlt1_value) ->
                                resources.getString(R.string.cades_xlt1)

                            else -> resources.getString(R.string.cades_t)
                        }
                    )
                    formatInfo.spinner.setSelection(position)
                }
            }
        }
    }
}

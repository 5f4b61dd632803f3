/*
 * Shows a bottom sheet where the user picks an account, a certificate and a signature template,
 * then passes the view model's assembled SelectedData to a callback. newInstance stores the
 * SignParameters in the arguments bundle. onViewCreated registers observers on the view model's
 * state streams, then starts it with afterInit(params). Each state redraws one spinner section,
 * and spinner picks are reported back to the view model. Confirm calls the callback and dismisses
 * only when getData returns non-null.
 */
package com.example.zaltevio.presentation.feature.documents.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.getCertKeyIcon
import com.example.zaltevio.data.entity.SelectedData
import com.example.zaltevio.databinding.FragmentSignatureOptionsBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.documents.SignParameters
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.baseView.fillData
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.feature.documents.viewmodels.SignatureConfirmationViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SignatureConfirmationDialog : BottomSheetDialogFragment() {

    /**
     * Created on first access through the DI graph rather than through a ViewModelProvider.
     */
    val viewModel: SignatureConfirmationViewModel by lazy {
        DI.app.signatureConfirmationViewModel()
    }

    /**
     * Inflated once, without locking. The same instance is returned by onCreateView and used by
     * every observer.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentSignatureOptionsBinding.inflate(layoutInflater)
    }

    /**
     * Defaults to a no-op, so confirming without a caller-set callback only dismisses the sheet.
     */
    var onConfirmButtonClicked: ((SelectedData) -> Unit) = {}

    /**
     * Reads back the value newInstance stored. It is null when there are no arguments or the
     * stored value is not a SignParameters.
     */
    val params: SignParameters?
        get() = arguments?.getParcelable(PARAMS_KEY) as? SignParameters

    // A section is selectable when there is a choice, or when items exist but none is selected yet
    fun isEnableSection(values: List<*>, selectedPosition: Int) = values.size > 1 ||
            (selectedPosition == Spinner.INVALID_POSITION && values.isNotEmpty())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom sheet theme before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.apply {
        cancelButton.setOnClickListener {
            dismiss()
        }
        confirmButton.setOnClickListener {
            // A null result means the selection is incomplete, so nothing happens and the sheet
            // stays open.
            viewModel.getData()?.let {
                onConfirmButtonClicked(it)
                dismiss()
            }
        }
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are registered before afterInit runs, so states it emits reach the views.
        observeLiveData()
        viewModel.afterInit(params)
    }

    /**
     * Every observer is bound to viewLifecycleOwner and stops with the view. The view model's
     * error event stream is returned to the caller.
     */
    fun observeLiveData(): LiveEvent<ShowErrorModel> = viewModel.run {
        userState.observe(viewLifecycleOwner) {
            // With one user already selected the spinner is disabled. With one user at
            // INVALID_POSITION it stays enabled so a choice can be made. With no users it is
            // disabled.
            val isSectionEnabled =
                isEnableSection(it.users, it.selectedUserPosition)
            binding.accountInfo.spinner.apply {
                // The previous listener is removed before the spinner is refilled, and fillData
                // receives a fresh callback that forwards positions to the view model.
                onItemSelectedListener = null
                fillData(
                    data = it.users.map { item ->
                        item.userName
                    },
                    selectedPosition = it.selectedUserPosition,
                    isEnabled = isSectionEnabled
                ) { position ->
                    viewModel.onUserChanged(position)
                }
                // The section is marked not available only when the list is empty. A single fixed
                // entry is merely disabled.
                binding.accountInfo.isNotAvailable(it.users.isEmpty())
                binding.accountInfo.setSpinnerEnabled(isSectionEnabled)
            }
        }
        certState.observe(viewLifecycleOwner) {
            val isSectionEnabled =
                isEnableSection(it.certs, it.selectedCertificatePosition)
            binding.certificateInfo.spinner.apply {
                onItemSelectedListener = null
                fillData(
                    data = it.certs.map {
                        it.name
                    },
                    selectedPosition = it.selectedCertificatePosition,
                    listIsIconKey = arrayListOf<Int>().apply {
                        // Icons match certificate names by index. -1 is used where getCertKeyIcon
                        // returns null, which keeps both lists the same length.
                        addAll(it.certs.map { model ->
                            getCertKeyIcon(
                                model.isClient,
                                model.keyContainerType
                            ) ?: -1
                        })
                    },
                    isEnabled = isSectionEnabled
                ) { position ->
                    viewModel.onCertChanged(position)
                    // Enabling is recomputed only for a real selection. An INVALID_POSITION report
                    // leaves the button as canContinue last set it.
                    if (position != Spinner.INVALID_POSITION) {
                        binding.confirmButton.isEnabled = viewModel.getData() != null
                    }
                }
                binding.certificateInfo.isNotAvailable(it.certs.isEmpty())
                binding.certificateInfo.setSpinnerEnabled(isSectionEnabled)
            }
        }
        templateState.observe(viewLifecycleOwner) {
            val isSectionEnabled =
                isEnableSection(it.templates, it.selectedTemplatesPosition)
            binding.signatureTemplateInfo.spinner.apply {
                onItemSelectedListener = null
                fillData(
                    data = it.templates.map { item -> item.name },
                    selectedPosition = it.selectedTemplatesPosition,
                    isEnabled = isSectionEnabled
                ) { position ->
                    viewModel.onTemplateChanged(position)
                    // Works the same way as the certificate section: a valid template pick
                    // re-checks whether getData can now be built.
                    if (position != Spinner.INVALID_POSITION) {
                        binding.confirmButton.isEnabled = viewModel.getData() != null
                    }
                }
                binding.signatureTemplateInfo.isNotAvailable(it.templates.isEmpty())
                binding.signatureTemplateInfo.setSpinnerEnabled(isSectionEnabled)
            }
        }
        signType.observe(viewLifecycleOwner) {
            binding.signatureTypeValue.text = it.signType
            binding.signatureFormatValue.text = it.signFormat
        }

        // A single flag shows or hides the type and format rows together.
        isSignTypeVisible.observe(viewLifecycleOwner) {
            binding.signatureTypeTitle.visibility = if (it) View.VISIBLE else View.GONE
            binding.signatureTypeValue.visibility = if (it) View.VISIBLE else View.GONE
            binding.signatureFormatTitle.visibility = if (it) View.VISIBLE else View.GONE
            binding.signatureFormatValue.visibility = if (it) View.VISIBLE else View.GONE
        }
        // This observer and the selection callbacks both set isEnabled, so whichever runs last
        // decides the button state.
        canContinue.observe(viewLifecycleOwner) {
            binding.confirmButton.isEnabled = it
        }
        showCertSectionProgress.observe(viewLifecycleOwner) {
            binding.certificateInfo.showSpinnerProgress(it)
        }
        showErrorModel
    }


    companion object {
        const val PARAMS_KEY = "PARAMS_KEY"

        /**
         * The params travel in the arguments bundle, which the framework restores when the
         * fragment is recreated.
         */
        fun newInstance(params: SignParameters) = SignatureConfirmationDialog().apply {
            arguments = Bundle().apply {
                putParcelable(PARAMS_KEY, params)
            }
        }
    }
}

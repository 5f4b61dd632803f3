/*
 * Builds a certificate-request form whose input fields come from name policies supplied by the
 * view model. Typed values are collected into a map keyed by policy, and the create button sends
 * that map to the view model. In initViewModel, each policy list rebuilds the inputs, and every
 * text change re-checks the fields, which toggles the button. Error, success and download events
 * open dialogs or navigate. For device binding, a download event opens the system document picker,
 * and onActivityResult hands the chosen location back to the view model.
 */
package com.example.zaltevio.presentation.feature.setting.cert.createCert

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.dpToPx
import com.example.zaltevio.app.utils.hideKeyboard
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentCertRequestParamsBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.NamePolicy
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog

class CreateRequestFragment :
    BaseFragmentWithAppToolbar<CreateRequestViewModel>(R.layout.fragment_cert_request_params) {

    companion object {
        const val IS_FOR_DEVICE_BINDING = "IS_FOR_DEVICE_BINDING"
        /**
         * Request code that ties the picker started in chooseFolderForDownload to its result in
         * onActivityResult.
         */
        private const val DOWNLOAD_CERT_CODE: Int = 335

        fun newInstance(
            isRequestForDeviceBinding: Boolean
        ): CreateRequestFragment = CreateRequestFragment().apply {
            arguments = bundleOf(IS_FOR_DEVICE_BINDING to isRequestForDeviceBinding)
        }
    }

    /**
     * If the arguments or the key are missing, this is false.
     */
    private val isForDeviceBinding: Boolean by lazy {
        arguments?.getBoolean(IS_FOR_DEVICE_BINDING, false) ?: false
    }

    override val viewModel: CreateRequestViewModel by lazy {
        DI.app.createRequestViewModel()
    }

    private val binding: FragmentCertRequestParamsBinding by viewBinding(FragmentCertRequestParamsBinding::bind)

    /**
     * Shared by the text watchers and the create button; a policy appears only after its field has
     * been edited, so untouched fields are absent rather than empty.
     */
    private val paramsMap: HashMap<NamePolicy, String> = hashMapOf()

    override fun initUi(bundle: Bundle?) {
        with(binding) {
            appToolbar.onBackIconClick = { viewModel.onBackPressed() }
            createCertBtn.setOnClickListener {
                it.hideKeyboard()
                // The map holds whatever the watchers last wrote, so it may lack entries for
                // required policies.
                viewModel.createCertificate(paramsMap, isForDeviceBinding)
            }

        }
    }

    private fun chooseFolderForDownload(fileName: String?) {
        // A null name falls back to "certificate", so the suggested title becomes
        // "certificate.req".
        val fileNameValue = fileName ?: "certificate"
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Both MIME types are joined by a comma into a single type string.
        intent.type = "application/keychain_access" + "," + "application/x-pkcs12"
        intent.putExtra(Intent.EXTRA_TITLE, "${fileNameValue}.req")
        startActivityForResult(intent, DOWNLOAD_CERT_CODE)
    }

    override fun initViewModel() {
        with(viewModel) {
            getInitInfo()

            // Created once per initViewModel call and only ever appended to; the errorText
            // subscription reads its first entry.
            val policyViews: ArrayList<BaseInputWithInfoView> = arrayListOf()

            subscribe(namePoliciesLiveData) { policies ->
                paramsMap.clear()
                binding.paramsView.removeAllViews()
                policies.onEach { policy ->
                    val input = BaseInputWithInfoView(requireContext(), null)
                    input.setHintText(policy.name)
                    val p = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Each field gets a 16dp top margin, separating it from the one above.
                    p.setMargins(0, input.context.dpToPx(16f), 0, 0)
                    input.layoutParams = p
                    input.isRequired(policy.isRequired)

                    input.editText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) = Unit

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) = Unit

                        override fun afterTextChanged(s: Editable?) {
                            // Every edit overwrites this policy's entry, storing an empty string
                            // when the field is cleared. The view model then re-validates, and its
                            // answer comes back through enableReadyButton.
                            paramsMap[policy] = s.toString()
                            viewModel.checkFields(paramsMap)
                        }
                    })

                    binding.paramsView.addView(input)
                    policyViews.add(input)
                }
            }

            // Dismissing this dialog returns to the list, while the showErrorBinding dialog below
            // returns to the account list.
            subscribe(showErrorModel) { errorModel ->
                showErrorDialog(activity?.supportFragmentManager, 
                    errorModel.operation,
                    errorModel.description
                ) {
                    viewModel.goBackToList()
                }
            }

            subscribe(enableReadyButton) { enabled ->
                with(binding) {
                    createCertBtn.isEnabled = enabled
                }
            }

            subscribe(errorText) { error ->
                with(policyViews[0]){
                    if (error) {
                        setErrorText(getString(R.string.cert_limit_exceeded))
                    } else {
                        clearError()
                    }
                }
            }

            subscribe(downloadCert) { filename ->
                if(isForDeviceBinding){
                    chooseFolderForDownload(filename)
                }
            }

            subscribe(showSuccess) { operation ->
                showSuccessDialog(activity?.supportFragmentManager, operation) {
                    // Reads the same argument and default as isForDeviceBinding, so it passes the
                    // same value.
                    viewModel.goNext(
                        arguments?.getBoolean(
                            IS_FOR_DEVICE_BINDING,
                            false
                        ) == true
                    )
                }
            }

            subscribe(showErrorBinding) { errorModel ->
                showErrorDialog(activity?.supportFragmentManager, 
                    errorModel.operation,
                    errorModel.description
                ) {
                    viewModel.goBackToAccountList()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DOWNLOAD_CERT_CODE) {
            // No data means the picker closed without a location; only for device binding does
            // this navigate back to the account.
            if (data == null && isForDeviceBinding) {
                viewModel.goBackToAccount()
            }
            // A location is downloaded only while the fragment still has a context.
            data?.data?.let { uri ->
                context?.let { viewModel.downloadCertificate(uri, it) }
            }
        }
    }

}

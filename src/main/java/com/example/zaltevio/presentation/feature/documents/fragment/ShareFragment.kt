/*
 * Lists the documents of a signing result and lets the user either save every file into the device
 * media store or pass them all to a share intent. In onCreate, which runs before the view is
 * built, the key, certificate id and signature result are copied from the arguments into the view
 * model. Both buttons go through viewModel.loadDocs, whose callback receives the file list. While
 * the view model reports progress, both buttons are disabled, and any error model it emits is
 * shown in a dialog.
 */
package com.example.zaltevio.presentation.feature.documents.fragment

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixtator.sdk.auth.utils.createNotification
import com.ixtator.sdk.sign.models.SignatureResult
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.createIntentForShare
import com.example.zaltevio.app.utils.saveFileInMediaStore
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentSaveShareDocsBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.initList
import com.example.zaltevio.presentation.feature.documents.adapter.DownloadDocsAdapter
import com.example.zaltevio.presentation.feature.documents.viewmodels.ShareViewModel
import java.nio.file.Files

class ShareFragment :
    BaseFragmentWithAppToolbar<ShareViewModel>(R.layout.fragment_save_share_docs) {

    private val binding by viewBinding(FragmentSaveShareDocsBinding::bind)

    /**
     * The factory ignores the requested class and always returns DI.app.shareViewModel(). The
     * unchecked cast holds only because ShareViewModel is the one class ever requested.
     * ViewModelProvider keeps that instance for this fragment across configuration changes.
     */
    override val viewModel: ShareViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    val model = DI.app.shareViewModel()
                    return model as T
                }
            }
        )[ShareViewModel::class.java]
    }

    /**
     * The adapter belongs to the fragment instance, not to one view, so the same adapter is handed
     * to the list each time initUi runs.
     */
    private val adapter = DownloadDocsAdapter()

    override fun initUi(savedInstanceState: Bundle?) {
        currentActivity?.hideNavigateBar()
        binding.shareDocsList.initList(adapter)
        binding.appToolbar.onBackIconClick = {
            viewModel.onBackPressed()
        }
        // docsStatus is a function, so the status text is read once when the UI is built and does
        // not refresh later.
        binding.shareDocsStatus.setText(viewModel.docsStatus.invoke())
        viewModel.getDocumentsInfo {
            adapter.setDownloadDocs(it)
        }
        binding.saveDocBtn.setOnClickListener {
            viewModel.loadDocs {
                // A list with more than one file picks the "all documents" wording; one file, or
                // an empty list, picks the "one document" wording. For example, 3 files give
                // all_documents and all_documents_save.
                val docs = when {
                    it.size > 1 -> Pair(
                        getString(R.string.all_documents),
                        getString(R.string.all_documents_save)
                    )
                    else -> Pair(
                        getString(R.string.one_document),
                        getString(R.string.one_document_save)
                    )
                }
                // The outcome checks after the loop read this counter and contentUri once the loop
                // has finished.
                var filesSavedSuccessfully = 0
                // Each success overwrites this, so it ends up holding the URI of the last file
                // saved, which the notification below uses.
                var contentUri: Uri? = null
                // If the fragment has no context, the file is skipped without an error dialog and
                // is not counted as saved.
                it.forEach { file ->
                    context?.let { context ->
                        context.saveFileInMediaStore(
                            Files.readAllBytes(file.toPath()),
                            file.name,
                            {
                                filesSavedSuccessfully++
                                contentUri = it
                            },
                            {
                                // Each failing file gets its own error dialog naming it.
                                showErrorDialog(
                                    activity?.supportFragmentManager,
                                    String.format(getString(R.string.error_in_save_doc), file.name)
                                )
                            }
                        )
                    }
                }
                // Nothing saved, including an empty list, shows a toast and stays on screen.
                // Otherwise the user leaves the screen with a toast: either the full-success
                // message, or a partial one filled with the counts, for example 2 and 3.
                if (filesSavedSuccessfully == 0) {
                    requireContext().toast(getString(R.string.docs_not_save))
                } else if (filesSavedSuccessfully == it.size) {
                    // This detaches the progress listener registered in initViewModel before going
                    // back.
                    binding.shareDocProgressView.removeObserveProgressState()
                    viewModel.navigator.onBackFragment()
                    requireContext().toast(
                        String.format(
                            getString(R.string.docs_success_save_custom),
                            docs.first,
                            docs.second
                        )
                    )
                } else if (filesSavedSuccessfully < it.size) {
                    binding.shareDocProgressView.removeObserveProgressState()
                    viewModel.navigator.onBackFragment()
                    requireContext().toast(
                        String.format(
                            getString(R.string.part_docs_success_save),
                            filesSavedSuccessfully,
                            it.size
                        )
                    )
                }
                // The notification is posted only when at least one save succeeded, using the
                // combined wording as its text.
                contentUri?.let {
                    context?.let { context ->
                        context.createNotification(
                            "${docs.first} ${docs.second}",
                            it
                        )
                    }
                }
            }
        }

        binding.shareDocBtn.setOnClickListener {
            viewModel.loadDocs {
                // If createIntentForShare returns null for a non-empty list, nothing is started
                // and no message is shown.
                if (it.isEmpty()) {
                    requireContext().toast(getString(R.string.docs_not_save))
                } else {
                    context?.let { context ->
                        context.createIntentForShare(it)?.let {
                            startActivity(it, null)
                        }
                    }
                }
            }

        }
    }

    override fun initViewModel() {
        // Each emission registers the listener again and then sets the state. The listener enables
        // both buttons when progress is false.
        viewModel.showProgress.observe(viewLifecycleOwner) {
            //show progress
            binding.shareDocProgressView.observeProgressState { progressState ->
                binding.shareDocBtn.isEnabled = !progressState
                binding.saveDocBtn.isEnabled = !progressState
            }
            binding.shareDocProgressView.setProgressState(it)
        }

        viewModel.showErrorModel.observe(viewLifecycleOwner) {
            showErrorDialog(activity?.supportFragmentManager, it.description)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy property forces initValue to run, once per fragment instance.
        initValue
    }

    private val initValue by lazy {
        viewModel.kid = arguments?.getString(OPERATION_MODEL_KEY)
        viewModel.certId = arguments?.getString(CERT_ID)
        // From API 33 the typed getSerializable is used; older versions use the deprecated call
        // with a safe cast, which yields null for a wrong type. Missing arguments leave all three
        // values null.
        viewModel.signatureResult = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    SIGNATURE_RESULT,
                    SignatureResult::class.java
                )
            } else {
                @Suppress("DEPRECATION") it.getSerializable(SIGNATURE_RESULT) as? SignatureResult
            }
        }
    }

    companion object {
        const val OPERATION_MODEL_KEY = "OPERATION_MODEL_KEY"
        const val CERT_ID = "CERT_ID"
        const val SIGNATURE_RESULT = "SIGNATURE_RESULT"
        /**
         * The three values are stored under the same keys that initValue reads back.
         */
        fun newInstance(kid: String, certId: String, signatureResult: SignatureResult) =
            ShareFragment().apply {
                arguments = bundleOf(
                    OPERATION_MODEL_KEY to kid,
                    CERT_ID to certId,
                    SIGNATURE_RESULT to signatureResult
                )
            }
    }
}

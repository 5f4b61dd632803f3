/*
 * Shows a list of processed documents passed in through fragment arguments and lets the user
 * download one of them or all of them. newInstance packs a kid, a description and the document
 * list into the arguments, and lazy properties read them back. initUi hands the kid and list to
 * DownloadViewModel and wires the list, the toolbar and the download-all button. initViewModel
 * routes the view model's progress flag, item list and completion text to the host activity, the
 * adapter and a toast.
 */
package com.example.zaltevio.presentation.feature.documents.fragment

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentDownloadDocsBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.baseView.progress.IProgressView
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog
import com.example.zaltevio.presentation.base.initList
import com.example.zaltevio.presentation.feature.documents.adapter.DownloadDocsAdapter
import com.example.zaltevio.presentation.feature.documents.viewmodels.DownloadViewModel

class DownloadDocsFragment :
    BaseFragmentWithAppToolbar<DownloadViewModel>(R.layout.fragment_download_docs) {

    /**
     * The factory ignores the requested class and always returns the instance from DI.app, cast
     * unchecked. ViewModelProvider calls it only when the fragment's store holds no
     * DownloadViewModel yet.
     */
    override val viewModel: DownloadViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return DI.app.downloadViewModel() as T
                }
            }
        ).get(DownloadViewModel::class.java)
    }

    override fun initUi(savedInstanceState: Bundle?) {
        currentActivity?.hideNavigateBar()
        // Seeds the view model on every initUi call. A missing list argument becomes an empty
        // list, so the view model never receives null.
        viewModel.setLocalData(kid, listModel ?: emptyList())
        with(binding) {
            downloadDocsList.initList(adapter)
            with(appToolbar) {
                onBackIconClick = { viewModel.onBackPressed() }
                populateEditBtn(
                    imageRes = R.drawable.ic_toolbar_menu_info,
                    onBtnClick = {
                        activity?.let { activity ->
                            activity.supportFragmentManager?.let { fragmentManager ->
                                val title = getString(R.string.details_information)
                                // Uses the description argument, which is empty when the fragment
                                // was created without it.
                                val message = description
                                val btn = context?.getString(R.string.ok) ?: ""
                                val dialog = SuccessBindingAccountDialog.showDialogWithParams(
                                    fragmentManager,
                                    SuccessBindingAccountDialog.SuccessBindingAccountModel(
                                        description = message,
                                        firstBtnText = btn,
                                        title = title
                                    )
                                )

                                dialog.onFirstBtnClicked = { }
                            }
                        }
                    })
            }
            // One tap requests every document through the view model, unlike the adapter's
            // per-item callback.
            downloadDocsAllBtn.setOnClickListener {
                viewModel.downloadAll()
            }
        }
    }

    override fun initViewModel() {
        with(viewModel) {
            // Progress is shown only when the host activity implements IProgressView; otherwise
            // the flag is dropped.
            subscribe(showProgress) { showProgress ->
                (activity as? IProgressView)?.setProgressState(showProgress)
            }
            // Each emitted list replaces the adapter's items.
            subscribe(processDocItemsLiveData) { list ->
                adapter.setDownloadDocs(list)
            }
            // Skipped when the fragment has no context, for example after it has been detached.
            subscribe(onCompletedInfoLiveData) {
                context?.let { context -> context.toast(it) }
            }
        }
    }

    private val binding: FragmentDownloadDocsBinding by viewBinding(
        FragmentDownloadDocsBinding::bind
    )

    /**
     * Falls back to an empty string when the argument is absent.
     */
    private val kid by lazy {
        arguments?.getString(PROCESSED_DOWNLOAD_DOC_KID) ?: ""
    }

    private val description by lazy {
        arguments?.getString(PROCESSED_DOC_DESCRIPTION) ?: ""
    }

    private val listModel by lazy {
        // API 33 and later use the typed getParcelableArrayList overload; older versions use the
        // untyped one. Both yield null when the key is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getParcelableArrayList<ProcessedDocumentModel>(PROCESSED_DOC_LIST, ProcessedDocumentModel::class.java)
        else
            arguments?.getParcelableArrayList(PROCESSED_DOC_LIST)
    }

    /**
     * Built when the fragment is constructed, before any view exists. The click lambda resolves
     * viewModel only when an item is tapped.
     */
    private val adapter = DownloadDocsAdapter { it ->
        viewModel.downloadOneDoc(it)
    }

    companion object {
        const val PROCESSED_DOWNLOAD_DOC_KID = "PROCESSED_DOWNLOAD_DOC_KID"
        const val PROCESSED_DOC_LIST = "PROCESSED_DOC_LIST"
        const val PROCESSED_DOC_DESCRIPTION = "PROCESSED_DOC_DESCRIPTION"

        fun newInstance(
            kid: String,
            description: String,
            list: List<ProcessedDocumentModel>
        ) =
            DownloadDocsFragment().apply {
                // Keys match the ones the lazy properties read. The list is copied into a fresh
                // ArrayList, so later changes to the caller's list do not reach the arguments.
                arguments = bundleOf(
                    Pair(PROCESSED_DOWNLOAD_DOC_KID, kid),
                    Pair(PROCESSED_DOC_DESCRIPTION, description),
                    Pair(PROCESSED_DOC_LIST, arrayListOf<ProcessedDocumentModel>().apply {
                        addAll(list)
                    })
                )
            }
    }
}

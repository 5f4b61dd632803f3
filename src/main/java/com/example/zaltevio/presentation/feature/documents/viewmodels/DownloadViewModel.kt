/*
 * Downloads processed documents and copies each resulting file into the device media store.
 * setLocalData must run first: it stores the kid used by both download methods and fills the item
 * list through the interactor's mapping. downloadAll and downloadOneDoc read that list and pass
 * items to docsInteractor.downloadDocuments. They then write each returned file's bytes with
 * saveFileInMediaStore, showing progress around the work. Outcome text goes to
 * onCompletedInfoLiveData for the view to observe.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtator.sdk.auth.utils.createNotification
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.saveFileInMediaStore
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.domain.interactor.docs.DocsInteractor
import com.example.zaltevio.domain.models.documents.ProcessDocumentItem
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.setData
import java.nio.file.Files
import javax.inject.Inject

class DownloadViewModel @Inject constructor(
    private val docsInteractor: DocsInteractor,
    private val context: ContextResource
) : BaseViewModel() {
    /**
     * Null until setLocalData's mapping completes; while null, neither download method calls the
     * interactor.
     */
    private val _processDocItemsLiveData: MutableLiveData<List<ProcessDocumentItem>> =
        MutableLiveData()

    /**
     * Receives summary text, a per-file message or the interactor's error string; downloadAll can
     * also post null.
     */
    private val _onCompletedInfoLiveData: MutableLiveData<String> = MutableLiveData()
    val onCompletedInfoLiveData: LiveData<String> = _onCompletedInfoLiveData
    val processDocItemsLiveData: LiveData<List<ProcessDocumentItem>> = _processDocItemsLiveData

    /**
     * Set by setLocalData and passed unchanged to every downloadDocuments call.
     */
    private var kid: String = ""

    fun downloadAll() {
        showProgress(true)
        // Sends the whole current list in one call rather than one item at a time.
        processDocItemsLiveData.value?.let { processDoc ->
            docsInteractor.downloadDocuments(
                kid,
                processDoc,
                onSuccess = { listFiles ->
                    // Counts files that were written to the media store
                    var saved = 0
                    listFiles.forEach { file ->
                        context.saveFileInMediaStore(
                            Files.readAllBytes(file.toPath()),
                            file.name,
                            onSuccess = {
                                saved++
                            },
                            onError = {
                                context.toast(
                                    context.getString(R.string.error_in_save_doc).format(
                                        file.name
                                    )
                                )
                            }
                        )
                    }
                    showProgress(false)
                    val mess: String? = when {
                        // Chosen from the count of successful saves. With 3 files and 2 saved,
                        // neither 0 nor 3 matches, so the partial message is formatted with (2,
                        // 3). With no files, saved == 0 matches first, giving the not-saved
                        // message.
                        saved == 0 -> context.getString(R.string.docs_not_save)
                        saved == listFiles.size -> context.getString(R.string.docs_success_save)
                        saved < listFiles.size -> context.getString(R.string.part_docs_success_save)
                            .format(saved, listFiles.size)
                        else -> null
                    }
                    _onCompletedInfoLiveData.value = mess
                },
                onError = { error ->
                    showProgress(false)
                    _onCompletedInfoLiveData.value = error
                }
            )
        }
    }

    /**
     * Uses the first item whose docId matches; an unknown id starts no download.
     */
    fun downloadOneDoc(docId: String) {
        showProgress(true)
        processDocItemsLiveData.value?.firstOrNull { it.docId == docId }?.let {
            // Wraps the single item in a list so the same batch call serves one document.
            docsInteractor.downloadDocuments(
                kid, arrayListOf(it), onSuccess = { listFiles ->
                    listFiles.forEach { file ->
                        context.saveFileInMediaStore(
                            Files.readAllBytes(file.toPath()),
                            file.name,
                            onSuccess = {
                                context.createNotification(
                                    textMessage = context.getString(R.string.download_success)
                                        .format(file.name),
                                    uri = it ?: return@saveFileInMediaStore
                                )
                                _onCompletedInfoLiveData.value =
                                    context.getString(R.string.doc_save_success).format(file.name)
                            },
                            onError = {
                                _onCompletedInfoLiveData.value =
                                    context.getString(R.string.error_in_save_doc).format(file.name)
                            }
                        )
                    }
                    showProgress(false)
                },
                onError = { error ->
                    showProgress(false)
                    _onCompletedInfoLiveData.value = error
                }
            )
        }
    }

    /**
     * Stores kid before mapping so later downloads use it. The mapping starts at index 0 with a
     * fresh empty list. Its onCompleted callback publishes the items with setData and hides the
     * progress indicator.
     */
    fun setLocalData(kid: String, list: List<ProcessedDocumentModel>) {
        this.kid = kid
        showProgress(true)
        docsInteractor.mapProcessedDocsToItem(
            kid = kid,
            originalList = list,
            mapList = arrayListOf(),
            index = 0,
            onCompleted = { processItems ->
                _processDocItemsLiveData.setData(processItems)
                showProgress(false)
            }
        )
    }
}

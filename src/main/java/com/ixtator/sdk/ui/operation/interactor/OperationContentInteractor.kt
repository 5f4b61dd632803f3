/*
 * Holds the documents of one operation with a checked flag for each, and answers the count, expiry
 * and date questions that the operation screen asks. init must run before the getters, because
 * both lists are lateinit and reading them earlier throws. Every call to init replaces
 * documentList, but check states that are already set and non-empty stay as they are. Downloads go
 * straight to a new Docs instance.
 */
package com.ixtator.sdk.ui.operation.interactor

import android.content.Context
import com.ixtator.sdk.docs.Docs
import com.ixtator.sdk.interfaces.SdkGetDocumentCallback
import com.ixtator.sdk.sign.models.Document
import com.ixtator.sdk.ui.operation.model.OperationContentDocumentCheckStateModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class OperationContentInteractor () {

    internal lateinit var documentList: List<Document>
    internal lateinit var documentCheckStateList: ArrayList<OperationContentDocumentCheckStateModel>

    fun getDocuments() = documentList

    fun getDocumentCheckStates() = documentCheckStateList

    fun getAllDocumentsCount() = documentList.size

    fun getCheckedDocumentsCount() =
        documentCheckStateList.count { it.isChecked }

    /**
     * Returns true for an empty list, such as an operation with no documents.
     */
    fun areAllDocumentsChecked() = documentCheckStateList.all { it.isChecked }

    /**
     * Lets callers test the list before a getter would throw on the uninitialized lateinit.
     */
    fun isDocumentCheckStatesInitialized() = ::documentCheckStateList.isInitialized

    fun init(
        documentList: List<Document>,
        documentCheckStateList: ArrayList<OperationContentDocumentCheckStateModel>? = null
    ) {
        this.documentList = documentList
        // Existing non-empty check states win over the argument, so reloading the documents does
        // not reset the user's choices.
        if (!this.isDocumentCheckStatesInitialized() || this.documentCheckStateList.isEmpty()) {

            if (documentCheckStateList == null || documentCheckStateList.isEmpty()) {

                // By default every document starts checked, with one entry per document in the
                // same order. Three documents give three entries, all true.
                this.documentCheckStateList = ArrayList<OperationContentDocumentCheckStateModel>(documentList.size).apply {

                    for (i in 0 until documentList.size) {

                        this.add(
                            i, OperationContentDocumentCheckStateModel(
                                documentId = documentList[i].id,
                                isChecked = true
                            )
                        )
                    }
                }
            } else {

                // The given list is stored by reference, and nothing checks it against the size or
                // ids of documentList.
                this.documentCheckStateList = documentCheckStateList
            }
        }
    }

    /**
     * expiredAt is in epoch seconds. The current millis are truncated to whole seconds, so the
     * operation counts as expired only after that second has passed, not during it.
     */
    fun isOperationExpired(expiredAt: Long): Boolean {

        return TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis()) > expiredAt
    }

    /**
     * expiredAt is in epoch seconds and is turned into millis for Date. The output follows the
     * device locale and the default time zone.
     */
    fun getOperationExpiredTimeAsString(expiredAt: Long): String {

        // "HH" is the 24-hour clock, so 09:00 and 21:00 print differently.
        return SimpleDateFormat(
            "HH:mm:ss dd:MM:yyyy",
            Locale.getDefault()
        ).format(Date(TimeUnit.SECONDS.toMillis(expiredAt)))
    }

    fun downloadDocument(
        context: Context,
        kid: String,
        documentId: String,
        callback: SdkGetDocumentCallback
    ) {

        Docs().downloadDocument(
            context,
            kid,
            documentId,
            callback
        )
    }
}

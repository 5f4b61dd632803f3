/*
 * Error callback for one of several document uploads, sharing a countdown and an id list with
 * UploadedDocIdHandler.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.CommonError
import kotlin.jvm.internal.Ref

class UploadDocErrorHandler(
    private val uploadCount: Ref.IntRef,
    private val docIds: ArrayList<String>,
    private val onError: (CommonError) -> Unit,
    private val onSuccess: (List<String>) -> Unit,
) : (CommonError) -> Unit {

    override fun invoke(commonError: CommonError) {
        uploadCount.element --
        if (uploadCount.element == 0) {
            // When the last upload finishes, the error is reported only if no upload produced an
            // id. Otherwise the collected ids are delivered.
            if (docIds.isEmpty()) {
                onError(commonError)
            } else {
                onSuccess(docIds)
            }
        }
    }
}

/*
 * Success callback for each upload: it stores the returned id and delivers all ids once the shared
 * countdown reaches zero.
 */
package com.example.zaltevio.domain.interactor.docs

import kotlin.jvm.internal.Ref

class UploadedDocIdHandler(
    private val docIds: ArrayList<String>,
    private val uploadCount: Ref.IntRef,
    private val onSuccess: (List<String>) -> Unit,
) : (String) -> Unit {

    override fun invoke(docId: String) {
        docIds.add(docId)
        uploadCount.element --
        if (uploadCount.element == 0) {
            onSuccess(docIds)
        }
    }
}

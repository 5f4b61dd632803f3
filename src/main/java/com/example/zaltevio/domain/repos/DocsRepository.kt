/*
 * Handles documents for a kid: downloading them to local Files, uploading one from a Uri with a
 * certificate id and a date, and clearing the saved copies.
 */
package com.example.zaltevio.domain.repos

import android.net.Uri
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.documents.DocumentModel
import java.io.File

interface DocsRepository {
    fun downloadDocuments(kid: String, docs: List<DocumentModel>, onSuccess: (List<File>) -> Unit, onError: (String) -> Unit)
    /**
     * The only synchronous call here, keyed by docId alone with no kid.
     */
    fun existLocalFile(docId: String): Boolean

    /**
     * Fails with CommonError, while the other callback methods here fail with a plain String.
     */
    fun uploadDoc(uri: Uri, kid: String, certId: String, date: String, onSuccess: (String) -> Unit, onError: (CommonError) -> Unit)

    fun clearAllSavedDocuments(kid: String, onSuccess: () -> Unit, onError: (String) -> Unit)
}

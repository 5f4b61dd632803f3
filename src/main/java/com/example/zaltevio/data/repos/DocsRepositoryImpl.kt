/*
 * Wraps the Docs SDK behind DocsRepository to clear saved documents, download a batch of documents
 * into local files, check for a downloaded PDF and upload a file from a Uri. Every SDK call is
 * callback based, and the key identifier kid is passed into each call. Most SDK failures are
 * written to LogManager with kid as the user before the caller's onError runs. A batch download
 * walks the list one document at a time: downloadDocument recurses through the indices, calls
 * downAndWriteDoc for each one, and carries the file list and failure count forward.
 */
package com.example.zaltevio.data.repos

import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import com.ixtator.sdk.docs.Docs
import com.ixtator.sdk.docs.models.UploadFile
import com.ixtator.sdk.docs.utils.DocsUtils
import com.ixtator.sdk.interfaces.SdkCleanUpDocuments
import com.ixtator.sdk.interfaces.SdkGetDocumentCallback
import com.ixtator.sdk.interfaces.SdkGetListSavedDocuments
import com.ixtator.sdk.interfaces.SdkUploadDocumentCallback
import com.ixtator.sdk.sign.models.Document
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.app.utils.writeDocument
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.ErrorCodes
import com.example.zaltevio.domain.models.documents.DocumentModel
import com.example.zaltevio.domain.repos.DocsRepository
import com.example.zaltevio.presentation.base.ContextResource
import java.io.File
import javax.inject.Inject

class DocsRepositoryImpl @Inject constructor(
    private val context: ContextResource,
    private val logManager: LogManager
): DocsRepository {

    /**
     * Single SDK entry point used by every method here; inside downloadDocuments a parameter named
     * docs shadows it, so that name means the list there.
     */
    private val docs = Docs()

    /**
     * Temp files are removed first and synchronously; saved documents are then listed and each one
     * is removed by its own asynchronous cleanup call.
     */
    override fun clearAllSavedDocuments(kid: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        clearTempFiles()

        docs.getListSavedDocuments(
            context = context,
            keyIdentifier = kid,
            onGetListCallback = object : SdkGetListSavedDocuments {
                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                    logManager.writeLog(LogModel(
                        parentMethod = "clearAllSavedDocuments",
                        method = "getListSavedDocuments",
                        section = Section.SDK,
                        user = kid,
                        code = code,
                        message = message ?: "",
                        error = error
                    ))
                    onError(message ?: "")
                }

                override fun onOperationSuccessful(ids: MutableList<Document>) {
                    // count starts at the number of documents, and each cleanup callback lowers it
                    // by one whether it succeeds or fails; only the callback that brings it to
                    // zero reports back. With three documents where one fails early and the other
                    // two finish later with success, onSuccess is called once and the failure only
                    // reaches the system log; if the last one to finish fails, onError gets its
                    // message instead.
                    var count = ids.size
                    ids.forEach { doc ->
                        docs.cleanUpDocuments(
                            context = context,
                            keyIdentifier = kid,
                            documentId = doc.id,
                            onCleanUpCallback = object : SdkCleanUpDocuments {
                                override fun onOperationFailed(
                                    code: Int,
                                    message: String?,
                                    error: Throwable?
                                ) {
                                    Log.e("clearSavedDocuments", message, error)
                                    count -= 1
                                    if (count == 0)
                                        onError(message ?: "")
                                }

                                override fun onOperationSuccessful(result: Int) {
                                    count -= 1
                                    if (count == 0)
                                        onSuccess()
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    private fun clearTempFiles() {
        // Deletes each entry of filesDir/tempFiles recursively and then the folder itself;
        // File.delete only removes an empty directory, which is why the children go first.
        val root = File(context.filesDir, "tempFiles")
        if (root.isDirectory) {
            root.listFiles().forEach { file ->
                DocsUtils.deleteRecursive(file)
            }
        }
        root.delete()
    }

    /**
     * Downloads one document's bytes and writes them under doc.directory with doc.title as the
     * file name, then hands the written File to onSuccess.
     */
    private fun downAndWriteDoc(
        kid: String,
        doc: DocumentModel,
        onSuccess: (File) -> Unit,
        onError: (String) -> Unit
    ) {

        docs.downloadDocument(
            context = context,
            keyIdentifier = kid,
            documentId = doc.id,
            onDownloadCallback = object : SdkGetDocumentCallback {
                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                    Log.e("downloadDocument", message, error)
                    logManager.writeLog(LogModel(
                        parentMethod = "downAndWriteDoc",
                        method = "downAndWriteDoc",
                        section = Section.SDK,
                        user = kid,
                        code = code,
                        message = message ?: "",
                        error = error
                    ))
                    // Falls back to the generic load error text when the SDK gives no message.
                    onError( message ?: context.getString(R.string.error_by_doc_load) )
                }

                override fun onOperationSuccessful(bytes: ByteArray?) {
                    // Null bytes lead to onError with a fixed text. When writeDocument returns
                    // null, the failure is logged under Section.OTHER and onError gets an empty
                    // string.
                    bytes?.let {
                        writeDocument(
                            bytes = bytes,
                            nameFile = doc.title,
                            path = doc.directory
                        )?.let { file ->
                            onSuccess(file)
                        } ?: run {
                            logManager.writeLog(LogModel(
                                parentMethod = "downAndWriteDoc",
                                method = "writeDocument",
                                section = Section.OTHER,
                                user = kid,
                                message = context.getString(R.string.error_by_doc_load)
                            ))
                            onError("")
            } } ?: onError("Document is null") } } ) }

    /**
     * Handles ids[index], then recurses with index + 1 from inside the callback, so downloads run
     * strictly one after another; files is the same list throughout, and errorsCount carries the
     * failures so far.
     */
    private fun downloadDocument(
        kid: String,
        ids: List<DocumentModel>,
        index: Int,
        errorsCount: Int = 0,
        files: ArrayList<File>,
        onSuccess: (List<File>) -> Unit,
        onError: (String) -> Unit
    ) {

        // index must lie within ids; downloadDocuments starts at 0 only for a non-empty list.
        val doc = ids[index]
        downAndWriteDoc(
            kid = kid,
            doc = doc,
            onSuccess = { file ->
                files.add(file)
                if (index+1 > ids.lastIndex) {
                    if (errorsCount != 0)
                        onError( String.format(context.getString( R.string.error_by_docs_load ), errorsCount.toString()) )
                    onSuccess(files)
                } else
                    downloadDocument(
                        kid = kid,
                        ids = ids,
                        index = index + 1,
                        errorsCount = errorsCount,
                        files = files,
                        onSuccess = onSuccess,
                        onError = onError) },
            onError = {
                if (index+1 > ids.lastIndex) {
                    // When the last document fails, onError is called with the failure count, and
                    // files downloaded before it are still delivered through onSuccess if any exist.
                    onError( String.format(context.getString( R.string.error_by_docs_load ), (errorsCount + 1).toString() ) )
                    if (files.isNotEmpty())
                        onSuccess(files)
                } else
                    downloadDocument(
                        kid = kid,
                        ids = ids,
                        index = index + 1,
                        errorsCount = errorsCount + 1,
                        files = files,
                        onSuccess = onSuccess,
                        onError = onError) } ) }

    override fun downloadDocuments(
        kid: String,
        docs: List<DocumentModel>,
        onSuccess: (List<File>) -> Unit,
        onError: (String) -> Unit
    ) {
        // An empty list is reported through onError with an empty message, and no download starts.
        if (docs.isNotEmpty())
            downloadDocument(
                kid = kid,
                ids = docs,
                index = 0,
                files = arrayListOf(),
                onSuccess = onSuccess,
                onError = onError)
        else onError("")
    }

    /**
     * Looks only at the fixed path filesDir/DSSDocuments/<docId>/1.pdf and makes no SDK call.
     */
    override fun existLocalFile(docId: String): Boolean =
        File(context.filesDir, "DSSDocuments/$docId/1.pdf").exists()

    private fun getFileName(uri: Uri): String {
        // Starts from the text after the last slash of the URI path, so a path of /docs/report.pdf
        // gives report.pdf; a null path gives an empty string.
        var result = uri.path ?: ""
        val cut = result.lastIndexOf('/')
        if (cut != -1) result = result.substring(cut + 1)
        // For content URIs the provider's display name takes precedence over the path segment
        if (uri.scheme == "content") {
            // use closes the cursor afterwards; a null or empty cursor, or a missing DISPLAY_NAME
            // column, keeps the name taken from the path.
            context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it != -1 }?.let {
                        result = cursor.getString(it)
                    }
                }
            }
        }
        return result
    }

    /**
     * Uploads the content behind uri under the name from getFileName, with an empty comment and
     * ticket, and passes the id string returned by the SDK to onSuccess.
     */
    override fun uploadDoc(
        uri: Uri,
        kid: String,
        certId: String,
        date: String,
        onSuccess: (String) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        docs.uploadDocument(
            context = context,
            keyIdentifier = kid,
            doc = UploadFile(
                name = getFileName(uri),
                comment = "",
                ticket = "",
                uri = uri
            ),
            onUploadCallback = object : SdkUploadDocumentCallback {
                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                    Log.e("uploadDocument", message, error)
                    logManager.writeLog(LogModel(
                        parentMethod = "uploadDoc",
                        method = "uploadDocument",
                        section = Section.SDK,
                        user = kid,
                        cert = certId,
                        message = message ?: "",
                        error = error
                    ))
                    // The SDK's numeric code plays no part in the mapping; the message text picks
                    // the error code. A message containing the request-length text becomes
                    // INCORRECT_FILE_SIZE, one containing the auth-scheme text becomes AUTH_OFF,
                    // and anything else becomes -1, checked in that order.
                    onError(
                        CommonError.getErrorByCode(
                            code =  when {
                                message?.contains(ErrorMessage.EXCEEDED_MAX_REQUEST_LENGTH.message) == true -> { ErrorCodes.INCORRECT_FILE_SIZE }
                                message?.contains(ErrorMessage.INVALID_AUTH_SCHEME.message) == true -> { ErrorCodes.AUTH_OFF }
                                else -> { -1 } },
                            message = message ?: "")) }

                override fun onOperationSuccessful(id: String) {
                    Log.d("uploadDocument", "Successful")
                    onSuccess(id) } }) } }

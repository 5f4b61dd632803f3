/*
 * Wraps document operations behind the SDK's public callback interfaces. Upload and download first
 * resolve a session from the auth key through getSessionByAuthKey. They then pass the request to
 * the REST helper built for that session's service URL, logging and relaying its result unchanged.
 * Listing and deleting saved documents use only DocsUtils on the device and run inside an
 * initialisation guard that receives the caller's callback. No state is kept between calls.
 */
package com.ixtator.sdk.docs

import android.content.Context
import com.ixtator.sdk.ZalteVioDss
import com.ixtator.sdk.base.BaseFunctionalClass
import com.ixtator.sdk.base.getSdkMessage
import com.ixtator.sdk.docs.models.UploadData
import com.ixtator.sdk.docs.models.UploadFile
import com.ixtator.sdk.docs.utils.DocsRestUtils
import com.ixtator.sdk.docs.utils.DocsUtils
import com.ixtator.sdk.interfaces.GetDocumentCallback
import com.ixtator.sdk.interfaces.GetListDocumentCallback
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback
import com.ixtator.sdk.interfaces.SdkCleanUpDocuments
import com.ixtator.sdk.interfaces.SdkGetDocumentCallback
import com.ixtator.sdk.interfaces.SdkGetListSavedDocuments
import com.ixtator.sdk.interfaces.SdkUploadDocumentCallback
import com.ixtator.sdk.sign.models.Document
import com.ixtator.sdk.utils.logger.SdkLog

/**
 * Documents on the server (upload, download) and the ones saved on the device (list, delete).
 */
class Docs : BaseFunctionalClass() {

    /**
     * Uploads the file behind doc.uri with its name, comment and ticket; success gives the new
     * document id. An unreadable file is code 201.
     */
    fun uploadDocument(
        context: Context,
        keyIdentifier: String,
        doc: UploadFile,
        onUploadCallback: SdkUploadDocumentCallback
    ) {
        SdkLog.i("Upload document method started")
        // The file is read only inside the session lambda, so no bytes are loaded unless a session
        // was obtained.
        getSessionByAuthKey(context, keyIdentifier, onUploadCallback) { session ->
            val bytes = try {
                // Reads the whole file into memory; a null stream from openInputStream becomes
                // null bytes, and use closes the stream even if readBytes throws.
                context.contentResolver.openInputStream(doc.uri)?.use { it.readBytes() }
            } catch (e: Exception) {
                // Any exception while reading is logged and folded into the same null result, so
                // every unreadable case shares code 201.
                SdkLog.e("Upload document: file is not read", e)
                null
            }
            if (bytes == null) {
                onUploadCallback.onOperationFailed(201, getSdkMessage().tempFileNotFound, null)
                // Returning from the lambda skips the upload, since the caller has already been
                // told about the failure.
                return@getSessionByAuthKey
            }
            // Only the file's bytes and the three metadata strings are sent; the URI itself stays
            // on the device.
            DocsRestUtils.getDataRestUtils(session.serviceUrl).uploadDocumentCall(
                context, session, UploadData(doc.name, doc.comment, doc.ticket), bytes,
                object : SdkApiSimpleCallback<String> {
                    override fun onOperationSuccessful(data: String) {
                        SdkLog.i("Upload document method successful")
                        onUploadCallback.onOperationSuccessful(data)
                    }

                    override fun onOperationFailed(code: Int, message: String?, t: Throwable?) {
                        SdkLog.i("Upload document method failed")
                        onUploadCallback.onOperationFailed(code, message, t)
                    }
                })
        }
    }

    /**
     * Fetches a document's bytes from the server after resolving a session for keyIdentifier,
     * logging and relaying the result or failure unchanged.
     */
    fun downloadDocument(
        context: Context,
        keyIdentifier: String,
        documentId: String,
        onDownloadCallback: SdkGetDocumentCallback
    ) {
        SdkLog.i("Download document method started")
        getSessionByAuthKey(context, keyIdentifier, onDownloadCallback) { session ->
            DocsRestUtils.getDataRestUtils(session.serviceUrl).downloadDocument(context, session, documentId,
                object : GetDocumentCallback {
                    // The array may be null and is handed on as is, which matches the nullable
                    // parameter of the public callback.
                    override fun onOperationSuccessful(document: ByteArray?) {
                        SdkLog.i("Download document method successful")
                        onDownloadCallback.onOperationSuccessful(document)
                    }

                    override fun onOperationFailed(code: Int, message: String?, t: Throwable?) {
                        SdkLog.i("Download document method failed")
                        onDownloadCallback.onOperationFailed(code, message, t)
                    }
                })
        }
    }

    /**
     * Documents saved on the device (those of every key).
     */
    fun getListSavedDocuments(
        context: Context,
        keyIdentifier: String,
        onGetListCallback: SdkGetListSavedDocuments
    ) {
        // Nothing here reaches the server: DocsUtils supplies the list, and both the list and any
        // error go to the caller unchanged.
        ZalteVioDss.setErrorIfNotInitialized(onGetListCallback) {
            DocsUtils.getListSavedDocuments(context, object : GetListDocumentCallback {
                override fun onOperationSuccessful(documentList: List<Document>) {
                    onGetListCallback.onOperationSuccessful(documentList)
                }

                override fun onOperationFailed(code: Int, message: String?, t: Throwable?) {
                    onGetListCallback.onOperationFailed(code, message, t)
                }
            })
        }
    }

    /**
     * Deletes the saved document documentId (null: all saved documents); success gives the number
     * of documents deleted when one is named, else 0. A missing document is code 1.
     */
    fun cleanUpDocuments(
        context: Context,
        keyIdentifier: String,
        documentId: String?,
        onCleanUpCallback: SdkCleanUpDocuments
    ) {
        ZalteVioDss.setErrorIfNotInitialized(onCleanUpCallback) {
            // DocsUtils reports only a boolean, so the count is derived from the argument:
            // deleting document "a1" reports 1, while a null id reports 0 however many files were
            // removed.
            if (DocsUtils.cleanUpDocuments(context, documentId)) {
                onCleanUpCallback.onOperationSuccessful(if (documentId != null) 1 else 0)
            } else {
                // Every false result from DocsUtils, whatever its cause, is reported as code 1.
                onCleanUpCallback.onOperationFailed(1, getSdkMessage().deleteDocumentError, null)
            }
        }
    }
}

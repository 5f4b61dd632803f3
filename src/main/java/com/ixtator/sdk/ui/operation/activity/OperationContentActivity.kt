package com.ixtator.sdk.ui.operation.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.ixtator.sdk.R
import com.ixtator.sdk.base.sdkMessage
import com.ixtator.sdk.auth.utils.createIntentForShare
import com.ixtator.sdk.auth.utils.writeDocument
import com.ixtator.sdk.docs.models.UploadDocInfo
import com.ixtator.sdk.interfaces.OperationCallback
import com.ixtator.sdk.interfaces.SdkGetDocumentCallback
import com.ixtator.sdk.sign.models.ConfirmRequest
import com.ixtator.sdk.sign.models.DeclineRequest
import com.ixtator.sdk.sign.models.Operation
import com.ixtator.sdk.ui.base.activity.changeStatusBarIconsColorDependingOnTheme
import com.ixtator.sdk.ui.base.activity.setStatusBarColorResourceId
import com.ixtator.sdk.ui.base.activity.DssSdkFragmentActivity
import com.ixtator.sdk.ui.operation.fragment.OperationContentFragment
import com.ixtator.sdk.ui.operation.fragment.PdfViewerFragment
import com.ixtator.sdk.ui.operation.interactor.OperationContentInteractor
import com.ixtator.sdk.ui.operation.model.OperationOptions
import com.ixtator.sdk.ui.operation.model.PdfViewerMode
import com.ixtator.sdk.utils.logger.SdkLog

/**
 * Presents an operation's content and reports exactly one outcome (confirm, decline, cancel or
 * failure) to the callback stored in the companion object.
 */
class OperationContentActivity : DssSdkFragmentActivity(), IOperationContentActivity {

    private val interactor = OperationContentInteractor()

    private var currentDocumentId: String = ""

    private var currentPdfViewerMode: PdfViewerMode = PdfViewerMode.RAW

    private var immediateSendConfirm = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResourceId(R.color.transparent)
        changeStatusBarIconsColorDependingOnTheme()
        immediateSendConfirm = intent.getBooleanExtra(
            OPERATION_CONTENT_IMMIDIATE_SEND_CONFIRM_TAG, false
        )
        // On recreation the saved state is passed on so the fragment already restored is reused
        // rather than a second one being added.
        openFragment(
            "OPERATION_CONTENT_FRAGMENT_TAG",
            savedInstanceState
        )
    }

    override fun onBackPressed() {
        // Only when nothing is on the back stack does Back leave the activity, so only then is
        // this a cancel. Back from the PDF viewer just pops it.
        if (supportFragmentManager.backStackEntryCount == 0) {
            callback?.onOperationCancelled()
            // The callback is cleared after every outcome so a later path through this activity
            // cannot report a second result.
            callback = null
        }
        super.onBackPressed()
    }

    override fun openPdfViewFragment(documentId: String, mode: PdfViewerMode) {
        // These must be stored before openFragment, because createFragment reads them to build the
        // viewer.
        currentDocumentId = documentId
        currentPdfViewerMode = mode
        openFragment("PDF_VIEWER_FRAGMENT_TAG", null, null, true)
    }

    override fun downloadDocument(documentId: String) {
        val fileName = operation?.documents?.first { it.id == documentId }?.title ?: ""
        // Files are grouped per key and per certificate, e.g.
        // "<filesDir>/k1/c9/downloadDocuments". Without a certificate id the document id is used
        // as the folder.
        val filePath = "${filesDir?.path}/${options?.session?.kid ?: ""}/${operation?.certificateId ?: documentId}/downloadDocuments"
        val message = getString(R.string.dss_sdk_doc_download_start_load).format(fileName)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        interactor.downloadDocument(this, options?.session?.kid ?: "", documentId, object : SdkGetDocumentCallback {
            override fun onOperationSuccessful(fileBytes: ByteArray?) {
                // When the bytes are null, nothing is shown and no share intent is started.
                fileBytes?.let {
                    writeDocument(it, fileName, filePath)?.let { file ->
                        this@OperationContentActivity.createIntentForShare(arrayListOf(file))?.let { intent ->
                            startActivity(intent)
                        }
                    } ?: Toast.makeText(this@OperationContentActivity, getString(R.string.dss_sdk_doc_download_error), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onOperationFailed(errorCode: Int, message: String?, throwable: Throwable?) {
                SdkLog.e(message)
                Toast.makeText(this@OperationContentActivity, getString(R.string.dss_sdk_doc_download_error), Toast.LENGTH_SHORT).show()
            }
        })
    }
    override fun cancelOperation() {
        callback?.onOperationCancelled()
        callback = null
        finish()
    }

    override fun confirmOperation(
        confirmDocs: List<ConfirmRequest>?,
        declineDocs: List<DeclineRequest>?,
        isAutoSign: Boolean
    ) {
        callback?.onConfirmResult(confirmDocs, declineDocs, isAutoSign)
        callback = null
        finish()
    }

    override fun rejectOperation(declineDocs: List<DeclineRequest>?) {
        callback?.onDeclineResult(declineDocs)
        callback = null
        finish()
    }

    override fun sendOperationExpirationError() {
        // 225: operation expired
        callback?.onOperationFailed(225, sdkMessage.signMtOperationExpired, null)
        callback = null
        finish()
    }

    override fun createFragment(tag: String, bundle: Bundle?): Fragment? {
        val uploadDocInfo: ArrayList<UploadDocInfo>? = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The typed overload of getSerializableExtra exists only from API 33. Older
                // versions need the unchecked cast.
                it.getSerializableExtra(OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG, ArrayList::class.java) as ArrayList<UploadDocInfo>?
            } else {
                it.getSerializableExtra(OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG) as? ArrayList<UploadDocInfo>
            }
        }
        // With no options, for example after the process was restarted and the static state is
        // gone, no fragment is created.
        return options?.let { options ->
            when (tag) {
                "OPERATION_CONTENT_FRAGMENT_TAG" -> {
                    OperationContentFragment.newInstance(
                        options,
                        operation,
                        uploadDocInfo
                    )
                }
                else -> {
                    PdfViewerFragment.newInstance(
                        currentDocumentId,
                        options.session.kid,
                        immediateSendConfirm,
                        options.operationType,
                        operation?.description,
                        currentPdfViewerMode,
                    )
                }
            }
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        return FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            createFragmentViewContainer(this, savedInstanceState)
        }
    }

    override fun getCurrentFragment(): Fragment? {
        // The viewer is looked up first because, when present, it sits above the content fragment.
        return supportFragmentManager.findFragmentByTag("PDF_VIEWER_FRAGMENT_TAG")
            ?: supportFragmentManager.findFragmentByTag("OPERATION_CONTENT_FRAGMENT_TAG")
    }

    companion object {

        const val OPERATION_CONTENT_IMMIDIATE_SEND_CONFIRM_TAG = "OPERATION_CONTENT_IMMIDIATE_SEND_CONFIRM_TAG"
        const val OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG = "OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG"

        /**
         * These objects are not passed through the Intent. They live here from startActivity until
         * the activity consumes them, so they are shared by all instances.
         */
        private var callback: OperationCallback? = null
        private var options: OperationOptions? = null
        private var operation: Operation? = null

        @JvmStatic
        fun startActivity(context: Context,
                          options: OperationOptions,
                          operation: Operation?,
                          immediateSendConfirm: Boolean,
                          uploadDocInfo: List<UploadDocInfo>?,
                          callback: OperationCallback
        ) {
            // They are assigned before the activity starts so they are set by the time onCreate
            // and createFragment read them.
            this.callback = callback
            this.options = options
            this.operation = operation

            context.startActivity(Intent(context, OperationContentActivity::class.java).apply {
                // This flag is needed when the given context is not an Activity, such as an
                // application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(OPERATION_CONTENT_IMMIDIATE_SEND_CONFIRM_TAG, immediateSendConfirm)
                // The list is copied into an ArrayList because the extra is put and read back as a
                // Serializable ArrayList.
                putExtra(OPERATION_CONTENT_UPLOAD_DOC_INFO_TAG, uploadDocInfo?.toTypedArray()?.let { arrayListOf(*it) })
            })
        }
    }
}

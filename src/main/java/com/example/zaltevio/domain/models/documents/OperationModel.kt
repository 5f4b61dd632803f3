/*
 * Holds one operation as a Parcelable data record whose constructor defaults allow building it
 * with no arguments. Its state is kept as a display string rather than an enum, and
 * OperationState.getByName maps that string back to a constant. content() and id() supply the
 * diff-comparison contract, with content derived from the generated hashCode.
 */
package com.example.zaltevio.domain.models.documents

import android.os.Parcelable

import com.ixtator.sdk.sign.models.Operation
import com.example.zaltevio.data.repos.HistoryOperationCodes
import com.example.zaltevio.domain.models.base.CertKeyContainerType
import com.example.zaltevio.presentation.feature.documents.adapter.diffUtils.IComparableItem

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor properties only.
 */
@Parcelize
data class OperationModel(
    var id: Long = 0,
    val transactionId: String = "",
    val type: String = "",
    val typeName: String = "",
    var expiresAt: Long = 0,
    var accountName: String = "",
    var accountUrl: String = "",
    val accountId: String = "",
    var certName: String = "",
    var documentCount: Int = 0,
    var state: String = OperationState.NONE.description,
    var textError: String = "",
    val parameters: String = "",
    val descriptionType: String = "",
    val descriptionCaption: String = "",
    val description: String = "",
    val createdAt: Long = 0,
    val operationId: Int = 0,
    var packageName: String = "",
    val fromHistory: Boolean = false,
    var header: String = "",
    val docs: ArrayList<DocumentModel> = ArrayList(),
    val historyOperationCodes: HistoryOperationCodes = HistoryOperationCodes.UNDEFINED_CODE,
    val isClientSide: Boolean = false,
    var keyContainerType: CertKeyContainerType = CertKeyContainerType.UNDEFINED,
    val isFullDocRequired: Boolean = false,
    val certificateId: String = "",
    val rawOperationModel: Operation? = null,
    val processedDocuments: List<ProcessedDocumentModel>? = null
) : IComparableItem, Parcelable {

    /**
     * Each constant's description is the text held in the state field, and getByName finds the
     * constant from that text.
     */
    enum class OperationState(val description: String) {
        READY_FOR_SIGN("Требуется подтверждение"),
        SIGNED("Подтверждено"),
        PART_SIGNED("Частично подтверждено"),
        FAIL("Неудачная попытка подписания"),
        TIMEOUT("Просрочено"),
        WAIT_CONNECTION("Ожидает подтверждения"),
        CONFIRMATION_REQUIRED("Требуется подтверждение"),
        NONE(""),
        REJECTED("Отклонено"),
        WAIT_REFRESH("Ожидаются данные с сервера");

        /**
         * Returning description makes string templates and concatenation yield the label rather
         * than the constant name.
         */
        override fun toString(): String {
            return description
        }

        companion object {
            /**
             * The lookup takes the first match in declaration order, so the label shared by
             * READY_FOR_SIGN and CONFIRMATION_REQUIRED always resolves to READY_FOR_SIGN, and any
             * unmatched string gives NONE.
             */
            fun getByName(string: String): OperationState {
                return values().find { it.description == string } ?: NONE
            }
        }
    }

    enum class NowOperationState(val description: String) {
        CONFIRM_OPERATION("Подтвердите операцию"),
        NOT_AVAILABLE("Недоступно на данном устройстве")
    }

    /**
     * The data-class hashCode covers every constructor property, including the mutable vars and
     * the contents of docs, so changing any of them changes this value.
     */
    override fun content(): Int {
        return this.hashCode()
    }

    /**
     * Because id is a var, the identity reported here changes if id is reassigned.
     */
    override fun id(): Long {
        return id
    }

    companion object {
        const val SIGN_MT_TYPE = "SignDocument"
        const val SIGN_MO_TYPE = "SignMO"
        const val UNHOLD_TYPE = "UnholdCertificate"
        const val HOLD_TYPE = "HoldCertificate"
        const val RENEW_CERT_TYPE = "RenewCertificate"
        const val DELETE_CERT_TYPE = "DeleteCertificate"
        const val CREATE_CERT_REQUEST_TYPE = "CreateRequest"
        const val CHANGE_CERT_PIN_TYPE = "ChangePin"
        const val DECRYPT_DOCUMENT_TYPE = "DecryptDocument"
        const val ISSUE_TYPE = "Issue"
        const val REVOKE_CERT_TYPE = "RevokeCertificate"
        const val AUTH_TYPE = "SecondaryAuthLogin"
        const val PRIVATE_KEY_ACCESS_TYPE = "PrivateKeyAccess"
        const val NO_INFO_TYPE = "NoInfoType"
    }

}

/*
 * Converts sign-SDK operations and policy audit records into the app's OperationModel, and
 * converts an OperationModel back into an SDK Operation. The forward mapping converts the
 * documents first and reuses that list to derive a display type name and a package name. Both name
 * helpers read localized strings through DI.context, so that context must be set before any
 * mapping call.
 */
package com.example.zaltevio.data.converts

import com.ixtator.sdk.policy.models.AuditRecord
import com.ixtator.sdk.sign.models.Operation
import com.ixtator.sdk.sign.models.OperationDescription
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.jsonStringToOperationParameters
import com.example.zaltevio.app.utils.parametersToJson
import com.example.zaltevio.data.repos.getTypeEnumByCode
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.documents.DocumentModel
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import com.example.zaltevio.domain.models.settings.AccountModel

object OperationConverts {
    fun mapOperationSdkToMpModel(operation: Operation, user: AccountModel): OperationModel {
        val listDocs = mutableListOf<DocumentModel>()
        // The converted list is built once and serves three uses: its size picks the singular or
        // plural type name, its titles feed the package name, and it is finally copied into the
        // model's docs.
        listDocs.addAll(operation.documents.map { DocumentConverts.documentSdkModelToEntity(it) })
        // The id is a pseudo-random value from 0 to 743214 and is not taken from the operation, so
        // mapping the same operation twice gives different ids.
        return OperationModel(
            id = (Math.random() * 743215).toLong(),
            transactionId = operation.transactionId.orEmpty(),
            type = operation.description.type,
            typeName = getTypeNameForNewDocument(operation.description.type, listDocs.size),
            expiresAt = operation.expireAt,
            accountName = user.name,
            accountUrl = user.serverUrl,
            accountId = user.kid,
            documentCount = operation.documentCount,
            parameters = parametersToJson(operation.parameters),
            descriptionType = operation.description.type ?: "",
            descriptionCaption = operation.description.caption ?: "",
            description = operation.description.description ?: "",
            createdAt = operation.createdAt,
            packageName = getPackageNameForNewDocument(operation.description.type, listDocs, operation.isClientSide),
            fromHistory = false,
            isClientSide = operation.isClientSide,
            isFullDocRequired = operation.isFullDocRequired,
            certificateId = operation.certificateId ?: "",
            rawOperationModel = operation
        ).apply {
            // docs is filled after construction because it is a property of the model, not a
            // constructor parameter.
            docs.addAll(listDocs)
        }
    }

    fun operationHistoryToOperationModel(record: AuditRecord, user: AccountModel): OperationModel {
        // Stays null when the record has no parameters; missing reference ids become empty
        // strings.
        val processedDocs = record.parameters?.getProcessedDocuments()?.map {
            ProcessedDocumentModel(it.refId ?: "", it.contentInfo, it.originalRefId ?: "", it.originalContentInfo)
        }
        // An audit record has a single date, so it is used for both creation and expiry. The event
        // code is stored both as a mapped enum and as its string state.
        return OperationModel(
            expiresAt = record.date,
            createdAt = record.date,
            operationId = record.id,
            accountId = user.kid,
            description = record.text,
            historyOperationCodes = getTypeEnumByCode(record.eventCode),
            state = record.eventCode.toString(),
            fromHistory = true,
            isClientSide = false,
            isFullDocRequired = false,
            processedDocuments = processedDocs
        )
    }

    /**
     * Only the operation's content fields are carried back; the id, account, type-name and history
     * fields of the model have no counterpart here.
     */
    fun operationToSdkModel(operationModel: OperationModel): Operation {
        return Operation().apply {
            description = OperationDescription()
            description.type = operationModel.descriptionType
            description.caption = operationModel.descriptionCaption
            description.description = operationModel.description
            createdAt = operationModel.createdAt
            expireAt = operationModel.expiresAt
            // Parameters are stored in the model as a JSON string and parsed back into the SDK
            // form.
            parameters = jsonStringToOperationParameters(operationModel.parameters)
            documentCount = operationModel.documentCount
            transactionId = operationModel.transactionId
            documents = operationModel.docs.map { DocumentConverts.toSdkNoSignDocument(it) }.toTypedArray()
            isClientSide = operationModel.isClientSide
            isFullDocRequired = operationModel.isFullDocRequired
            certificateId = operationModel.certificateId
        }
    }

    /**
     * Known operation types map to localized labels, and any other type is returned unchanged. For
     * example, "SignDocument" with 3 documents gives the plural label, while with 0 documents it
     * gives an empty string.
     */
    fun getTypeNameForNewDocument(type: String, countDoc: Int): String {
        val context = DI.context
        return when (type) {
            "CreateRequest" -> context.getString(R.string.type_name_cert_create)
            "Issue" -> context.getString(R.string.type_name_issue)
            "SignDocument" -> when {
                countDoc == 1 -> context.getString(R.string.type_name_sign_document)
                countDoc > 1 -> context.getString(R.string.type_name_sign_documents)
                else -> ""
            }
            "DeleteCertificate" -> context.getString(R.string.type_name_delete_cert)
            "RevokeCertificate" -> context.getString(R.string.type_name_revoke_cert)
            "HoldCertificate" -> context.getString(R.string.type_name_hold_cert)
            "UnholdCertificate" -> context.getString(R.string.type_name_resume_cert)
            "RenewCertificate" -> context.getString(R.string.type_name_renew_cert)
            "ChangePin" -> context.getString(R.string.type_name_change_pin)
            "DecryptDocument" -> when {
                countDoc == 1 -> context.getString(R.string.type_name_decrypt)
                countDoc > 1 -> context.getString(R.string.type_name_decrypts)
                else -> ""
            }
            "PrivateKeyAccess" -> context.getString(R.string.type_name_private_key)
            "SecondaryAuthLogin" -> context.getString(R.string.type_name_secondary_auth)
            else -> type
        }
    }

    /**
     * A single-document operation is named by that document's title, and a multi-document one by a
     * formatted count. Certificate, PIN and key types give an empty name. Unlisted types,
     * including "SecondaryAuthLogin", return the type itself.
     */
    fun getPackageNameForNewDocument(type: String, docs: List<DocumentModel>, isClientSide: Boolean): String {
        val context = DI.context
        fun getDocsName(): String {
            // A list with zero documents also takes the count branch and formats "0".
            return if (docs.size == 1) docs[0].title
            else context.getString(R.string.package_docs_name, docs.size.toString())
        }

        fun getCertRequestName(): String {
            // The request name depends on the side: client-side operations use the create label,
            // all others use the confirm label.
            return context.getString(if (isClientSide) R.string.package_create_cert else R.string.package_confirm_cert)
        }

        return when (type) {
            "CreateRequest" -> getCertRequestName()
            "Issue" -> context.getString(R.string.package_issue)
            "SignDocument" -> getDocsName()
            "DeleteCertificate" -> ""
            "RevokeCertificate" -> ""
            "HoldCertificate" -> ""
            "UnholdCertificate" -> ""
            "RenewCertificate" -> ""
            "ChangePin" -> ""
            "DecryptDocument" -> getDocsName()
            "PrivateKeyAccess" -> ""
            else -> type
        }
    }
}

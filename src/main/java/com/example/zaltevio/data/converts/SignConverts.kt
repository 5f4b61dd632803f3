/*
 * Converts certificates between the SDK's Certificate type and the app's CertificateModel, and
 * templates between the database entity, the app model and the SDK's ProcessingTemplate. Each
 * function is a stateless mapping, and only the certificate conversions read the clock, to derive
 * a state from the validity window. Certificate times arrive in seconds and are multiplied by 1000
 * so they compare against System.currentTimeMillis(). Boolean template flags are stored as
 * integers, where 1 means true.
 */
package com.example.zaltevio.data.converts

import android.text.TextUtils
import com.ixtator.sdk.cert.models.Certificate
import com.ixtator.sdk.policy.models.CAPolicy
import com.ixtator.sdk.policy.models.ProcessingTemplate
import com.example.zaltevio.app.utils.jsonStringToMap
import com.example.zaltevio.app.utils.mapToJson
import com.example.zaltevio.data.db.entity.TemplateEntity
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.TemplateModel

object SignConverts {

    /**
     * Builds the SDK object positionally, so the argument order must match the Certificate
     * constructor. Two slots are passed as null, one as an empty string, and two as false. The
     * type is passed as its code and the state as its description.
     */
    fun certModelToCertificate(model: CertificateModel): Certificate {
        return Certificate(
            model.type.code,
            model.cid,
            model.rid,
            model.content,
            model.caId,
            null,
            null,
            model.serialNumber,
            model.notBefore,
            model.notAfter,
            model.state.description,
            "",
            false,
            false,
            model.isArchived
        )
    }

    fun fromNFCCertificate(
        cert: Certificate,
        accountName: String,
        verifyCenterName: String,
        accountId: String,
        canBeHold: Boolean
    ): CertificateModel {

        val type = cert.type
        val typeModel = CertificateModel.Type.getByCode(type)

        // The state here comes only from the validity window and ignores cert.state. For example,
        // notAfter 1_700_000_000 s becomes 1_700_000_000_000 ms before it is compared with the
        // current time.
        val state = isCertActive(cert.notAfter * 1000, cert.notBefore * 1000)
        val name = if (!TextUtils.isEmpty(cert.friendlyName)) {
            cert.friendlyName
        } else {
            cert.dn["2.5.4.3"] ?: "" // commonName
        }

        return CertificateModel(
            type = typeModel,
            name = name,
            id = if (CertificateModel.Type.isTypeRequest(cert.type) && cert.cid == 0) cert.rid else cert.cid,
            notBefore = cert.notBefore * 1000,
            notAfter = cert.notAfter * 1000,
            checked = cert.isDefault,
            accountName = accountName,
            secondName = cert.dn["2.5.4.4"] ?: "", // surname
            nameUser = cert.dn["2.5.4.42"] ?: "", // givenName
            issuer = cert.issuer?.get("2.5.4.3") ?: "",
            serialNumber = cert.serialNumber ?: "",
            verifyCenterName = verifyCenterName,
            accountId = accountId,
            content = cert.content,
            isNotAccessibleOnThisDevice = false,
            canBeHold = canBeHold,
            isClient = cert.isClient,
            isArchived = cert.isArchived,
            cid = cert.cid,
            rid = cert.rid,
            caId = cert.caId,
            state = state,
            email = cert.dn["1.2.840.113549.1.9.1"] ?: "", // emailAddress
            initials = cert.dn["2.5.4.43"] ?: "" // initials
        )
    }

    fun fromSdkCertificate(
        cert: Certificate,
        accountName: String,
        verifyCenterName: String,
        accountId: String,
        canBeHold: Boolean
    ): CertificateModel {

        val type = cert.type
        val typeModel = CertificateModel.Type.getByCode(type)

        // Only certificate types are forced to Expired once notAfter has passed. Other types, and
        // unexpired items, take the state name reported by the SDK, and a null state is looked up
        // as "".
        val state = if (isCertExpired(cert.notAfter * 1000)) {
            if (CertificateModel.Type.isTypeCertificate(cert.type)) {
                CertificateModel.State.Expired
            } else {
                CertificateModel.State.getByName(cert.state ?: "")
            }
        } else {
            CertificateModel.State.getByName(cert.state ?: "")
        }

        val name = if (!TextUtils.isEmpty(cert.friendlyName)) {
            cert.friendlyName
        } else {
            cert.dn["2.5.4.3"] ?: "" // commonName
        }

        return CertificateModel(
            type = typeModel,
            name = name,
            id = if (CertificateModel.Type.isTypeRequest(cert.type) && cert.cid == 0) cert.rid else cert.cid,
            notBefore = cert.notBefore * 1000,
            notAfter = cert.notAfter * 1000,
            checked = cert.isDefault,
            accountName = accountName,
            secondName = cert.dn["2.5.4.4"] ?: "", // surname
            nameUser = cert.dn["2.5.4.42"] ?: "", // givenName
            issuer = cert.issuer?.get("2.5.4.3") ?: "",
            serialNumber = cert.serialNumber ?: "",
            verifyCenterName = verifyCenterName,
            accountId = accountId,
            content = cert.content,
            isNotAccessibleOnThisDevice = false,
            canBeHold = canBeHold,
            isClient = cert.isClient,
            isArchived = cert.isArchived,
            cid = cert.cid,
            rid = cert.rid,
            caId = cert.caId,
            state = state,
            email = cert.dn["1.2.840.113549.1.9.1"] ?: "", // emailAddress
            initials = cert.dn["2.5.4.43"] ?: "" // initials
        )
    }

    /**
     * Differs from fromSdkCertificate in two ways: the verify-center name and the hold flag come
     * from the CA policy, and it also fills issuerInfo and dnInfo with labelled subject and issuer
     * attributes.
     */
    fun fromSdkCertificateDetails(
        cert: Certificate,
        accountName: String,
        caPolice: CAPolicy?,
        accountId: String
    ): CertificateModel {

        val type = cert.type
        val typeModel = CertificateModel.Type.getByCode(type)

        val state = if (isCertExpired(cert.notAfter * 1000)) {
            if (CertificateModel.Type.isTypeCertificate(cert.type)) {
                CertificateModel.State.Expired
            } else {
                CertificateModel.State.getByName(cert.state ?: "")
            }
        } else {
            CertificateModel.State.getByName(cert.state ?: "")
        }
        val name = if (!TextUtils.isEmpty(cert.friendlyName)) {
            cert.friendlyName
        } else {
            cert.dn["2.5.4.3"] ?: "" // commonName
        }

        // Label/value pairs for subject DN attributes. They stay empty when caPolice is null.
        val ownerDataWebRt = ArrayList<Pair<String, String>>()
        val ownerDataIssure = ArrayList<Pair<String, String>>()

        // The pairs follow the policy's namePolicy order. An OID is added only when the
        // certificate actually carries it, so the !! below reads a value that was just checked to
        // be non-null.
        caPolice?.let {
            for (namePolice in caPolice.namePolicy) {
                if (cert.dn?.get(namePolice.oid) != null) {
                    ownerDataWebRt.add(
                        Pair(
                            namePolice.stringIdentifier,
                            cert.dn?.get(namePolice.oid)!!
                        )
                    )
                }

                if (cert.issuer?.get(namePolice.oid) != null) {
                    ownerDataIssure.add(
                        Pair(
                            namePolice.stringIdentifier,
                            cert.issuer?.get(namePolice.oid)!!
                        )
                    )
                }

            }
        }

        return CertificateModel(
            type = typeModel,
            name = name,
            id = if (CertificateModel.Type.isTypeRequest(cert.type) && cert.cid == 0) cert.rid else cert.cid,
            notBefore = cert.notBefore * 1000,
            notAfter = cert.notAfter * 1000,
            checked = cert.isDefault,
            accountName = accountName,
            secondName = cert.dn["2.5.4.4"] ?: "", // surname
            nameUser = cert.dn["2.5.4.3"] ?: "", // commonName
            issuer = cert.issuer?.get("2.5.4.3") ?: "",
            serialNumber = cert.serialNumber ?: "",
            verifyCenterName = caPolice?.name ?: "",
            accountId = accountId,
            content = cert.content,
            isNotAccessibleOnThisDevice = false,
            canBeHold = (caPolice?.caType?.name != "DSSOutOfBandEnroll"),
            isClient = cert.isClient,
            isArchived = cert.isArchived,
            cid = cert.cid,
            rid = cert.rid,
            caId = cert.caId,
            state = state,
            email = cert.dn["1.2.840.113549.1.9.1"] ?: "", // emailAddress
            initials = cert.dn["2.5.4.43"] ?: "", // initials
            issuerInfo = ownerDataIssure,
            dnInfo = ownerDataWebRt
        )
    }


    /**
     * Both bounds are inclusive, so a certificate is Active at exactly notBefore or notAfter. The
     * parameters come notAfter first and callers must keep that order.
     */
    private fun isCertActive(notAfter: Long, notBefore: Long): CertificateModel.State {
        val currentTime = System.currentTimeMillis()
        return if (notBefore <= currentTime && currentTime <= notAfter) {
            CertificateModel.State.Active
        } else {
            CertificateModel.State.Expired
        }
    }

    /**
     * This is a strict comparison, so a certificate whose notAfter equals the current millisecond
     * is not yet expired.
     */
    private fun isCertExpired(notAfter: Long) = notAfter < System.currentTimeMillis()

    /**
     * Any integer other than 1 maps to false. The params JSON is parsed and copied into a mutable
     * map so callers can edit it.
     */
    fun templateEntityToModel(templateEntity: TemplateEntity): TemplateModel {
        return TemplateModel(
            id = templateEntity.id,
            name = templateEntity.name,
            isDefault = templateEntity.isDefault == 1,
            params = jsonStringToMap(templateEntity.params).toMutableMap(),
            isFromServer = templateEntity.fromServer == 1,
            userKid = templateEntity.userKid,
            isEditable = templateEntity.editable == 1
        )
    }

    /**
     * This is the inverse of templateEntityToModel, writing each flag as 1 or 0 and serialising
     * params back to JSON. A round trip keeps the values, assuming mapToJson and jsonStringToMap
     * are inverses.
     */
    fun templateModelToEntity(templateModel: TemplateModel): TemplateEntity {
        return TemplateEntity(
            id = templateModel.id,
            name = templateModel.name,
            isDefault = if (templateModel.isDefault) 1 else 0,
            params = mapToJson(templateModel.params),
            fromServer = if (templateModel.isFromServer) 1 else 0,
            userKid = templateModel.userKid,
            editable = if (templateModel.isEditable) 1 else 0

        )
    }

    /**
     * Wraps a server-side processing template as a read-only, non-default model owned by kid. The
     * description becomes the name.
     */
    fun templateEntityToModel(processingTemplate: ProcessingTemplate, kid: String): TemplateModel {
        return TemplateModel(
            id = processingTemplate.id,
            name = processingTemplate.description,
            isDefault = false,
            params = HashMap<String, String>().also {
                // The only parameter is the template id as a string, so id 42 gives params
                // {"signTemplateId" to "42"}.
                it["signTemplateId"] = processingTemplate.id.toString()
            },
            isFromServer = true,
            userKid = kid,
            isEditable = false
        )
    }
}

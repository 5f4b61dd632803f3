/*
 * Declares the certificate contract: listing a kid's certificates from the server or over NFC,
 * getting one through getCertByClientKey and signRequest, installing it, and then revoking,
 * resuming, archiving, renaming or deleting it. Failures come in three shapes, (Int, String?,
 * Throwable?) for getCertListByServer and getCaParams, CommonError for some methods and a plain
 * String for others, so each caller must adapt to the method it uses. Identifiers vary too: cid is
 * an Int in most methods, a String in setDefaultCert and a nullable String in deleteCert.
 * getCertDao and checkIfAccessibleOnThisDevice return directly; the rest use callbacks.
 */
package com.example.zaltevio.domain.repos

import android.content.Context
import com.ixtator.sdk.cert.models.Certificate
import com.ixtator.sdk.cert.models.ProviderInfo
import com.ixtator.sdk.policy.models.CaParams
import com.ixtator.sdk.sign.SigningKeyInfo
import com.example.zaltevio.data.db.dao.CertDao
import com.example.zaltevio.domain.models.CommonError

interface CertificateRepository {

    /**
     * Exposes the CertDao itself, so callers can reach certificate storage without going through
     * the callback methods.
     */
    fun getCertDao(): CertDao

    /**
     * Получение списка сертификатов пользователя с сервера
     */
    fun getCertListByServer(
        kid: String,
        onSuccess: (List<Certificate>) -> Unit,
        onError: (Int, String?, Throwable?) -> Unit
    )

    /**
     * The success value is a nullable MutableMap from SigningKeyInfo to Certificate, so a receiver
     * has to handle both null and an empty map.
     */
    fun getCertListNFC(
        onSuccess: (MutableMap<SigningKeyInfo, Certificate>?) -> Unit,
        onError: (CommonError) -> Unit
    )

    /**
     * получение ключей по сертификату
     */
    fun getCertByClientKey(
        kid: String,
        caId: Int,
        templateId: String,
        params: Map<String, String>,
        isClientKey: Boolean,
        onSuccess: (Certificate) -> Unit,
        onError: (CommonError) -> Unit
    )

    /**
     * Подпись Hash'a для получения сертификата
     */
    fun signRequest(
        pin: String,
        kid: String,
        certificate: Certificate,
        providerInfo: ProviderInfo?,
        onSuccess: (Certificate) -> Unit,
        onError: (CommonError) -> Unit
    )

    /**
     * получение параметров центра сертификации
     */
    fun getCaParams(
        kid: String,
        onSuccess: (CaParams) -> Unit,
        onError: (Int, String?, Throwable?) -> Unit
    )

    /**
     * Not the same call as deleteCert: this one takes a kid with an Int cid and fails with
     * CommonError, while deleteCert takes nullable String cid and rid and fails with a String.
     */
    fun delete(
        kid: String,
        cid: Int,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    )

    /**
     * Установка сертификата в keystore
     */

    fun installCertificate(
        certificate: Certificate,
        contentInBytes: ByteArray,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    )

    /**
     * Returns synchronously and needs an Android Context as well as kid, cid and rid as Ints.
     */
    fun checkIfAccessibleOnThisDevice(context: Context, kid: String, cid: Int, rid: Int): Boolean

    /**
     * Like checkClientSignEnrollmentEnabled, this takes a services URL rather than a kid and
     * reports the answer as a Boolean.
     */
    fun checkClientSideSignatureEnabled(servicesUrl: String, onSuccess: (Boolean) -> Unit, onError: (CommonError) -> Unit)

    fun checkClientSignEnrollmentEnabled(servicesUrl: String, onSuccess: (Boolean) -> Unit, onError: (CommonError) -> Unit)

    /**
     * Like forgetKeyPin, this is keyed only by cid and takes no kid.
     */
    fun changeKeyPin(cid: Int, onSuccess: () -> Unit, onError: (String) -> Unit)

    fun forgetKeyPin(cid: Int, onSuccess: () -> Unit, onError: (String) -> Unit)

    fun setCert(kid: String, certBase64: String, onSuccess: () -> Unit, onError: (String) -> Unit)

    /**
     * cid is a String here, unlike the Int cid of most other methods.
     */
    fun setDefaultCert(kid: String, cid: String, isDefault: Boolean, onSuccess: () -> Unit, onError: (String) -> Unit)

    /**
     * Takes accountId rather than kid; resumeCert has the same shape.
     */
    fun revokeCert(accountId: String, cId: Int, onSuccess: () -> Unit, onError: (String) -> Unit)

    fun resumeCert(accountId: String, cid: Int, onSuccess: () -> Unit, onError: (String) -> Unit)

    fun deleteCert(cid: String?, rid: String?, kid: String, onSuccess: () -> Unit, onError: (String) -> Unit)

    fun setNameCert(kid: String, cid: Int, newName: String, onSuccess: () -> Unit, onError: (CommonError) -> Unit)

    /**
     * Unlike installCertificate, this takes a kid and a SigningKeyInfo instead of raw certificate
     * bytes.
     */
    fun installCertificateExternal(kid: String, signingKeyInfo: SigningKeyInfo, certificate: Certificate, onSuccess: () -> Unit, onError: (String) -> Unit)

    /**
     * Paired with restoreFromArchive; both take a kid with an Int cid and fail with CommonError.
     */
    fun archive(kid: String, cid: Int, onSuccess: () -> Unit, onError: (CommonError) -> Unit)

    fun restoreFromArchive(kid: String, cid: Int, onSuccess: () -> Unit, onError: (CommonError) -> Unit)
}

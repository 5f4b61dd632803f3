/*
 * Turns the certificate server's answers into screen-ready models and runs certificate and key
 * actions for the user's accounts: listing, importing, signing requests, installing, archiving,
 * deleting, hiding and exporting. Almost every method is callback-based and chains repository
 * calls, so results arrive later in callbacks rather than as return values. Lists that span
 * several accounts are built by recursive helpers that request one account at a time and pass the
 * next index or remaining count on. Parameters for a new certificate are read once from
 * CertParamsHolder when the interactor is constructed and are shared by createCertificate and
 * detachUserDevice.
 */
package com.example.zaltevio.domain.interactor.cert

import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.util.Base64
import com.ixtator.sdk.cert.models.Certificate
import com.ixtator.sdk.cert.models.KeyContainerType
import com.ixtator.sdk.cert.models.ProviderInfo
import com.ixtator.sdk.docs.utils.DocsUtils
import com.ixtator.sdk.sign.SigningKeyInfo
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.app.utils.anyErrors
import com.example.zaltevio.app.utils.getActiveStateCert
import com.example.zaltevio.app.utils.keyContainerTypeMap
import com.example.zaltevio.data.converts.SignConverts
import com.example.zaltevio.domain.interactor.user.DetachUserDeviceUseCase
import com.example.zaltevio.domain.interactor.user.GetAccountByKidUseCase
import com.example.zaltevio.domain.interactor.user.GetAccountByUserFilterUseCase
import com.example.zaltevio.domain.interactor.user.GetAccountListDbUseCase
import com.example.zaltevio.domain.interactor.user.UpdateUserStateUseCase
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.domain.models.settings.NamePolicy
import com.example.zaltevio.domain.models.settings.UserCertParams
import com.example.zaltevio.domain.models.settings.VerificationCenter
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType
import com.example.zaltevio.domain.repos.CertificateRepository
import com.example.zaltevio.domain.repos.KeysRepository
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog
import com.example.zaltevio.presentation.feature.setting.cert.certDescription.CertDescriptionViewModel
import com.example.zaltevio.presentation.feature.setting.cert.createCert.CertParamsHolder
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigInteger
import java.security.MessageDigest
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CertInteractor @Inject constructor(
    internal val certRepository: CertificateRepository,
    internal val keysRepository: KeysRepository,
    private val appCoroutineScope: CoroutineScope,
    private val getAccountList: GetAccountListDbUseCase,
    private val getAccountByKid: GetAccountByKidUseCase,
    private val detachUserDevice: DetachUserDeviceUseCase,
    private val updateUserStateUseCase: UpdateUserStateUseCase,
    private val getAccountByUserFilterUseCase: GetAccountByUserFilterUseCase,
    internal val logManager: LogManager,
    internal val context: ContextResource,
) : CheckNeedCreateCertUseCase {

    /**
     * Read from CertParamsHolder only once, when the interactor is constructed; if the holder
     * changes later, this instance keeps the old value.
     */
    private val userParams: UserCertParams? = CertParamsHolder.userCertParams
    val center: VerificationCenter? = CertParamsHolder.selectedVerificationCenter
    val template: String? = CertParamsHolder.selectedTemplate?.second
    /**
     * True only when a container type has been selected and it is DEVICE, RALVITOR_NFC or
     * RALVITOR_PKCS11; with no selection it is false. createCert passes this flag to the
     * repository.
     */
    val isClientKey = CertParamsHolder.selectedClientKeyContainerType?.let {
        it == ClientKeyContainerType.DEVICE || it == ClientKeyContainerType.RALVITOR_NFC || it == ClientKeyContainerType.RALVITOR_PKCS11
    } ?: false


    /**
     * Removes the tempCerts folder that convertCertToBase64 fills. Children are deleted first
     * because File.delete only removes an empty directory. If the folder does not exist, nothing
     * happens, and the result of the final delete is ignored.
     */
    private fun clearTempFiles() {
        val dir = File(context.getFilesDir(), "tempCerts")

        if (dir.isDirectory) {
            val children = dir.listFiles() ?: arrayOf()
            for (child in children) {
                DocsUtils.deleteRecursive(child)
            }
        }
        dir.delete()
    }


    /**
     * Copies the bytes to the content Uri in 4096-byte chunks. It returns false only when an
     * IOException is thrown; if the resolver returns a null stream, nothing is written and the
     * method still returns true. Both streams are closed in finally, whatever the outcome.
     */
    private fun writeDocument(bytes: ByteArray, path: Uri): Boolean {
        var inn: ByteArrayInputStream? = null
        var out: OutputStream? = null
        return try {
            val buff = ByteArray(4096)
            var len: Int
            inn = ByteArrayInputStream(bytes)
            out = context.getContentResolver().openOutputStream(path)
            do {
                len = inn.read(buff)
                if (len != -1) {
                    out?.write(buff, 0, len)
                }
            } while (len != -1)
            out?.flush()
            true
        } catch (e: IOException) {
            false
        } finally {
            inn?.close()
            out?.close()
        }
    }

    /**
     * Decides which dialog to show once an account is bound, based on the server's certificate
     * list for kid. The checks run in a fixed order and the first match wins: a certificate in an
     * active state, then a request waiting for signature, then a pending request, and last a
     * second server call about enrollment. For example, a list with one pending request and one
     * active certificate yields the plain success dialog, not the pending one.
     */
    override fun checkNeedCreateCert(
        kid: String,
        servicesUrl: String,
        onSuccess: (SuccessBindingAccountDialog.SuccessBindingAccountModel) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        logManager.writeLog("checkNeedCreateCert()")
        certRepository.getCertListByServer(
            kid,
            onSuccess = { certList: List<Certificate> ->
                when {
                    anyActiveOrOutOfOrderCerts(certList) ->
                        onSuccess(
                            SuccessBindingAccountDialog.SuccessBindingAccountModel(
                                context.getString(R.string.binding_success_description),
                                context.getString(R.string.binding_success_go_to_doc),
                            )
                        )

                    anySignWaitReq(certList) -> onSuccess(
                        SuccessBindingAccountDialog.SuccessBindingAccountModel(
                            context.getString(R.string.binding_success_sign_wait_description),
                            context.getString(R.string.binding_success_go_to_cert_request),
                            context.getString(R.string.binding_success_later),
                            nextViewStateFirstBtn = VerifyNextViewState.GO_TO_CERT_LIST,
                            nextViewStateSecondBtn = VerifyNextViewState.GO_TO_DOC,
                        )
                    )

                    anyPendingReq(certList) -> onSuccess(
                        SuccessBindingAccountDialog.SuccessBindingAccountModel(
                            context.getString(R.string.binding_success_pending_description),
                            context.getString(R.string.ok),
                            context.getString(R.string.req_download),
                            nextViewStateSecondBtn = VerifyNextViewState.GO_TO_CERT_LIST
                        )
                    )

                    else -> {
                        // Runs only when none of the three list checks matched. A failure here
                        // goes to onError, while a failure fetching the list is turned into a
                        // CommonError with an empty message when the server sent none.
                        certRepository.checkClientSignEnrollmentEnabled(servicesUrl,
                            { isEnabled: Boolean ->
                                if (isEnabled) {
                                    onSuccess(
                                        SuccessBindingAccountDialog.SuccessBindingAccountModel(
                                            context.getString(R.string.binding_success_description_enrollmentEnabled),
                                            context.getString(R.string.binding_success_create_cert),
                                            context.getString(R.string.binding_success_skip_cert),
                                            nextViewStateFirstBtn = VerifyNextViewState.GO_TO_CREATE_CERT
                                        )
                                    )
                                } else {
                                    onSuccess(
                                        SuccessBindingAccountDialog.SuccessBindingAccountModel(
                                            context.getString(R.string.binding_success_description),
                                            context.getString(R.string.binding_success_go_to_doc)
                                        )
                                    )
                                }

                            }, {
                                onError(it)
                            })
                    }
                }

            }, { code, message, _ ->
                onError(CommonError(code, message ?: ""))
            }
        )
    }

    /**
     * Looks only at entries whose type is a certificate and reports whether any of them has a
     * state contained in getActiveStateCert().
     */
    private fun anyActiveOrOutOfOrderCerts(certList: List<Certificate>): Boolean =
        certList
            .filter { CertificateModel.Type.isTypeCertificate(it.type) }
            .any { CertificateModel.State.getByName(it.state) in getActiveStateCert() }

    /**
     * Looks only at request entries and is true if at least one is in SignWait.
     */
    private fun anySignWaitReq(certList: List<Certificate>): Boolean =
        certList
            .filter { CertificateModel.Type.isTypeRequest(it.type) }
            .any { CertificateModel.State.getByName(it.state) == CertificateModel.State.SignWait }

    /**
     * Same as anySignWaitReq but matches the Pending state.
     */
    private fun anyPendingReq(certList: List<Certificate>): Boolean =
        certList
            .filter { CertificateModel.Type.isTypeRequest(it.type) }
            .any { CertificateModel.State.getByName(it.state) == CertificateModel.State.Pending }


    fun getCertListNFC(
        onSuccess: (List<CertificateModel>) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // A null map from the repository is treated as empty, so onSuccess then receives an empty
        // list.
        certRepository.getCertListNFC({
            mapNFcCertInfo(it.orEmpty(), onSuccess = onSuccess)
        }, onError)
    }

    fun getKeyName(cId: Int): String {
        // Returns an empty string when no key is stored for this cId.
        return keysRepository.getKeyByCId(cId)?.keyName ?: ""
    }

    /**
     * Copies the picked file into tempCerts/cert.crt and returns its contents as Base64. Any
     * failure is only printed. If the descriptor cannot be opened, the output file has already
     * been created empty, the copy stops, and the empty file encodes to an empty string. setCert
     * treats an empty result as failure.
     */
    private fun convertCertToBase64(cert: Uri): String {
        var fos: FileOutputStream? = null
        var asset: AssetFileDescriptor? = null

        try {
            asset = context.getContentResolver().openAssetFileDescriptor(cert, "r");
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        var certFile: File? = null
        try {
            val dir = File(context.getFilesDir(), "tempCerts")
            dir.mkdirs()
            certFile = File(dir, "cert.crt")
            fos = FileOutputStream(certFile)
            // Throws a NullPointerException when the descriptor could not be opened; the catch
            // below absorbs it.
            val input = asset!!.createInputStream()
            fos.use { output ->
                val buffer = ByteArray(1024 * 4)
                var length: Int
                while (input.read(buffer).also { length = it } != -1) {
                    output.write(buffer, 0, length)
                }
                output.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The file is read back from disk instead of being kept in memory, so whatever was written
        // before a failure is what gets encoded.
        return certFile?.readBytes()
            ?.let { Base64.encodeToString(it, Base64.DEFAULT) }
            ?: ""
    }

    fun setCert(
        kid: String,
        certUri: Uri,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // File reading and Base64 encoding run on the IO dispatcher. Only the repository call is
        // switched back to Main.
        appCoroutineScope.launch(Dispatchers.IO) {
            val certBase64 = convertCertToBase64(certUri)
            if (certBase64.isEmpty()) {
                logManager.writeLog(
                    LogModel(
                        parentMethod = "setCert",
                        method = "convertCertToBase64",
                        section = Section.OTHER
                    )
                )
                // The empty message means the caller gets no text; the failure is recorded only in
                // the log entry above.
                onError("")
                return@launch
            }
            // The temporary copy is deleted before the upload. This runs only on the success
            // branch, so after a failed conversion the folder is left in place until the next
            // call.
            clearTempFiles()

            withContext(Dispatchers.Main) {
                certRepository.setCert(kid, certBase64, onSuccess, onError)
            }
        }
    }

    fun setDefaultCert(
        kid: String,
        cid: String,
        isDefault: Boolean,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        certRepository.setDefaultCert(kid, cid, isDefault, onSuccess, onError)
    }

    internal fun getSigningInfoKeyByCid(cid: String): SigningKeyInfo? = keysRepository.getKeyByCid(cid)

    fun isHiddenCert(idCert: String, onSuccess: (Boolean) -> Unit) {
        appCoroutineScope.launch(Dispatchers.IO) {
            // A null answer from the DAO, for example an unknown id, is reported as not hidden.
            val certHidden = certRepository.getCertDao().isCertHidden(idCert)
            withContext(Dispatchers.Main) {
                onSuccess(certHidden == true)
            }
        }
    }

    fun setHiddenCert(idCert: String, isHidden: Boolean, onSuccess: () -> Unit) {
        appCoroutineScope.launch(Dispatchers.IO) {
            // The work, including when and on which thread onSuccess is called, is left to
            // SetHiddenCertAction. This call only moves it onto the IO dispatcher.
            SetHiddenCertAction(idCert, isHidden, this@CertInteractor, onSuccess).run()
        }
    }

    fun isShowArchiveContainer(
        certM: CertificateModel,
        onSuccess: (CertDescriptionViewModel.ArchiveBtnEnum) -> Unit,
        onError: (String) -> Unit
    ) {
        // The CA parameters are fetched but their value is not used; only the success of the call
        // matters. The button then depends on whether a signing key is stored locally for the
        // certificate's cid: no key gives RESTORE_AND_DELETE, a key gives ARCHIVE.
        certRepository.getCaParams(certM.accountId, {
            val keyInfo = getSigningInfoKeyByCid(certM.cid.toString())
            onSuccess(
                if (keyInfo == null) CertDescriptionViewModel.ArchiveBtnEnum.RESTORE_AND_DELETE
                else CertDescriptionViewModel.ArchiveBtnEnum.ARCHIVE
            )
        }, { _, it, _ ->
            onError(it.orEmpty())
        })
    }

    fun createFileAndSetCert(
        data: Intent,
        accountId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // A single picked file arrives in data.data. A multi-selection arrives in clipData, and
        // the loop leaves certUri at the last item, so only that one is uploaded. When neither is
        // present, no callback is called.
        var certUri: Uri? = data.data
        if (certUri == null) {
            val clipData = data.clipData
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    certUri = clipData.getItemAt(i).uri
                }
            }
        }
        if (certUri != null) {
            setCert(accountId, certUri, onSuccess, onError)
        }
    }


    fun isExistCertByNameAndKid(
        name: String,
        kid: String,
        onSuccess: (isExist: Boolean) -> Unit,
        onError: (String) -> Unit
    ) {
        // Compares names exactly and case-sensitively against the certificates that getCertsByKid
        // returns for this account. An unknown kid gives an empty list and therefore false.
        getCertsByKid(kid, { certList ->
            val isExist = certList.any { certM ->
                certM.name == name
            }
            onSuccess(isExist)
        }, { code, message, err ->
            onError(message ?: "")
        })
    }

    fun checkClientSignEnrollmentEnabled(
        onComplete: (Boolean) -> Unit,
        onError: () -> Unit
    ) {
        // Only the first account that the filter returns is checked; with none, an empty server
        // URL is sent. Repository failures are reported as false through onComplete, and onError
        // is used only when the account lookup itself fails.
        getAccountByUserFilterUseCase.getAccountByUserFilter({ account ->
            certRepository.checkClientSignEnrollmentEnabled(
                account.firstOrNull()?.serverUrl.orEmpty(),
                { isEnabled: Boolean -> onComplete(isEnabled) },
                { onComplete(false) }
            )
        }, {
            onError()
        })
    }

    fun getNewCertParams(
        onSuccess: (List<UserCertParams>) -> Unit,
        onError: (String) -> Unit
    ) {
        // First narrows the accounts to active ones whose server allows client enrollment, then
        // collects CA parameters for them starting at index 0 with an empty accumulator.
        filterAccountBySignEnrollment({ accounts ->
            createUserCertParamsByCaParams(
                accounts,
                ArrayList(),
                0,
                onSuccess,
                onError
            )
        }, {
            onError(it)
        })
    }

    // Checks the accounts one by one and collects those with client sign enrollment enabled
    internal fun checkClientSignEnrollmentForAccount(
        accounts: List<AccountModel>,
        filterAccounts: ArrayList<AccountModel>,
        index: Int,
        onSuccess: (List<AccountModel>) -> Unit,
        onError: (String) -> Unit
    ) {
        // count is a local copy so that each callback can increment it and recurse with the next
        // index. The recursion ends when count reaches accounts.lastIndex. Example with 3
        // accounts: indexes 0, 1 and 2 are checked one after another, and onSuccess fires once,
        // after index 2. A failed check for one account skips it without stopping the chain. An
        // empty list is reported as "Account is null" because getOrNull(0) is null.
        var count = index
        accounts.getOrNull(count)?.let { accountM ->
            certRepository.checkClientSignEnrollmentEnabled(
                accountM.serverUrl,
                { isEnabled: Boolean ->
                    if (isEnabled) {
                        filterAccounts.add(accountM)
                    }
                    if (accounts.lastIndex == count) {
                        onSuccess(filterAccounts)
                    } else {
                        count++
                        checkClientSignEnrollmentForAccount(
                            accounts,
                            filterAccounts,
                            count,
                            onSuccess,
                            onError
                        )
                    }
                },
                {
                    if (accounts.lastIndex == count) {
                        onSuccess(filterAccounts)
                    } else {
                        count++
                        checkClientSignEnrollmentForAccount(
                            accounts,
                            filterAccounts,
                            count,
                            onSuccess,
                            onError
                        )
                    }
                })
        } ?: onError("Account is null")
    }

    // Requests the CA parameters of each account one by one
    internal fun createUserCertParamsByCaParams(
        accounts: List<AccountModel>,
        userParams: ArrayList<UserCertParams>,
        index: Int,
        onSuccess: (List<UserCertParams>) -> Unit,
        onError: (String) -> Unit,
    ) {
        // Success for each account is handled by UserCertParamsHandler, which gets the
        // accumulator, the account list and the current index in an IntRef. The error branch
        // either moves on to the next index or, on the last account, returns whatever has been
        // collected. It calls onError only if nothing was collected at all.
        var count = index
        accounts.getOrNull(count)?.let { accountM ->
            certRepository.getCaParams(
                accountM.kid,
                onSuccess = UserCertParamsHandler(
                    userParams, accountM, Ref.IntRef().apply { element = count }, accounts, onSuccess, this, onError
                ), onError = { _, it, _ ->
                    if (accounts.lastIndex == count) {
                        if (userParams.isNotEmpty()) onSuccess(userParams) else onError(it.orEmpty())
                    } else {
                        count++
                        createUserCertParamsByCaParams(
                            accounts,
                            userParams,
                            count,
                            onSuccess,
                            onError
                        )
                    }

                })
        } ?: onError("Account is null")
    }

    internal fun createCertModelWithUpdateProperties(
        certificateModel: CertificateModel,
        signingKeyInfo: SigningKeyInfo
    ): CertificateModel {
        // The model's own properties object is changed in place before copy, so the caller's
        // original model sees the same changes.
        val properties = certificateModel.certificateProperties
        // PIN change is offered only for the two external container types. Reset is offered only
        // when a non-empty encrypted PIN is stored.
        properties.canChangePin =
            signingKeyInfo.keyContainerType == KeyContainerType.RALVITOR_NFC || signingKeyInfo.keyContainerType == KeyContainerType.RALVITOR_PKCS11
        properties.canResetPin = signingKeyInfo.encryptedPin?.isNotEmpty() ?: false
        // All four conditions are needed: an issued certificate, a state in the active set, a
        // client key, and a key that is not yet installed.
        properties.canBeInstalledToOuterContainer =
            certificateModel.type == CertificateModel.Type.Certificate
                    && certificateModel.state in getActiveStateCert()
                    && certificateModel.isClient
                    && !signingKeyInfo.isInstall()
        properties.keyContainerType = when (signingKeyInfo.keyContainerType) {
            KeyContainerType.DEVICE -> ClientKeyContainerType.DEVICE
            KeyContainerType.RALVITOR_NFC -> ClientKeyContainerType.RALVITOR_NFC
            KeyContainerType.RALVITOR_PKCS11 -> ClientKeyContainerType.RALVITOR_PKCS11
            null -> null
        }
        properties.fullContainerName = signingKeyInfo.fullContainerName
        properties.isInstall = signingKeyInfo.isInstall()
        return certificateModel.copy(
            certificateProperties = properties
        )
    }

    /**
     * Adds the stored account's errorState, or "" when the account is not found. If a signing key
     * exists for the model's rid, it also fills in the key-dependent properties; otherwise the
     * model is returned without them.
     */
    suspend fun getLastCertByName(model: CertificateModel): CertificateModel {
        var certificateModel = model.copy(
            errorState = getAccountByKid.getDaoAccountByKid(model.accountId)?.errorState ?: ""
        )
        val signingKeyInfoKey: SigningKeyInfo? = keysRepository.getKeyByRid(certificateModel.rid)
        if (signingKeyInfoKey != null) {
            certificateModel = createCertModelWithUpdateProperties(certificateModel, signingKeyInfoKey)
        }
        return certificateModel
    }

    fun getCertFingerprint(
        certBase64: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Hashes the DER bytes decoded from Base64 with SHA-1. Invalid Base64 makes Base64.decode
        // throw; the exception is caught, which leaves messageDigest null and leads to the error
        // branch.
        var digest: MessageDigest? = null
        var messageDigest: ByteArray? = null
        try {
            digest = MessageDigest.getInstance("SHA-1")
            digest.reset()
            digest.update(Base64.decode(certBase64, Base64.DEFAULT))
            messageDigest = digest.digest()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (digest == null || messageDigest == null) {
            val errorDescription =
                context.getString(R.string.error_dont_get_certificate_fingerprint)
            logManager.writeLog(
                LogModel(
                    parentMethod = "getCertFingerprint",
                    method = " digest.update()",
                    section = Section.OTHER,
                    message = errorDescription
                )
            )
            onError("")
            return
        } else {
            val hexString = messageDigest.let {
                // BigInteger(1, ...) reads the 20 hash bytes as an unsigned number, and %040x pads
                // with zeros. A hash that starts with 0x00 therefore still gives 40 lowercase hex
                // digits instead of 38.
                String.format("%040x", BigInteger(1, it))
            }
            onSuccess(hexString)
        }
    }

    private fun filterAccountBySignEnrollment(
        onSuccess: (List<AccountModel>) -> Unit,
        onError: (String) -> Unit
    ) {
        getAccountList.getAccountsDB({ accounts ->
            val accountsStatusActive = accounts.filter { it.state == "Active" }
            checkClientSignEnrollmentForAccount(
                accountsStatusActive,
                ArrayList(),
                0,
                onSuccess,
                onError
            )
        }, {
            logManager.writeLog(
                LogModel(
                    parentMethod = "getNewCertParams",
                    method = "getAccountsDB",
                    section = Section.DB,
                    message = ""
                )
            )
            onError("")
        })
    }

    /**
     * The certificate list is mapped inside the CA parameter callbacks. MapCertInfoSuccess and
     * MapCertInfoError both receive the same list, account and onSuccess, so the outcome of the CA
     * call is handled by those classes.
     */
    internal fun mapCertInfo(
        account: AccountModel,
        context: Context,
        certList: List<Certificate>,
        onSuccess: (List<CertificateModel>) -> Unit,
    ) {
        certRepository.getCaParams(
            account.kid,
            MapCertInfoSuccess(certList, onSuccess, this, account, context),
            MapCertInfoError(certList, onSuccess, this, account, context)
        )
    }

    private fun mapNFcCertInfo(
        certList: Map<SigningKeyInfo, Certificate>,
        onSuccess: (List<CertificateModel>) -> Unit,
    ) {
        // Each entry pairs a stored signing key with its certificate. Names and kid are left empty
        // here, and the key-dependent properties come from the key.
        val list: List<CertificateModel> = certList
            .map { entry ->
                createCertModelWithUpdateProperties(
                    SignConverts.fromNFCCertificate(entry.value, "", "", "", true),
                    entry.key
                )
            }
        onSuccess(list)
    }

    /**
     * Merges issued certificates and requests into one list. Requests whose id equals an issued
     * certificate's id are dropped, rejected requests are dropped, and other types are ignored.
     * Certificates come first, then the remaining requests, each in input order. Example:
     * certificate 5, request 5 and request 7 give [certificate 5, request 7].
     */
    internal fun filterCertList(all: List<CertificateModel>): List<CertificateModel> {
        val listRequests = arrayListOf<CertificateModel>()
        val listCerts = arrayListOf<CertificateModel>()
        all.forEach {
            when (it.type) {
                CertificateModel.Type.Certificate -> {
                    listCerts.add(it)
                }

                CertificateModel.Type.Request -> {
                    if (it.state != CertificateModel.State.Rejected) listRequests.add(it)
                }

                else -> {
                }
            }
        }
        listCerts.forEach { cert ->
            val request = listRequests.firstOrNull { it.id == cert.id }
            if (request != null) {
                // Only the first request with that id is removed; a second request with the same
                // id would stay in the list.
                listRequests.remove(request)
            }
        }
        listCerts.addAll(listRequests)
        return listCerts
    }

    fun getCertsByKid(
        kid: String,
        onSuccess: (List<CertificateModel>) -> Unit,
        onError: (Int, String?, Throwable?) -> Unit
    ) {
        logManager.writeLog("getCertsByKid()")
        // Looks only at accounts that are not "Deleted". An unknown kid is not an error and
        // produces an empty list.
        getFilterAccountsDBByState({ accounts ->
            val accountM: AccountModel? = accounts.firstOrNull { account -> account.kid == kid }
            if (accountM != null) {
                certRepository.getCertListByServer(
                    accountM.kid,
                    onSuccess = { certList: List<Certificate> ->
                        mapCertInfo(accountM, context, certList, onSuccess)
                    },
                    onError = onError
                )
            } else {
                onSuccess(ArrayList())
            }
        }) {
            // An account database failure is reported with code 0 and this text in place of a
            // server message.
            val error = "getFilterAccountsDBByState()"
            onError(0, error, null)
        }
    }

    fun getCertByAccount(
        account: AccountModel,
        onSuccess: (CertificateModel?) -> Unit
    ) {
        // Every error is folded into null, so callers cannot tell "no certificates" from "request
        // failed".
        getCertsByKid(account.kid, { certs ->
            onSuccess(certs.firstOrNull())
        }, { _, _, _ ->
            onSuccess(null)
        })
    }

    fun getCertById(
        id: Int,
        onSuccess: (CertificateModel) -> Unit,
        onError: (String) -> Unit
    ) {
        // getCertsByAllAccounts is called with the collector as onNext and the search as
        // onCompleted. Passing id as certId makes loading stop at the first account whose batch
        // contains the certificate. Errors are ignored, so a failed account just leaves the
        // certificate unfound and ends in onError("").
        val certs = ArrayList<CertificateModel>()
        getCertsByAllAccounts({
            certs.firstOrNull { it.id == id }?.let(onSuccess) ?: onError("")
        }, {
            certs.addAll(it)
        }, {
        }, id)
    }

    fun getCertListWithKeyType(
        onComplete: () -> Unit,
        onNext: (List<CertificateModel>) -> Unit,
        onError: (List<CommonError>) -> Unit
    ) {
        // onNext fires once per account, so filtering and ordering by state apply within each
        // account's batch, not across all accounts.
        getCertsByAllAccounts(onComplete, { certs ->
            onNext(filterCertByStateList(filterCertList(certs)))
        }, onError)
    }

    /**
     * The default certId of -1 means loading only stops early if some certificate actually has id
     * -1. Otherwise every account is processed before onCompleted.
     */
    fun getCertsByAllAccounts(
        onCompleted: () -> Unit,
        onNext: (List<CertificateModel>) -> Unit,
        onError: (List<CommonError>) -> Unit,
        certId: Int = -1
    ) {
        getFilterAccountsDBByState({ accounts ->
            if (accounts.isNotEmpty()) {
                val errors = ArrayList<CommonError>()
                getCertOne(
                    accounts,
                    errors,
                    ArrayList(),
                    accounts.size,
                    certId,
                    onCompleted,
                    onNext,
                    onError
                )
            } else {
                // With no usable accounts, the caller still gets one empty batch followed by
                // completion.
                onNext(listOf())
                onCompleted()
            }
        }, {
            // Any failure to read accounts is reported as a single error with code -1 and an empty
            // message.
            onError(arrayListOf(CommonError(-1, "")))
        })
    }

    // Loads the certificates of the accounts one after another, count is the number of accounts left
    internal fun getCertOne(
        accounts: List<AccountModel>,
        errors: ArrayList<CommonError>,
        certs: List<CertificateModel>,
        count: Int,
        certId: Int,
        onCompleted: () -> Unit,
        onNext: (List<CertificateModel>) -> Unit,
        onError: (List<CommonError>) -> Unit,
    ) {
        // count counts down the accounts still to load, and the index is accounts.size minus
        // count. In the getOrNull call the old value is used for the index and count is decreased
        // afterwards. Example with 3 accounts: count 3 reads index 0 and recurses with 2, then
        // index 1 with 1, then index 2 with 0, which ends the chain.
        var count = count
        if (count == 0) {
            // Completion comes first, and only then are the collected per-account errors delivered
            // in one list.
            onCompleted()
            if (errors.isNotEmpty()) {
                onError(errors)
            }
        } else {
            if (accounts.isNotEmpty()) {
                accounts.getOrNull((accounts.size - count--))?.let { account ->
                    logManager.writeLog("getCertOne()")
                    certRepository.getCertListByServer(account.kid, { certList ->
                        val updateRidCertList = ArrayList<Certificate>().apply {
                            // Request ids are copied onto matching certificates before key info is
                            // updated, so updateSigningKeyInfo sees the rid of the request. Its
                            // callbacks are empty, so the update is not waited for.
                            addAll(setRidInCrtList(certList))
                            forEach {
                                updateSigningKeyInfo(it, it.rid, {}, {})
                            }
                        }
                        mapCertInfo(account, context, updateRidCertList) { certsResult ->
                            onNext(certsResult)
                            // Found the certificate being looked for: onCompleted is called at
                            // once, the remaining accounts are not requested and the collected
                            // errors are not delivered.
                            if (certsResult.any { it.id == certId }) {
                                onCompleted()
                            } else {
                                getCertOne(
                                    accounts,
                                    errors,
                                    certsResult,
                                    count,
                                    certId,
                                    onCompleted,
                                    onNext,
                                    onError
                                )
                            }
                        }
                    }, { code, message, err ->
                        doOnCertGetError(code, message, errors, account) {
                            // After an error the chain still moves on to the next account; the
                            // error has only been added to errors.
                            getCertOne(
                                accounts,
                                errors,
                                certs,
                                count,
                                certId,
                                onCompleted,
                                onNext,
                                onError
                            )
                        }
                    })
                } ?: apply {
                    onNext(listOf())
                    onCompleted()
                }
            } else {
                onNext(listOf())
                onCompleted()
            }
        }
    }

    private fun doOnCertGetError(
        code: Int,
        message: String?,
        errors: ArrayList<CommonError>,
        account: AccountModel,
        onEnd: () -> Unit
    ) {
        // Code 2 is recorded as error 158 whose text is the server message, or the account's
        // server URL if there is none.
        if (code == 2) {
            val errorNoConnect = CommonError(
                158,
                message ?: account.serverUrl,
            )
            errors.add(errorNoConnect)
        } else {
            val errorMessages = listOf(
                ErrorMessage.DEVICE_BLOCKED,
                ErrorMessage.USER_NOT_FOUND,
            )
            // The account state is changed only if the message matches one of the two known
            // messages according to anyErrors. For an "Inactive" account it changes only when the
            // USER_NOT_FOUND message applies. A DEVICE_BLOCKED match sets "Inactive", anything
            // else sets "Deleted". The new state is written to the account object and saved
            // through updateUserStateUseCase.
            if (errorMessages.anyErrors(message ?: "")) {
                val isActive = account.state == "Active"

                val isInactive = account.state == "Inactive"
                        && errorMessages[1].equalsMessage(message)
                if (isActive || isInactive) {
                    account.state =
                        if (errorMessages[0].equalsMessage(message)) "Inactive" else "Deleted"
                    updateUserStateUseCase.updateUserState(
                        account.kid,
                        account.state
                    )
                    val error =
                        if (message == errorMessages[0].message) {
                            context.getString(
                                R.string.error_detached_device,
                                account.name
                            )
                        } else {
                            context.getString(
                                R.string.error_deleted_device,
                                account.name
                            )
                        }
                    val errorDrop = CommonError(
                        159,
                        error
                    )
                    errors.add(errorDrop)
                    // Returns early so that the generic -1 error below is not added as well as
                    // error 159.
                    onEnd()
                    return
                }
            }
            errors.add(CommonError(-1, message ?: ""))
        }
        onEnd()
    }

    // Copies the request id to the certificate issued for the same container
    internal fun setRidInCrtList(certList: List<Certificate>): List<Certificate> {
        // Changes the Certificate objects in place and returns the same list. Every "Req" entry
        // copies its rid onto the first "Crt" entry with the same cid. If several requests share a
        // cid, the last one processed wins.
        certList
            .filter { it.type == "Req" }
            .forEach { certReq ->
                certList
                    .filter { it.type == "Crt" }
                    .firstOrNull { it.cid == certReq.cid }
                    ?.let { certCrt ->
                        certCrt.rid = certReq.rid
                    }
            }
        return certList
    }

    /**
     * Orders a batch as SignWait, Pending, Active, OutOfOrder, then every other state.
     * Certificates keep their input order within each group.
     */
    internal fun filterCertByStateList(certs: List<CertificateModel>): List<CertificateModel> {
        val resultCerts = ArrayList<CertificateModel>()
        val signWaitCerts = ArrayList<CertificateModel>()
        val pendingCerts = ArrayList<CertificateModel>()
        val activeCert = ArrayList<CertificateModel>()
        val outOfOrderCert = ArrayList<CertificateModel>()
        val otherCerts = ArrayList<CertificateModel>()
        certs.forEach { cert ->
            when (cert.state) {
                CertificateModel.State.SignWait -> {
                    signWaitCerts.add(cert)
                }

                CertificateModel.State.Pending -> {
                    pendingCerts.add(cert)
                }

                CertificateModel.State.Active -> {
                    activeCert.add(cert)
                }

                CertificateModel.State.OutOfOrder -> {
                    outOfOrderCert.add(cert)
                }

                else -> {
                    otherCerts.add(cert)
                }
            }
        }
        resultCerts.addAll(signWaitCerts)
        resultCerts.addAll(pendingCerts)
        resultCerts.addAll(activeCert)
        resultCerts.addAll(outOfOrderCert)
        resultCerts.addAll(otherCerts)
        return resultCerts
    }


    /**
     * Converts the model, picks a provider for the chosen container type and sends the signing
     * request. Whether the key info update afterwards succeeds or fails, the signed certificate is
     * passed to onSuccess.
     */
    fun signCert(
        crt: CertificateModel,
        clientKeyContainerType: ClientKeyContainerType?,
        onSuccess: (Certificate) -> Unit,
        onError: (CommonError) -> Unit,
    ) {
        val accountId = crt.accountId
        val providerInfo = createProvideInfoForSignCert(clientKeyContainerType)
        val certForSign = SignConverts.certModelToCertificate(crt)
        certRepository.signRequest(
            "",
            accountId,
            certForSign,
            providerInfo,
            { validCert: Certificate ->
                updateSigningKeyInfo(
                    validCert,
                    crt.rid,
                    onSuccess = {
                        onSuccess(validCert)
                    }, onError =
                    {
                        onSuccess(validCert)
                    }
                )

            }, onError
        )
    }

    fun installCertificateExternal(
        kid: String,
        uid: String,
        certificateModel: CertificateModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        val certificate = SignConverts.certModelToCertificate(certificateModel)
        // When the model's container type cannot be mapped, RALVITOR_NFC is used.
        val keyContainerType =
            certificateModel.keyContainerType.keyContainerTypeMap() ?: KeyContainerType.RALVITOR_NFC
        // fullContainerName serves as both the provider name and the container name of the key
        // that is installed.
        val signingKeyInfo = SigningKeyInfo(
            ProviderInfo(
                certificateModel.certificateProperties.fullContainerName,
                null,
                null
            ),
            certificateModel.certificateProperties.fullContainerName,
            keyContainerType
        )
        signingKeyInfo.uid = uid
        signingKeyInfo.isInstall = certificateModel.certificateProperties.isInstall
        certRepository.installCertificateExternal(
            kid = kid,
            signingKeyInfo = signingKeyInfo,
            certificate = certificate,
            onSuccess = onSuccess,
            onError = onError
        )
    }


    fun installCertificate(
        certificateModel: CertificateModel,
        isNeedContent: Boolean,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        val certificate = SignConverts.certModelToCertificate(certificateModel)
        // The certificate bytes are decoded and sent only when the caller asks for them and the
        // content exists; otherwise an empty array goes to the repository.
        val content =
            if (certificate.content != null && isNeedContent)
                Base64.decode(certificate.content, Base64.DEFAULT) else ByteArray(0)
        certRepository.installCertificate(
            certificate = certificate,
            contentInBytes = content,
            onSuccess = { onSuccess() },
            onError = { onError(it) }
        )
    }


    fun getNewCertParamsByUser(
        kid: String,
        name: String,
        onSuccess: (List<UserCertParams>) -> Unit,
        onError: (String) -> Unit
    ) {
        val userParams = ArrayList<UserCertParams>()
        // NewCertParamsCollector fills userParams as answers arrive. On a CA error, the parameters
        // collected so far are still returned; only an empty collection leads to onError.
        certRepository.getCaParams(
            kid, NewCertParamsCollector(userParams, name, kid, onSuccess, this), { _, it, _ ->
                if (userParams.isNotEmpty()) onSuccess(userParams) else onError(it.orEmpty())
            }
        )
    }

    fun changeKeyPin(cid: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        certRepository.changeKeyPin(cid, onSuccess, onError)
    }

    fun forgetKeyPin(cid: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        certRepository.forgetKeyPin(cid, onSuccess, onError)
    }

    // ARCHIVE
    fun archiveKey(
        certificateModel: CertificateModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) =
        certRepository.archive(
            certificateModel.accountId,
            certificateModel.cid,
            onSuccess,
            onError = { onError(it.description) }
        )

    fun deleteKey(
        certificateModel: CertificateModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) =
        certRepository.delete(
            certificateModel.accountId,
            certificateModel.cid,
            onSuccess,
            onError = { onError(it.description) }
        )

    fun restoreFromArchive(
        certificateModel: CertificateModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) =
        certRepository.restoreFromArchive(
            certificateModel.accountId,
            certificateModel.cid,
            onSuccess,
            onError = { onError(it.description) }
        )


    fun renameCert(
        kid: String,
        cid: Int,
        newName: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) =
        certRepository.setNameCert(
            kid,
            cid,
            newName,
            onSuccess,
            onError = { onError(it.description) }
        )

    /**
     * A null container type gives no provider at all. Any type not listed in the when falls back
     * to DEVICE.
     */
    private fun createProvideInfoForSignCert(clientKeyContainerType: ClientKeyContainerType?): ProviderInfo? =
        clientKeyContainerType?.let {
            ProviderInfo().apply {
                keyContainerType =
                    when (it) {
                        ClientKeyContainerType.DEVICE -> KeyContainerType.DEVICE
                        ClientKeyContainerType.RALVITOR_NFC -> KeyContainerType.RALVITOR_NFC
                        ClientKeyContainerType.RALVITOR_PKCS11 -> KeyContainerType.RALVITOR_PKCS11
                        else -> KeyContainerType.DEVICE
                    }
            }
        }

    fun createCertificate(
        values: Map<NamePolicy, String>, onSuccess: (CertificateModel) -> Unit, onError: (CommonError) -> Unit
    ) {
        // Uses the values captured at construction. If the user parameters, center or template are
        // missing, the method returns without calling either callback.
        val userParams = this@CertInteractor.userParams ?: return
        val center = this@CertInteractor.center ?: return
        val template = this@CertInteractor.template ?: return

        createCert(
            kid = userParams.kid,
            caid = center.id,
            templateId = template,
            accountName = userParams.userName,
            verifyCenterName = center.name,
            values = values.map { it.key.code to it.value }.toMap(),
            onSuccess = onSuccess, onError = onError
        )
    }

    private fun createCert(
        kid: String,
        caid: Long,
        templateId: String,
        accountName: String,
        verifyCenterName: String,
        values: Map<String, String>,
        onSuccess: (CertificateModel) -> Unit, onError: (CommonError) -> Unit
    ) {
        // caid.toInt() keeps only the low 32 bits, so a center id of 4294967297 would be sent as
        // 1.
        certRepository.getCertByClientKey(
            kid,
            caid.toInt(),
            templateId,
            values,
            isClientKey,
            { cert ->
                onSuccess(SignConverts.fromNFCCertificate(cert, accountName, verifyCenterName, kid, true))
            },
            { onError(it) }
        )
    }

    fun downloadCert(path: Uri, certificate: CertificateModel): Boolean {
        // Decodes the stored Base64 content and writes it to the Uri the user picked. A failed
        // write is logged with the user and certificate names and reported as false.
        val certBytes = Base64.decode(certificate.content, Base64.DEFAULT)
        val bool: Boolean = writeDocument(certBytes, path)
        if (!bool) {
            logManager.writeLog(
                LogModel(
                    parentMethod = "downloadCert",
                    method = "writeDocument",
                    section = Section.OTHER,
                    user = certificate.nameUser,
                    cert = certificate.name,
                    message = "Не удалось сохранить файл на устройство"
                )
            )
        }
        return bool
    }

    fun resumeCert(
        accountId: String,
        cid: Int,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) =
        certRepository.resumeCert(accountId, cid, onSuccess, onError)

    fun revokeCert(
        accountId: String,
        cId: Int,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) =
        certRepository.revokeCert(accountId, cId, onSuccess, onError)

    fun detachUserDevice(onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Uses the user parameters captured at construction. If there are none, a localized error
        // is returned without calling the use case.
        userParams?.also { userParams ->
            detachUserDevice.detachUserDevice(userParams.kid, onSuccess, onError)
        } ?: run {
            onError(context.getString(R.string.error_dont_get_params))
        }
    }


    fun deleteCert(
        certificate: CertificateModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        // An issued certificate's id is sent as the certificate id; every other type sends the id
        // as a request id. The other parameter is null.
        val certId = if (certificate.type == CertificateModel.Type.Certificate)
            certificate.id.toString() else null
        val requestId = if (certificate.type != CertificateModel.Type.Certificate)
            certificate.id.toString() else null
        certRepository.deleteCert(certId, requestId, certificate.accountId, {
            // After the server deletes it, local keys whose cid or rid equals the certificate's id
            // are removed as well. Their callbacks are empty, and onSuccess is called without
            // waiting for them.
            val keyCertificate: KeyModel? =
                keysRepository.getKeyByCId(certificate.id)
            keyCertificate?.also {
                keysRepository.deleteKeyDeviceType(it.keyName, {

                }, {

                })
            }
            val keyRid: KeyModel? =
                keysRepository.getKeyByRId(certificate.id)
            keyRid?.also {
                keysRepository.deleteKeyDeviceType(it.keyName, {

                }, {

                })
            }
            onSuccess.invoke()
        }, onError)
    }

    /**
     * Maps which key kinds the server supports to a string array resource. null counts as
     * "unknown". Both unknown or both true give all types; server true with mobile false or
     * unknown gives server types; mobile true with server false or unknown gives mobile types. Any
     * other combination, such as false and false, gives an empty list.
     */
    internal fun getClientKeyContainerNames(isServerKeysSupported: Boolean?, isMobileKeysSupported: Boolean?): List<String> {
        val arrId = when {
            isServerKeysSupported == null && isMobileKeysSupported == null ->
                R.array.allClientKeyContainerTypes

            isServerKeysSupported == true && isMobileKeysSupported == true ->
                R.array.allClientKeyContainerTypes

            isServerKeysSupported == true && isMobileKeysSupported == false ->
                R.array.serverClientKeyContainerTypes

            isServerKeysSupported == true && isMobileKeysSupported == null ->
                R.array.serverClientKeyContainerTypes

            isServerKeysSupported == false && isMobileKeysSupported == true ->
                R.array.mobileClientKeyContainerTypes

            isServerKeysSupported == null && isMobileKeysSupported == true ->
                R.array.mobileClientKeyContainerTypes

            else -> null
        }
        return arrId?.let {
            context.resources.getStringArray(it).toList()
        } ?: arrayListOf()
    }

    private fun getFilterAccountsDBByState(
        onSuccess: (List<AccountModel>) -> Unit,
        onError: () -> Unit
    ) {
        getAccountList.getAccountsDB(
            { accounts ->
                onSuccess(accounts.filter { it.state != "Deleted" })
            },
            onError
        )
    }

    private fun updateSigningKeyInfo(cert: Certificate, rid: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Loads all stored keys and passes them to UpdateSigningKeyInfoCallback together with the
        // certificate and rid; matching and saving are done there.
        keysRepository.getAllKeys(UpdateSigningKeyInfoCallback(onSuccess, rid, cert, this), onError)
    }

}

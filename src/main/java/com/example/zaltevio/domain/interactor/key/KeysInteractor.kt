/*
 * Loads keys from the repository and pairs each with a certificate gathered across all accounts,
 * marking whether a stored account exists for the key, and routes key deletion by container type.
 * getServerKeys collects certificates as they arrive in parts and asks for keys only once that
 * stream completes. Key conversion runs on the IO dispatcher inside the app-wide scope, and the
 * result list is handed back on the Main dispatcher. Deletion goes to one of two repository calls,
 * and other container types are rejected.
 */
package com.example.zaltevio.domain.interactor.key

import android.content.Context
import com.example.zaltevio.R
import com.example.zaltevio.data.converts.KeyConverts
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.interactor.user.GetAccountByKidUseCase
import com.example.zaltevio.domain.models.base.CertKeyContainerType
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.domain.repos.KeysRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeysInteractor @Inject constructor(
    private val certInteractor: CertInteractor,
    private val context: Context,
    private val keysRepository: KeysRepository,
    private val appCoroutineScope: CoroutineScope,
    private val getAccountByKidUseCase: GetAccountByKidUseCase,
) : GetServerKeysUseCase, DeleteKeyUseCase {
    /**
     * The when is the function's expression body, so each branch's result is what deleteKey
     * returns, and every outcome is reported only through the callbacks.
     */
    override fun deleteKey(keyModel: KeyModel, onSuccess: () -> Unit, onError: (String) -> Unit) =
        when(keyModel.keyContainerType) {
            CertKeyContainerType.DEVICE -> {
                keysRepository.deleteKeyDeviceType(
                    keyName = keyModel.keyName,
                    onSuccess = onSuccess,
                    onError = onError
                )
            }

            // The NFC and PKCS11 containers share one repository call, so both are deleted by key
            // name alone.
            CertKeyContainerType.RALVITOR_NFC, CertKeyContainerType.RALVITOR_PKCS11 -> {
                keysRepository.deleteKeyRalviTorType(
                    keyName = keyModel.keyName,
                    onSuccess = onSuccess,
                    onError = onError
                )
            }

            else -> {
                // Only the device and Ralvitor container types can be deleted. Any other type fails
                // with a localized message and never reaches the repository.
                val errorText = context.getString(R.string.cert_delete_error)
                onError.invoke(errorText)
            }

        }


    private fun getAllKeys(
        certs: MutableList<CertificateModel>,
        onSuccess: (MutableList<KeyModel>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Repository errors go straight to the caller's onError, but successes are converted
        // before onSuccess runs.
        keysRepository.getAllKeys(
            onSuccess = { keys ->
                appCoroutineScope.launch(Dispatchers.IO) {
                    // Each key yields exactly one model, and when several certificates match,
                    // firstOrNull takes the earliest one collected.
                    val convertedKeys = keys.map { keyInfo ->
                        // Match by cid when the key has one, otherwise by rid
                        val relatedCert = certs.firstOrNull { model ->
                            if (keyInfo.cid != 0) model.cid == keyInfo.cid else model.rid == keyInfo.rid
                        }

                        // A missing uid is passed on as an empty string instead of skipping the
                        // lookup.
                        val isConnect = isConnectionExist(keyInfo.uid ?: "")

                        // relatedCert is null when no certificate matched, and that null is passed
                        // to the converter.
                        KeyConverts.sdkToEntity(keyInfo, relatedCert, isConnect)
                    }

                    // The results are posted back on Main, so callers can touch UI state in
                    // onSuccess.
                    withContext(Dispatchers.Main) {
                        onSuccess.invoke(convertedKeys.toMutableList())
                    }
                }
            },
            onError = onError
        )
    }

    override fun getServerKeys(onSuccess: (MutableList<KeyModel>) -> Unit, onError: (String) -> Unit) {
        // This list fills across several onNext calls and must be complete before keys are matched
        // against it, which is why getAllKeys starts only in onCompleted.
        val certs = mutableListOf<CertificateModel>()

        certInteractor.getCertsByAllAccounts(
            onCompleted = {
                getAllKeys(certs, onSuccess, onError)
            },
            onNext = { partCert -> certs.addAll(partCert) },
            onError = { onError.invoke("") },
        )
    }

    /**
     * The uid is looked up by kid first and then by uid, and the result is true if either lookup
     * finds an account.
     */
    private suspend fun isConnectionExist(uid: String): Boolean {
        var account = getAccountByKidUseCase.getDaoAccountByKid(uid)

        if (account == null) {
            account = getAccountByKidUseCase.getDaoAccountByUid(uid)
        }

        return account != null
    }
}

/*
 * Wraps one SigningKey instance to delete, list and look up signing keys, turning its callback
 * results into plain success and error lambdas. Both delete methods report a failure or a false
 * result through onError, using the SDK message when present and otherwise the cert_delete_error
 * string. The lookup methods call listKeys again on every call and search the result by cid or
 * rid. The KeyModel variants pass a match through KeyConverts.sdkToKeyModel.
 */
package com.example.zaltevio.data.repos

import com.ixtator.sdk.cert.models.ProviderInfo
import com.ixtator.sdk.interfaces.SigningKeyCallback
import com.ixtator.sdk.sign.SigningKey
import com.ixtator.sdk.sign.SigningKeyInfo
import com.example.zaltevio.R
import com.example.zaltevio.data.converts.KeyConverts
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.domain.repos.KeysRepository
import com.example.zaltevio.presentation.base.ContextResource
import javax.inject.Inject

class KeysRepositoryImpl @Inject constructor(private val context: ContextResource) : KeysRepository {
    /**
     * One SigningKey shared by every method of this repository instance.
     */
    private val keys = SigningKey()
    override fun deleteKeyDeviceType(
        keyName: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // The device key is addressed by a ProviderInfo whose containerName is the key name.
        val info = ProviderInfo().apply {
            containerName = keyName
        }
        keys.deleteKeyPair(context, info,object: SigningKeyCallback{
            override fun onOperationFailed(
                errorCode: Int,
                message: String?,
                error: Throwable?
            ) {
                onError(message ?: context.getString(R.string.cert_delete_error))
            }

            override fun onOperationSuccessful(result: Boolean) {
                // A call that succeeds but returns false is still reported as an error, with the
                // generic message because no SDK message is available here.
                if(result) {
                    onSuccess()
                }else{
                    onError(context.getString(R.string.cert_delete_error))
                }
            }

        })
    }

    override fun deleteKeyRalviTorType(
        keyName: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // RalviTor keys are removed by name through deleteSigningKeyInfo rather than by a
        // ProviderInfo container.
        keys.deleteSigningKeyInfo(context, keyName,object: SigningKeyCallback{
            override fun onOperationFailed(
                errorCode: Int,
                message: String?,
                error: Throwable?
            ) {
                onError(message ?: context.getString(R.string.cert_delete_error))
            }

            override fun onOperationSuccessful(result: Boolean) {
                if(result) {
                    onSuccess()
                }else{
                    onError(context.getString(R.string.cert_delete_error))
                }
            }

        })
    }

    override fun getAllKeys(
        onSuccess: (List<SigningKeyInfo>) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            // Any exception from listKeys is caught and passed to onError, and a null exception
            // message becomes an empty string.
            val key = keys.listKeys(context, false)
            onSuccess(key)
        } catch (ex: Exception) {
            onError(ex.message ?: "")
        }
    }

    override fun getKeyByCId(cId: Int): KeyModel? {
        // The Int id is turned into text and parsed back inside getKeyByCid, so 42 becomes "42"
        // and then 42 again.
        return getKeyByCid(cId.toString())?.let { KeyConverts.sdkToKeyModel(it) }
    }

    override fun getKeyByCid(cid: String): SigningKeyInfo? {
        var cIdInt = 0
        try {
            cIdInt = cid.toInt()
        } catch (ex: Exception) {
            // a non-numeric cid is looked up as 0
        }

        // Unlike in getAllKeys, exceptions from listKeys are not caught here. The first key whose
        // cid equals the parsed value is returned, and null means no match.
        return keys.listKeys(context, false).find {
            it.cid == cIdInt
        }
    }

    override fun getKeyByRId(rId: Int): KeyModel? {
        return getKeyByRid(rId)?.let { KeyConverts.sdkToKeyModel(it) }
    }

    override fun getKeyByRid(rid: Int): SigningKeyInfo? {
        // Returns the first key with a matching rid, or null when none matches.
        return keys.listKeys(context, false).find { (it.rid == rid) }
    }
}

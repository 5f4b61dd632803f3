/*
 * Looks up signing keys and deletes them by key name.
 */
package com.example.zaltevio.domain.repos

import com.ixtator.sdk.sign.SigningKeyInfo
import com.example.zaltevio.domain.models.settings.KeyModel

interface KeysRepository {
    fun getAllKeys(
        onSuccess: (List<SigningKeyInfo>) -> Unit,
        onError: (String) -> Unit
    )

    /**
     * getKeyByRid and getKeyByCid return SigningKeyInfo, while getKeyByRId and getKeyByCId, with a
     * capital I, return KeyModel; cid is a String in one and an Int in the other, so a call can
     * easily pick the wrong overload.
     */
    fun getKeyByRid(rid: Int): SigningKeyInfo?
    fun getKeyByRId(rId: Int): KeyModel?
    fun getKeyByCid(cid: String): SigningKeyInfo?
    fun getKeyByCId(cId: Int): KeyModel?
    fun deleteKeyRalviTorType(
        keyName: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    )
    /**
     * Separate from deleteKeyRalviTorType; both identify the key by name.
     */
    fun deleteKeyDeviceType(
        keyName: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    )
}

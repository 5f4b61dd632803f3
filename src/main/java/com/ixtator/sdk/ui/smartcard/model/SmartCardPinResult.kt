package com.ixtator.sdk.ui.smartcard.model

import com.ixtator.sdk.cert.models.ProviderInfo
import java.io.Serializable

/**
 * Отображение заполненной формы по введению pin-кода смарт-карты/токена
 *
 * @property providerInfo объект, содержащий цепочки сертификатов,
 * расшифрованный pin-код, ключи, pub-хранилище, id контейнера
 * @property provHandler дескриптор провайдера
 * @property keyHandler дескриптор ключа
 */
data class SmartCardPinResult(
    val providerInfo: ProviderInfo,
    val provHandler: LongArray,
    val keyHandler: LongArray
) : Serializable {

    // Массивы дескрипторов сравниваются по содержимому
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, not instanceof, keeps equality symmetric.
        if (javaClass != other?.javaClass) return false

        other as SmartCardPinResult

        if (providerInfo != other.providerInfo) return false
        // Arrays are compared element by element; the default array equality would compare
        // references, so copies holding the same handles would differ.
        if (!provHandler.contentEquals(other.provHandler)) return false
        return keyHandler.contentEquals(other.keyHandler)
    }

    /**
     * Must stay consistent with equals: content-based hashes for both arrays, combined with 31 in
     * the same field order.
     */
    override fun hashCode(): Int {
        var result = providerInfo.hashCode()
        result = 31 * result + provHandler.contentHashCode()
        result = 31 * result + keyHandler.contentHashCode()
        return result
    }
}

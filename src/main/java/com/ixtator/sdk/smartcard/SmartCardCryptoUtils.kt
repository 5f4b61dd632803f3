/*
 * Encrypts and decrypts a smart card PIN with an AES-GCM key kept in the Android Keystore, and
 * stores the GCM IV as Base64 in private shared preferences. Encryption creates the key on first
 * use, lets the cipher choose a fresh IV and saves it only when encryption succeeds. Decryption
 * reads that IV back and returns null if none is stored. Only one IV is kept, so each encryption
 * replaces the last, and only the most recently encrypted PIN can be decrypted.
 */
package com.ixtator.sdk.smartcard

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.ixtator.sdk.utils.logger.SdkLog
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/** Returns the [ByteArray] by [Context] that contains the previously saved IV value that was used in PIN encryption operation. */
fun getSmartCardIV(context: Context): ByteArray? {
    val sharedPref = context.getSharedPreferences("sdk_dss", Context.MODE_PRIVATE)
    val ivString = sharedPref.getString(SMART_CARD_IV_KEY_NAME, null)
    // Returns null when no IV has been saved yet.
    return ivString?.let { Base64.decode(ivString, Base64.DEFAULT) }
}

/**
 * Return current smart card secret key,
 * If secret key doesn't exist then will create a new one.
 */
fun getSmartCardSecretKey(): SecretKey {
    val keyStore = KeyStore.getInstance(SMART_CARD_PIN_KEY_STORE_NAME)
    // The Android Keystore must be loaded, with no parameter, before its entries can be read.
    keyStore.load(null)
    // The first call creates and stores the key under this alias, and later calls return that same
    // key.
    val key = keyStore.getKey(SMART_CARD_SECRET_KEY_NAME, null) ?: createSmartCardSecretKey()
    return key as SecretKey
}

fun saveSmartCardIV(iv: ByteArray, context: Context) {
    val sharedPref = context.getSharedPreferences("sdk_dss", Context.MODE_PRIVATE)
    with (sharedPref.edit()) {
        // apply() writes in the background, and the IV is stored as Base64 text.
        putString(SMART_CARD_IV_KEY_NAME, Base64.encodeToString(iv, Base64.DEFAULT))
        apply()
    }
}

fun createSmartCardSecretKey(): SecretKey {
    val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, SMART_CARD_PIN_KEY_STORE_NAME)
    val keyGenParameterSpec = KeyGenParameterSpec.Builder(
        SMART_CARD_SECRET_KEY_NAME,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build()

    keyGenerator.init(keyGenParameterSpec)
    return keyGenerator.generateKey()
}

/**
 * Decrypts and returns a smart card pin from string format [String].
 */
fun decryptSmartCardPin(encryptedPin: String, context: Context): String? {
    val secretKeyEntry = getSmartCardSecretKey()
    val iv = getSmartCardIV(context) ?: return null
    // Uses a 128-bit authentication tag; a wrong IV or altered ciphertext makes doFinal throw,
    // which is logged and turned into null.
    val spec = GCMParameterSpec(128, iv)
    return try {
        val cipher = Cipher.getInstance(SMART_CARD_PIN_TRANSFORMATION_ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, secretKeyEntry, spec)
        String(cipher.doFinal(Base64.decode(encryptedPin, Base64.DEFAULT)), Charsets.UTF_8)
    } catch (e: Exception) {
        SdkLog.e(e.stackTraceToString())
        null
    }
}

/**
 * Encrypt a smart card pin and return it as a string [String] format.
 */
fun encryptSmartCardPin(pin: String, context: Context): String? {
    val secretKeyEntry = getSmartCardSecretKey()
    val cipher = Cipher.getInstance(SMART_CARD_PIN_TRANSFORMATION_ALGORITHM)
    // No IV is passed, so the cipher generates a random one, which is read back on the next line.
    cipher.init(Cipher.ENCRYPT_MODE, secretKeyEntry)
    val iv = cipher.iv
    val result = try {
        Base64.encodeToString(cipher.doFinal(pin.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
    } catch (e: Exception) {
        null
    }

    if (result != null) {
        saveSmartCardIV(iv, context)
    }

    return result
}

const val SMART_CARD_PIN_TRANSFORMATION_ALGORITHM = "AES/GCM/NoPadding"
const val SMART_CARD_PIN_KEY_STORE_NAME = "AndroidKeyStore"
const val SMART_CARD_SECRET_KEY_NAME = "SMART_CARD_SECRET_KEY"
const val SMART_CARD_IV_KEY_NAME = "SMART_CARD_IV_KEY"

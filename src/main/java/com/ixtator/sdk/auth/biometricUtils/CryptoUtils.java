/*
 * Uses one RSA key pair per alias in the Android Keystore. encode can run at any time because it
 * works with a software copy of the public key. Decoding needs the private key, which requires
 * user authentication, so its cipher normally comes back through Biometric's prompt. Every method
 * opens the Keystore again through getKeyStore, so no state is kept between calls. Ciphertext is
 * Base64 without line breaks, and decoding uses the same flag.
 */
package com.ixtator.sdk.auth.biometricUtils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.utils.logger.SdkLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Keeps the key password for biometric unlocking: it is encrypted with an RSA key of the Android
 * Keystore named by an alias (kid + creation time) and decrypted with that key's private part.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CryptoUtils {
    private static final String KEY_STORE = "AndroidKeyStore";
    /**
     * PKCS#1 v1.5 padding, the only encryption padding createKey allows for the key.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private CryptoUtils() {
    }

    /**
     * Encrypts input with the public key of alias (created when missing); Base64 result.
     */
    public static String encode(String input, String alias) throws Exception {
        KeyStore keyStore = getKeyStore();
        // A missing alias gets a fresh key pair, so the first encode for a kid and time needs no
        // setup.
        if (!keyStore.containsAlias(alias)) {
            createKey(alias);
        }
        PublicKey keyStorePublicKey = keyStore.getCertificate(alias).getPublicKey();
        // A software copy of the public key, so encrypting needs no user authentication.
        PublicKey publicKey = KeyFactory.getInstance(keyStorePublicKey.getAlgorithm())
                .generatePublic(new X509EncodedKeySpec(keyStorePublicKey.getEncoded()));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The input is encoded as UTF-8. With PKCS#1 padding RSA takes at most the key size minus
        // 11 bytes, for example 245 bytes for a 2048-bit key; longer input makes doFinal throw.
        return Base64.encodeToString(cipher.doFinal(input.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Decrypts with the private key of alias; null when it cannot.
     */
    public static String decode(String encoded, String alias) throws Exception {
        // Throws when the key is missing or the cipher cannot be set up; returns null only when
        // the decryption itself fails.
        return decode(encoded, getDecryptCipher(alias));
    }

    /**
     * Decrypts with a cipher from getDecryptCipher (as returned by a biometric prompt); null when
     * it cannot.
     */
    public static String decode(@Nullable String encoded, @Nullable Cipher cipher) {
        // Either argument null gives null without logging.
        if (encoded == null || cipher == null) {
            return null;
        }
        try {
            // Any failure, such as a wrong key or a cipher not yet authorized, is logged and
            // becomes null, so callers cannot tell the causes apart.
            return new String(cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            SdkLog.e("Cannot decode password", e);
            return null;
        }
    }

    /**
     * Creates (or replaces) the RSA key pair of alias.
     */
    public static void createKey(String alias) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE);
        // The key can encrypt and decrypt with PKCS#1 padding only, and it requires user
        // authentication. encode avoids that requirement by working with a copy of the public key.
        generator.initialize(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setUserAuthenticationRequired(true)
                .build());
        generator.generateKeyPair();
    }

    /**
     * Cipher ready to decrypt with the private key of alias.
     */
    public static Cipher getDecryptCipher(String alias) throws Exception {
        // A missing alias gives null, and init below then throws; callers treat that as an
        // unusable key.
        PrivateKey privateKey = (PrivateKey) getKeyStore().getKey(alias, null);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher;
    }

    private static KeyStore getKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // AndroidKeyStore is loaded with null: it takes no stream or password.
        keyStore.load(null);
        return keyStore;
    }
}

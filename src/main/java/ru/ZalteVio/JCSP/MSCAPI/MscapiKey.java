/*
 * Represents a CSP key handle by its raw key bytes plus its length, flags, size code and
 * algorithm, all kept as plain public fields. duplicate makes a separate handle over the same byte
 * array, release only marks the handle, and exportKey checks the exportable flag before anything
 * else. Creating a verifier, and exporting once that check passes, throw ProviderException.
 */
package ru.ZalteVio.JCSP.MSCAPI;

import java.security.ProviderException;

import ru.ZalteVio.JCP.KeyStore.KeyIsNotExportableException;
import ru.ZalteVio.JCP.params.ParamsInterface;

/**
 * STAND-IN: handle of a key held by the native CSP (a CryptoAPI HCRYPTKEY). The native CSP is
 * not part of this build, so this class keeps the key's value and attributes (length, flags,
 * size code, algorithm) in Java; what needs the CSP itself, verifying signatures with the key and
 * exporting it, throws ProviderException.
 */
public class MscapiKey {
    /** CryptoAPI key flag CRYPT_EXPORTABLE. */
    public static final int CRYPT_EXPORTABLE = 0x00000001;

    public final byte[] keyBytes;
    public int keyLength;
    public int keyFlags;
    /**
     * Stays -1 until setKeySizeCode is called; duplicate carries it over.
     */
    public int keySizeCode = -1;
    public int keyAlgorithm;
    public boolean released;

    public MscapiKey(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }

    /** A second handle to the same key (CryptDuplicateKey). */
    public MscapiKey duplicate() {
        // The key bytes array is shared, not copied. The attribute fields are copied but released
        // is not, so the copy starts unreleased whatever the state of this handle.
        MscapiKey copy = new MscapiKey(keyBytes);
        copy.keyLength = keyLength;
        copy.keyFlags = keyFlags;
        copy.keySizeCode = keySizeCode;
        copy.keyAlgorithm = keyAlgorithm;
        return copy;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public int getKeyFlags() {
        return keyFlags;
    }

    public int getKeySizeCode() {
        return keySizeCode;
    }

    public void setKeySizeCode(int keySizeCode) {
        this.keySizeCode = keySizeCode;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }

    public void setKeyAlgorithm(int algorithm) {
        this.keyAlgorithm = algorithm;
    }

    public MscapiVerifier createVerifier(int algorithm, byte[] cspKey, ParamsInterface parameters) {
        throw new ProviderException(MscapiVerifier.NO_CSP);
    }

    /** A key made without CRYPT_EXPORTABLE never leaves the CSP. */
    public byte[] exportKey(MscapiKey wrapper) throws KeyIsNotExportableException {
        // Bit test on the flags: keyFlags 0 gives 0 and throws KeyIsNotExportableException, while
        // keyFlags 1, or any other odd value, passes this check.
        if ((keyFlags & CRYPT_EXPORTABLE) == 0) {
            throw new KeyIsNotExportableException();
        }
        throw new ProviderException(MscapiVerifier.NO_CSP);
    }

    /** CryptDestroyKey: the handle is not used after this. */
    public void release() {
        // Only sets the flag; no other method here checks it.
        released = true;
    }
}

/*
 * Declares the Java side of a native crypto library that is loaded once in the static initializer,
 * with almost every operation a static native method. Results come back in two ways: a return
 * value (an int code or a nullable byte or String array) and one-element out-parameter arrays for
 * secondary results such as error codes, sizes and handles. Handles are plain longs produced by
 * calls such as openContainer, importEncryptedKeyJNI and getTransportKeyJNI. Later calls take
 * those handles back, for example the handle-based signing and decryption variants, freeHandleJNI
 * and closeContainer.
 */
package com.ixtator.sdk.auth.keysUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Any first use of this class, including loadLibrary(), triggers the static initializer, so the
 * native library is in memory before any native method can run.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class JniUtils {
    /**
     * These fixed result codes are meaningful only to the native side; compare native return
     * values against these constants rather than interpreting the numbers.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final int CREATE_KEY_GEN_CANCELED = -2146434962;
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final int CREATE_KEY_OK_RESULT = -2146893809;
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final int CALG_HMAC_GR3411_2012_256 = 32820;

    /**
     * volatile is required for the double-checked locking in loadLibrary, so that a thread
     * skipping the lock never sees a partly constructed object.
     */
    public static volatile JniUtils instance;

    static {
        // Runs once per class loader; if the library cannot be found, class initialization fails
        // and later uses of JniUtils throw instead of reaching any native method.
        System.loadLibrary("jni_mydss_cryptlib");
    }

    /**
     * Returns the shared instance, creating it on first call; the instance carries no state, and
     * calling this is mainly a way to force the library load.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static JniUtils loadLibrary() {
        // Reading the volatile field once into a local keeps the fast path to a single volatile
        // read when the instance already exists.
        JniUtils localInstance = instance;
        if (localInstance == null) {
            synchronized (JniUtils.class) {
                // The re-check under the lock is needed because another thread may have created
                // the instance between the first check and acquiring the monitor.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new JniUtils();
                }
            }
        }
        return instance;
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static native int addEntropyJNI(String seed);

    /**
     * Returns null on failure; the one-element asn1errorPos array receives a position reported by
     * the native side.
     */
    @Nullable
    public static native byte[] signCertificateRequest(final String user, final int pkeyType,
                                                       final String strLogin, final String strPassword,
                                                       final byte[] aSN, final int aSNLen,
                                                       final int[] asn1errorPos);

    public static native int installCertificate(String user, final int pkeyType,
                                                final String strLogin, final String strPassword,
                                                byte[] aSN, int aSNLen);

    @Nullable
    public static native byte[] getPublicKeyInfoJNI(long keyHandle, final int[] errorCode);

    /**
     * Fills the caller's buffer in place; KInitSession passes a 32-byte array and reads it after
     * the call.
     */
    public static native int genNonceJNI(byte[] aRandomBuff);

    @Nullable
    public static native byte[] exportPFX(long aContainerHandle,
                                          long aKeyHandle,
                                          long aCertificateHandle,
                                          byte[] password,
                                          final int[] outErrorCode);

    /**
     * The import result is an int code, with further error detail written to outErrorCode[0].
     */
    public static native int importPFX(final byte[] aPFXBytes,
                                       long aMDSKContainerHandle,
                                       byte[] aCertInfo,
                                       boolean aIsUserKey,
                                       String aUserLogin,
                                       String aProfileName,
                                       String aPin,
                                       String aKeyName,
                                       byte[] aPassword,
                                       final int[] outErrorCode);

    @Nullable
    public static native byte[] signCms(final String loginStr, final int keyType, final String pinStr,
                                        final String keyName, final boolean detached,
                                        final byte[] certificate, final int certLen,
                                        final int[] errorCode);

    /**
     * Like decryptCmsEx and decryptXmlEx, this takes already opened container and key handles
     * instead of login, PIN and key name.
     */
    @Nullable
    public static native byte[] signCmsEx(final long contHandleL, final long keyHandleL, final boolean detached,
                                          final byte[] certificate, final int certLen, final int[] errorCode);

    @Nullable
    public static native byte[] decryptCms(final String loginStr, final int keyType, final String pinStr,
                                           final String keyName, final byte[] certificate, final int certLen,
                                           final int[] errorCode);

    @Nullable
    public static native byte[] decryptCmsEx(final long contHandleL, final long keyHandleL, final byte[] certificate, final int certLen, final int[] errorCode);

    /**
     * Takes a handle value produced by another native call here.
     */
    public static native int freeHandleJNI(final long anHandle);

    @Nullable
    public static native byte[] getCertificate(final String user, final int pkeyType,
                                               final String strLogin, final String strPassword,
                                               final int[] outCertLen);

    /**
     * The caller supplies both the input buffer and a preallocated result buffer with their
     * lengths; the produced size is written to xResultSize[0].
     */
    @Nullable
    public static native byte[] decryptXml(String loginStr, int arType,
                                           String validPIN, String selectedSN,
                                           boolean clearBufferBeforeOperation, byte[] binData, int binDataLen,
                                           byte[] binResult, int binResultLen, final int[] xResultSize);

    @Nullable
    public static native byte[] decryptXmlEx(final long aContainerHandle, final long aKeyHandle,
                                             boolean clearBufferBeforeOperation, byte[] binData, int binDataLen,
                                             byte[] binResult, int binResultLen, final int[] xResultSize);

    public static native int changeKeyPin(final String loginStr, final int keyType,
                                          String currentPin, String newPin,
                                          final String keyName);

    @Nullable
    public static native String [] listKeys(final String loginStr, final int keyType, final int[] listSize);

    @Nullable
    public static native String [] listKeysEx( final String aUserId,final int aPKeysType, final int []  xResultSize);


    @Nullable
    public static native byte[] sign(String loginStr, int keyType,
                                     String pinStr, String keyName, boolean detach, byte[] signData,
                                     int signDataSize, int[] xResultSize);

    @Nullable
    public static native byte[] signEx(final int dssType, final long contHandleOrCert, final boolean detach,
                                       final byte[] signData, final int signDataSize, final int[] xResultSize);

    /**
     * Keys.getKeysFromDevice reaches this through a command object, passing the kInit auth handle,
     * and splits the returned bytes into two halves.
     */
    @Nullable
    public static native byte[] decryptEncryptedKeyJNI(final long aKeyHandle,
                                                       final byte[] appToken,
                                                       final int sizeAppToken,
                                                       final byte[] encryptedKey,
                                                       final int sizeOutKey,
                                                       final int[] outErrorCode);

    /**
     * Writes the MAC into the caller's hmac array; KInitSession passes a zeroed 32-byte buffer and
     * alg 0.
     */
    public static native int generateHMACJNI(final long keyHandle, final byte[] data,
                                             final int dataLen, final int alg, final byte[] hmac);

    /**
     * On success the new key handle is written to hMDSPrivKey[0]; KInitSession reads it from there
     * as its authHandle.
     */
    public static native int importEncryptedKeyJNI(final byte[] ASN1privKeyBlob,
                                                   final int len, final byte[] secretKey,
                                                   final byte[] localParams, final int localParamsLen,
                                                   final long[] hMDSPrivKey, final int[] errorCode);

    @Nullable
    public static native byte[] exportKeyJNI(final long hKey, final byte[] exportKeyName, final int exportKeyNameLen,
                                             final byte[] keyName, final int keyNameLen, final int dwBlobType,
                                             final char magic, final int[] errorCode);

    @Nullable
    public static native byte[] createVKOEx(final int vkoType,
                                            final long hSrcKey,
                                            final long hPubKey,
                                            final byte[] UKM,
                                            final int UKMSize,
                                            final byte[] userData,
                                            final int userDataSize,
                                            final int magic,
                                            final int[] errorCode);

    /**
     * The resulting handle is delivered in hKey[0], not through the int return value.
     */
    public static native int getTransportKeyJNI(final long[] hKey);

    public static native int createKey(String login, int keyType, String pin, String keyName);

    public static native int createKeyEx(String login, int keyType, int pKeysEx, String pin, String aAlg, String aProfile, String aKeyName, byte [] parameters);

    public static native int deleteKeyPair(String login, int keyType, String keyName);

    public static native int deleteKeyPairEx(String login, int keyType, String pin, String keyName);

    /**
     * Both handles come back through one-element arrays; the same pair is later passed to
     * closeContainer.
     */
    public static native int openContainer(String login, int keyType, String pin, String keyName, long[] keyHandle, long[] contHandle);

    public static native int closeContainer(final long contHandleL, final long keyHandleL);
}

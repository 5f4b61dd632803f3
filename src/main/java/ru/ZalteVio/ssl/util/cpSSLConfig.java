/*
 * Fixes the provider names the TLS code asks for when it gets digests, signatures, ciphers and
 * keys. Both getters return constants, so isJCP is false as long as the digest and signature
 * provider stays the Java CSP.
 */
package ru.ZalteVio.ssl.util;

/**
 * Providers the TLS code takes its algorithms from. Both are the Java CSP ("JCSP"), the provider
 * of this tree; JCP, the pure-Java provider, is not used.
 */
public final class cpSSLConfig {
    public static final String JCP_PROVIDER = "JCP";
    public static final String JCSP_PROVIDER = "JCSP";

    /** Digests, signatures, key pairs and random numbers. */
    public static String getDefaultDigestSignatureSSLProvider() {
        return JCSP_PROVIDER;
    }

    /** Ciphers, MACs, key agreement and secret keys. */
    public static String getDefaultEncryptionSSLProvider() {
        return JCSP_PROVIDER;
    }

    /** Whether the digest/signature provider is JCP. */
    public static boolean isJCP() {
        // The comparison starts from the constant, so a null result from the getter would give
        // false instead of throwing.
        return JCP_PROVIDER.equals(getDefaultDigestSignatureSSLProvider());
    }
}

/*
 * Defines the verifier type that MscapiKey.createVerifier is declared to return. verifySignature
 * takes a signature, a key handle and a length, and always throws ProviderException with the
 * NO_CSP message that MscapiKey shares.
 */
package ru.ZalteVio.JCSP.MSCAPI;

import java.security.ProviderException;

/**
 * STAND-IN: signature verifier of the native CSP (a CryptoAPI hash object with an imported public
 * key). The native CSP is not part of this build: verifying throws ProviderException.
 */
public class MscapiVerifier {
    static final String NO_CSP = "This needs the native CSP, which is not part of this build";

    public boolean verifySignature(byte[] signature, MscapiKey key, int length) {
        throw new ProviderException(NO_CSP);
    }
}

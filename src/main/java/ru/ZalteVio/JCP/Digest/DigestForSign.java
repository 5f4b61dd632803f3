/*
 * Wraps a MessageDigest as an AlgorithmParameterSpec so it can be passed where algorithm
 * parameters are expected.
 */
package ru.ZalteVio.JCP.Digest;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

public final class DigestForSign implements AlgorithmParameterSpec {
    
    public MessageDigest digest;
    
    public DigestForSign(MessageDigest digest) {
        this.digest = digest;
    }
    
    public MessageDigest getDigest() {
        return digest;
    }
}

/*
 * Presents a symmetric key held in the CSP through the standard SecretKey interface, keeping only
 * its state object. The algorithm name is fixed, and the format and encoding are always null, so
 * no key material can be read through this object.
 */
package ru.ZalteVio.JCSP.Key;

import javax.crypto.SecretKey;

/**
 * A secret (symmetric) key of the Java CSP, GOST 28147-89 unless a subclass says otherwise; the
 * key stays in the CSP, so it has no encoding.
 */
public class GostSecretKey implements SecretKey {
    public final JCSPSecretKeyInterface spec;

    public GostSecretKey(JCSPSecretKeyInterface spec) {
        this.spec = spec;
    }

    @Override
    public String getAlgorithm() {
        return "GOST28147";
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }
}

/*
 * Wraps a CSP public key blob and a legacy-mode flag as a KeySpec.
 */
package ru.ZalteVio.JCP.spec;

import java.security.spec.KeySpec;

/**
 * A public key as the CSP's public key blob.
 */
public class PublicKeyBlobSpec implements KeySpec {
    public final byte[] blob;
    public final boolean legacyMode;

    public PublicKeyBlobSpec(byte[] blob, boolean legacyMode) {
        this.blob = blob;
        this.legacyMode = legacyMode;
    }
}

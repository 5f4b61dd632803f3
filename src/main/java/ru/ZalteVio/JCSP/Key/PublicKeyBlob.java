/*
 * Carries the bytes of a CSP public key blob; the array is kept as given, not copied.
 */
package ru.ZalteVio.JCSP.Key;

/**
 * A public key in the CSP's public key blob form.
 */
public class PublicKeyBlob {
    public final byte[] blob;

    public PublicKeyBlob(byte[] blob) {
        this.blob = blob;
    }
}

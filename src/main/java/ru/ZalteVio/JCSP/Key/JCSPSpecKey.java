/*
 * Lets a key report, and mark one way, that it came from a PFX file; GostPrivateKey implements it.
 */
package ru.ZalteVio.JCSP.Key;

/**
 * A Java CSP key object; fromPfx marks a key that came from a PFX (PKCS #12) file.
 */
public interface JCSPSpecKey {
    boolean isFromPfx();

    void setFromPfx();
}

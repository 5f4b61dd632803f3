/*
 * Exposes a CSP signature private key as an InternalGostPrivateKey, passing its state straight to
 * the superclass, and records whether the key was loaded from a PFX file.
 */
package ru.ZalteVio.JCSP.Key;

import java.security.spec.InvalidKeySpecException;

import ru.ZalteVio.JCP.Key.InternalGostPrivateKey;

/**
 * A private key of the Java CSP (a signature key); the key stays in the CSP.
 */
public class GostPrivateKey extends InternalGostPrivateKey implements JCSPSpecKey {
    public boolean fromPfx;

    public GostPrivateKey(JCSPPrivateKeyInterface spec) throws InvalidKeySpecException {
        super(spec);
    }

    @Override
    public boolean isFromPfx() {
        return fromPfx;
    }

    @Override
    public void setFromPfx() {
        // One-way: nothing here sets the flag back to false.
        fromPfx = true;
    }
}

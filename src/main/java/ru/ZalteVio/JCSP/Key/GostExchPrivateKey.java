/*
 * A GostPrivateKey subtype for key agreement keys, built from a Java CSP private key spec.
 */
package ru.ZalteVio.JCSP.Key;

import java.security.spec.InvalidKeySpecException;

/**
 * A key exchange (key agreement) private key of the Java CSP.
 */
public class GostExchPrivateKey extends GostPrivateKey {
    public GostExchPrivateKey(JCSPPrivateKeyInterface spec) throws InvalidKeySpecException {
        super(spec);
    }
}

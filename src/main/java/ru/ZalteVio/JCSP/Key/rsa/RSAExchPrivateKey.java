/*
 * Marks an RSA key exchange private key by type only; the private key state goes unchanged to the
 * RSAPrivateKey constructor, and no behaviour is added here.
 */
package ru.ZalteVio.JCSP.Key.rsa;

import java.security.spec.InvalidKeySpecException;

import ru.ZalteVio.JCSP.Key.JCSPPrivateKeyInterface;

/**
 * An RSA key exchange private key of the Java CSP.
 */
public class RSAExchPrivateKey extends RSAPrivateKey {
    public RSAExchPrivateKey(JCSPPrivateKeyInterface prvKey) throws InvalidKeySpecException {
        super(prvKey);
    }
}

/*
 * Converts between RSA key objects and their specs for the JCSP provider. engineGeneratePrivate
 * builds an exchange or signature RSA private key from a provider private key spec.
 * engineGetKeySpec returns the spec a key already holds, or wraps a public key's blob in a
 * PublicKeyBlobSpec. Both methods log entry, log exit only on success, and log any failure before
 * throwing InvalidKeySpecException.
 */
package ru.ZalteVio.JCSP.Key.rsa;

import java.security.Key;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import ru.ZalteVio.JCP.Key.PrivateKeyInterface;
import ru.ZalteVio.JCP.spec.PublicKeyBlobSpec;
import ru.ZalteVio.JCSP.JCSPLogger;
import ru.ZalteVio.JCSP.Key.ExchPrivateKeySpec;
import ru.ZalteVio.JCSP.Key.GostKeyFactory;
import ru.ZalteVio.JCSP.Key.GostPublicKey;
import ru.ZalteVio.JCSP.Key.JCSPPrivateKeyInterface;
import ru.ZalteVio.JCSP.Key.PublicKeySpec;

/**
 * KeyFactory для RSA
 * 
 */
public class JCSPRSAKeyFactory extends GostKeyFactory {

    /**
     * Конструктор
     */
    public JCSPRSAKeyFactory() {
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
            throws InvalidKeySpecException {
        JCSPLogger.enter();

        // Any other spec type is rejected, including null, since instanceof is false for null.
        if (!(keySpec instanceof JCSPPrivateKeyInterface)) {
            InvalidKeySpecException e = new InvalidKeySpecException();
            JCSPLogger.thrown(e);

            throw e;
        }

        PrivateKey ret = null;

        try {
            // ExchPrivateKeySpec gives an exchange key and every other accepted spec a signature
            // key; either constructor may throw InvalidKeySpecException.
            ret = keySpec instanceof ExchPrivateKeySpec
                ? new RSAExchPrivateKey((JCSPPrivateKeyInterface)keySpec)
                : new RSAPrivateKey((JCSPPrivateKeyInterface)keySpec);
        } catch (InvalidKeySpecException e) {
            // The constructor's exception is logged as a warning and rethrown unchanged, so exit
            // is not logged.
            JCSPLogger.warning(e);

            throw e;
        }

        JCSPLogger.exit();

        return ret;
    }

    @Override
    public KeySpec engineGetKeySpec(Key key, Class keySpecCls)
            throws InvalidKeySpecException {
        JCSPLogger.enter();

        KeySpec ks;

        // Branches are tried in order and the first match wins; the first three return the spec
        // object the key already holds, not a new one.
        if (key instanceof GostPublicKey &&
                PublicKeySpec.class.isAssignableFrom(keySpecCls))
            ks= ((GostPublicKey)key).getSpec();
        else if (key instanceof RSAExchPrivateKey &&
                PrivateKeyInterface.class.isAssignableFrom(keySpecCls))
            ks = ((RSAExchPrivateKey)key).getSpec();
        else if (key instanceof RSAPrivateKey &&
                PrivateKeyInterface.class.isAssignableFrom(keySpecCls))
            ks = ((RSAPrivateKey)key).getSpec();
        else if (key instanceof GostPublicKey &&
                PublicKeyBlobSpec.class.isAssignableFrom(keySpecCls)) {
            // Only a GostPublicKey reaches here; its spec is cast to the JCSP PublicKeySpec to
            // read the blob.
            byte[] blob = ((ru.ZalteVio.JCSP.Key.PublicKeySpec)
                    ((GostPublicKey)key).getSpec()).getBlob();
            ks = new PublicKeyBlobSpec(blob, false);
        } else {
            // Any other pairing of key and requested class fails.
            InvalidKeySpecException e = new InvalidKeySpecException();
            JCSPLogger.thrown(e);

            throw e;
        }

        JCSPLogger.exit();

        return ks;
    }
}

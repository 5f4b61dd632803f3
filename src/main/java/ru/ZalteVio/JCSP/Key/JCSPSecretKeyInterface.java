/*
 * Adds the CryptoAPI algorithm identifier to the secret key state that GostSecretKey keeps as its
 * spec.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.Key.SecretKeyInterface;

/**
 * The state behind a Java CSP secret key: the CryptoAPI algorithm identifier (ALG_ID) of the key.
 */
public interface JCSPSecretKeyInterface extends SecretKeyInterface {
    int getAlgorithmIdentifier();
}

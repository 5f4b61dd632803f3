package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.Key.PrivateKeyInterface;

/**
 * The state behind a Java CSP private key (the key itself stays in the CSP).
 */
public interface JCSPPrivateKeyInterface extends PrivateKeyInterface {
}

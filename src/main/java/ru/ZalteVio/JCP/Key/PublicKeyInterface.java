/*
 * Public key state with its encoded value and the calls that clear or destroy it.
 */
package ru.ZalteVio.JCP.Key;

import javax.security.auth.DestroyFailedException;

/**
 * The state behind a public key: the raw key value (encode) and its parameters.
 */
public interface PublicKeyInterface extends KeyInterface {
    byte[] encode();

    void clear();

    void destroy() throws DestroyFailedException;

    boolean isDestroyed();
}

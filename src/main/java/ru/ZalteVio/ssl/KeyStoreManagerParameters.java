/*
 * Bundles a key store, a private copy of its password and a default-context flag as parameters for
 * an SSL manager factory. getPassword returns that stored copy itself rather than a new array.
 */
package ru.ZalteVio.ssl;

import java.security.KeyStore;

import javax.net.ssl.ManagerFactoryParameters;

public class KeyStoreManagerParameters implements ManagerFactoryParameters {

    public final KeyStore keyStore;
    public final char password[];
    public final boolean fromDefaultContext;

    public KeyStoreManagerParameters(KeyStore keyStore, char password[],
            boolean fromDefaultContext) {
        this.keyStore = keyStore;
        this.fromDefaultContext = fromDefaultContext;

        // A null password is kept as null instead of becoming an empty array.
        if (password != null) {
            this.password = new char[password.length];
            System.arraycopy(password, 0, this.password, 0, password.length);
        } else
            this.password = null;
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public char[] getPassword() {
        return this.password;
    }

    public boolean isFromDefaultContext() {
        return fromDefaultContext;
    }
}

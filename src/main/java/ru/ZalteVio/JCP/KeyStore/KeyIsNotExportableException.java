/*
 * A KeyStoreException subtype, so code that catches KeyStoreException also catches this refusal to
 * export a key.
 */
package ru.ZalteVio.JCP.KeyStore;

import java.security.KeyStoreException;

/**
 * The key was created non-exportable, so its value cannot leave the key store.
 */
public class KeyIsNotExportableException extends KeyStoreException {
    public KeyIsNotExportableException() {
    }

    public KeyIsNotExportableException(String message) {
        super(message);
    }
}

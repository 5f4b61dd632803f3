/*
 * Preloads the message resource bundles that the GOST and RSA private key classes use, for the
 * default locale.
 */
package ru.ZalteVio.JCP.pref;

import java.util.Locale;
import java.util.ResourceBundle;

import ru.ZalteVio.JCP.Key.InternalGostPrivateKey;
import ru.ZalteVio.JCSP.Key.rsa.RSAPrivateKey;

/**
 * The provider's messages.
 */
public final class JCPRes {

    /**
     * Loads the message bundles of the key classes, so a missing bundle fails when the provider
     * starts rather than when a key is first rejected.
     */
    public static void load() {
        // getBundle throws MissingResourceException when no bundle exists for the name, so load()
        // fails at that point.
        ResourceBundle.getBundle(InternalGostPrivateKey.BUNDLE_NAME, Locale.getDefault());
        ResourceBundle.getBundle(RSAPrivateKey.BUNDLE_NAME, Locale.getDefault());
    }
}

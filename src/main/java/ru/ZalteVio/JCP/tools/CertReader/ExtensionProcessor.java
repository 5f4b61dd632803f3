/*
 * Base for readers that each handle one certificate extension, pairing its OID with code that
 * turns the extension into an Extension tree.
 */
package ru.ZalteVio.JCP.tools.CertReader;

import java.security.cert.X509Certificate;

/**
 * Reads one certificate extension, named by its OID, into an Extension node.
 */
public abstract class ExtensionProcessor {

    public abstract Extension getExtension(X509Certificate cert);

    public abstract String getOID();

    /** The name shown for the extension; a processor that knows no name shows the OID. */
    public String getName() {
        return getOID();
    }
}

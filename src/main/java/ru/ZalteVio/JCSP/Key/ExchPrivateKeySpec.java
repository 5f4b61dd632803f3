/*
 * A PrivateKeySpec subtype for key agreement keys; it passes all four settings unchanged to the
 * superclass.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.params.AlgIdInterface;

/**
 * Spec of a key exchange (key agreement) private key of the Java CSP.
 */
public class ExchPrivateKeySpec extends PrivateKeySpec {
    public ExchPrivateKeySpec(AlgIdInterface params, boolean exportable, boolean dhAllowed, boolean ephemeral) {
        super(params, exportable, dhAllowed, ephemeral);
    }
}

/*
 * Marks a spec as belonging to a signature private key; all four arguments pass unchanged to the
 * AbstractKeySpec constructor, and no state is added here.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.params.AlgIdInterface;

/**
 * Spec of a signature private key of the Java CSP.
 */
public class PrivateKeySpec extends AbstractKeySpec {
    public PrivateKeySpec(AlgIdInterface params, boolean exportable, boolean dhAllowed, boolean ephemeral) {
        super(params, exportable, dhAllowed, ephemeral);
    }
}

/*
 * Base of the ephemeral key agreement generators; it turns the exchange flag on.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.params.AlgIdInterface;

/**
 * Generator of ephemeral key exchange (key agreement) key pairs.
 */
public abstract class GostEphExchKeyPairGenerator extends AbstractGostKeyPairGenerator {
    public GostEphExchKeyPairGenerator(AlgIdInterface params, String algorithm) {
        super(params, algorithm);
        // Set after the superclass constructor returns, so it overrides any value that constructor
        // leaves.
        exchange = true;
    }
}

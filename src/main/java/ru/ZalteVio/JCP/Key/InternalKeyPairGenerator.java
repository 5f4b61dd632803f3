/*
 * Validates the parameters handed to a GOST key pair generator before a key is made, and throws
 * InvalidAlgorithmParameterException with a message the caller supplies.
 */
package ru.ZalteVio.JCP.Key;

import java.security.InvalidAlgorithmParameterException;

import ru.ZalteVio.JCP.params.AlgIdInterface;
import ru.ZalteVio.JCP.params.AlgIdSpec;

/**
 * Checks shared by the GOST key pair generators.
 */
public final class InternalKeyPairGenerator {

    /**
     * Parameters a GOST key pair can be made with: set (else nullMessage), and an AlgIdSpec of a
     * GOST algorithm with its curve (else notGostMessage).
     */
    public static void checkParams(AlgIdInterface params, String nullMessage, String notGostMessage)
            throws InvalidAlgorithmParameterException {
        // A null gets its own message, apart from the wrong-type case.
        if (params == null) {
            throw new InvalidAlgorithmParameterException(nullMessage);
        }
        // Fails for any other AlgIdInterface, and for an AlgIdSpec built from an OID with no known
        // curve, whose getParams() is null.
        if (!(params instanceof AlgIdSpec) || ((AlgIdSpec) params).getParams() == null) {
            throw new InvalidAlgorithmParameterException(notGostMessage);
        }
    }
}

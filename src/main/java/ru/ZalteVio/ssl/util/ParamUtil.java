/*
 * Maps a private key's algorithm name to the JCA signature algorithm the TLS code signs with,
 * using fixed case-insensitive comparisons in order. Only six key algorithm names are known; any
 * other fails with NoSuchAlgorithmException instead of falling back to a default.
 */
package ru.ZalteVio.ssl.util;

import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;

/**
 * Algorithm names derived from keys.
 */
public final class ParamUtil {

    /**
     * The signature algorithm ("digest" with "key algorithm") for a private key: GOST keys take
     * the GOST R 34.11 hash of their size, RSA, DSA and EC keys SHA-1.
     */
    public static String resolveSignatureAlgorithmByKey(PrivateKey key) throws NoSuchAlgorithmException {
        String algorithm = key.getAlgorithm();
        // Names are compared ignoring case, so a key reporting "ec" gives "SHA1withECDSA"; a key
        // whose getAlgorithm returns null fails here with NullPointerException.
        if (algorithm.equalsIgnoreCase("GOST3410EL")) {
            return "GOST3411withGOST3410EL";
        } else if (algorithm.equalsIgnoreCase("GOST3410_2012_256")) {
            return "GOST3411_2012_256withGOST3410_2012_256";
        } else if (algorithm.equalsIgnoreCase("GOST3410_2012_512")) {
            return "GOST3411_2012_512withGOST3410_2012_512";
        } else if (algorithm.equalsIgnoreCase("RSA")) {
            return "SHA1withRSA";
        } else if (algorithm.equalsIgnoreCase("DSA")) {
            return "SHA1withDSA";
        } else if (algorithm.equalsIgnoreCase("EC")) {
            return "SHA1withECDSA";
        }
        // A key reporting "Ed25519", for example, ends up here.
        throw new NoSuchAlgorithmException("No signature algorithm for " + algorithm + " keys");
    }
}

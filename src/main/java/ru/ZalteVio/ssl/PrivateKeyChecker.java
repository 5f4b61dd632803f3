/*
 * Tests private keys by initializing a signature with them through the configured SSL provider,
 * and can optionally sign fixed data. isPrivateKeyUsable wraps checkPrivateKey and turns any
 * exception into false. The other methods answer GOST-specific questions about keys and signature
 * codes.
 */
package ru.ZalteVio.ssl;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;

import ru.ZalteVio.JCP.Key.InternalGostPrivateKey;
import ru.ZalteVio.JCP.Key.PrivateKeyInterface;
import ru.ZalteVio.ssl.util.ParamUtil;
import ru.ZalteVio.ssl.util.cpSSLConfig;

public class PrivateKeyChecker {

    public static void checkPrivateKey(String keyAlias, String sigAlgName, PrivateKey privateKey,
                                          boolean sign) throws
            NoSuchProviderException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        SSLLogger.subEnter();
        SSLLogger.fine("Checking private key: " + keyAlias + " (do sign: " + sign + ")...");
        // With no algorithm name given, the name is derived from the key; initSign then throws if
        // the provider rejects the key.
        Signature sig = Signature.getInstance((sigAlgName == null) ? ParamUtil.resolveSignatureAlgorithmByKey(privateKey) : sigAlgName , cpSSLConfig.getDefaultDigestSignatureSSLProvider());
        sig.initSign(privateKey);
        if (sign) {
            sig.update("1".getBytes());
            sig.sign();
        }
        SSLLogger.fine("Private key " + keyAlias + " has been checked.");
        SSLLogger.subExit();
    }

    public static boolean isPrivateKeyUsable(String keyAlias, PrivateKey key) {
        SSLLogger.fine("Checking private key: " + keyAlias + "...");
        boolean result = false;
        try {
            // Outside the JCP configuration no check runs and the key counts as usable; inside it,
            // only initialization is tried, without signing.
            if (cpSSLConfig.isJCP()) {
                checkPrivateKey(keyAlias, null, key, false);
            }
            result = true;
        } catch (Exception e) {
            SSLLogger.fine("Test of private key " + keyAlias + " failed.");
            SSLLogger.ignoredException(e);
        }
            return result;
    }

    /*
     * GOST 2012 keys allow DH only if their spec says so; other keys always do.
     */
    public static boolean isDhKeyAllowed(PrivateKey privateKey) {
        String alg = privateKey.getAlgorithm();
        if (alg.equalsIgnoreCase("GOST3410_2012_256") ||
                alg.equalsIgnoreCase("GOST3410_2012_512")) {
            // Both casts assume GOST 2012 keys are InternalGostPrivateKey objects with a
            // PrivateKeyInterface spec; any other key class throws ClassCastException here.
            PrivateKeyInterface pki = (PrivateKeyInterface) ((InternalGostPrivateKey) privateKey).getSpec();
            return pki.isDhAllowed();
        }
        return true;
    }

    /*
     * Maps signature algorithm codes to key algorithm names; unknown codes map to GOST3410EL.
     */
    public static String[] algorithmsFromCodes(byte[] sigAlgCodes) {
        // There is exactly one output entry per input code, so p always equals the loop position;
        // an empty array yields an empty result.
        String[] algorithms = new String[sigAlgCodes.length];

        int p = 0;
        for (byte codeByte : sigAlgCodes) {

            // Masking yields the unsigned value, so byte 0xEE (-18 when signed) still matches case
            // 0xEE.
            int code = codeByte & 0xff;
            switch (code) {
                case 0xEE: {
                    algorithms[p++] = "GOST3410_2012_256";
                    break;
                }
                case 0xEF: {
                    algorithms[p++] = "GOST3410_2012_512";
                    break;
                }
                default: {
                    algorithms[p++] = "GOST3410EL";
                    break;
                }
            }
        }
        return algorithms;
    }

}

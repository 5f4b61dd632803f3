/*
 * Creates GOST key pairs through the JCSP provider inside a named key container. The algorithm
 * label selects a signing algorithm name, a key-agreement algorithm name and a parameter OID, and
 * the boolean flag decides which of the two generators is used. Every failure, including a failed
 * provider lookup, is rethrown as a plain Exception.
 */
package com.ixtator.sdk.utils;

import androidx.annotation.RestrictTo;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCP.params.OID;
import ru.ZalteVio.JCP.spec.NameAlgIdSpec;

/**
 * The class generating pair of keys for GOST 2001, 2012-256 and 2012-512 according to the specified alghoritm
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class KeyUtils {

    /**
     * Method to generate a keys pair
     *
     * @param containerId   container ID
     * @param gostAlghoritm GOST
     * @param forAgreement  whether to generate a key agreement (DH) key pair
     * @return KeyPair, or null for an unknown algorithm
     */

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static KeyPair generateKeyPair(
            String containerId,
            String gostAlghoritm,
            boolean forAgreement

    ) throws Exception {

        try {
            String keyAlgorithm;
            String keyAlgorithmDH;
            OID algorithmOid;

            // Labels must match exactly. Any other label returns null before the provider is
            // touched. A null label makes the string switch throw NullPointerException, which the
            // catch below rewraps.
            switch (gostAlghoritm) {
                case "GOST R 34.10-2001":
                    keyAlgorithm = "GOST3410EL";
                    keyAlgorithmDH = "GOST3410DHEL";
                    algorithmOid = AlgIdSpec.OID_98;
                    break;
                case "GOST R 34.10-2012 256-bit":
                    keyAlgorithm = "GOST3410_2012_256";
                    keyAlgorithmDH = "GOST3410DH_2012_256";
                    algorithmOid = AlgIdSpec.OID_PARAMS_EXC_2012_256;
                    break;
                case "GOST R 34.10-2012 512-bit":
                    keyAlgorithm = "GOST3410_2012_512";
                    keyAlgorithmDH = "GOST3410DH_2012_512";
                    algorithmOid = AlgIdSpec.OID_PARAMS_EXC_2012_512;
                    break;
                default:
                    return null;
            }

            // The signing generator is initialised with the container name only, so the provider's
            // default parameters apply. The OID chosen above is used only on the agreement path.
            if (!forAgreement) {
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance(
                        keyAlgorithm, "JCSP");
                AlgorithmParameterSpec keySpec = new NameAlgIdSpec(containerId);
                keyGen.initialize(keySpec);

                return keyGen.generateKeyPair();
            } else {
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance(
                        keyAlgorithmDH, "JCSP");
                SecureRandom random = SecureRandom.getInstance(
                        "CPRandom", "JCSP");
                // Agreement keys get the explicit parameter OID and the provider's own CPRandom
                // source.
                AlgorithmParameterSpec keySpec = new NameAlgIdSpec(algorithmOid, containerId);
                keyGen.initialize(keySpec, random);

                return keyGen.generateKeyPair();
            }

        } catch (Exception e) {

            // Only the original exception's toString() survives, as the message. Its type and
            // cause are not attached, so callers cannot catch specific exception classes.
            Exception ex = new Exception(e.toString());
            throw ex;

        }
    }

}

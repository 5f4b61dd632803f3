/*
 * Holds what a GOST key pair generator works from: the parameters, algorithm name, random source
 * and target container, plus flags for how the key is made. The two initialize methods overwrite
 * this state in place. throwEx turns a checked failure into an unchecked one.
 */
package ru.ZalteVio.JCSP.Key;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGeneratorSpi;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import ru.ZalteVio.JCP.Key.InternalGostPrivateKey;
import ru.ZalteVio.JCP.params.AlgIdInterface;
import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCP.params.OID;
import ru.ZalteVio.JCP.spec.NameAlgIdSpec;
import ru.ZalteVio.JCSP.JCSPLogger;

/**
 * Base of the Java CSP GOST key pair generators: the key parameters and algorithm name, and how
 * the key is made (exportable, exchange or signature key, DH allowed for a signature key).
 */
public abstract class GostKeyPairGenerator extends KeyPairGeneratorSpi {
    /**
     * Both messages are read at class initialisation, so a failure here makes loading the class
     * fail rather than a later check.
     */
    public static final String errorMessage2 = InternalGostPrivateKey.resource.getString("NullParam");
    public static final String errorMessage3 = InternalGostPrivateKey.resource.getString("NotGostParam");

    public AlgIdInterface params;
    public final String algorithm;
    /**
     * By default, keys are exportable signature keys that may not be used for key agreement; the
     * public fields can change this.
     */
    public boolean exportable = true;
    public boolean exchange = false;
    public boolean cryptDhAllowedForSignKey = false;
    /** The key container named by a NameAlgIdSpec, null when none was given. */
    public String containerName;
    public SecureRandom random;

    /** paramsName: the OID of the key parameters in dotted form. */
    public GostKeyPairGenerator(String paramsName) {
        // The OID gets its default curve and hash sets, and the algorithm name stays null;
        // "1.2.643.7.1.1.1.2" gives the 512-bit curve with no hash set.
        this(new AlgIdSpec(new OID(paramsName)), null);
    }

    public GostKeyPairGenerator(AlgIdInterface params, String algorithm) {
        this.params = params;
        this.algorithm = algorithm;
    }

    /** The CryptoAPI algorithm identifier (ALG_ID) of the keys made. */
    public abstract int getAlgorithmIdentifier();

    /** The key size follows from the parameters; keysize is not used. */
    @Override
    public void initialize(int keysize, SecureRandom random) {
        // params and containerName keep the values they had.
        this.random = random;
    }

    /**
     * An AlgIdInterface replaces the parameters; a NameAlgIdSpec names the key container and,
     * when it has one, replaces the parameters with its AlgIdSpec.
     */
    @Override
    public void initialize(AlgorithmParameterSpec spec, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        // Tested first. A NameAlgIdSpec without an OID changes only the container and keeps the
        // parameters from the constructor or from an earlier initialize.
        if (spec instanceof NameAlgIdSpec) {
            NameAlgIdSpec nameSpec = (NameAlgIdSpec) spec;
            containerName = nameSpec.getName();
            if (nameSpec.getAlgIdSpec() != null) {
                params = nameSpec.getAlgIdSpec();
            }
        } else if (spec instanceof AlgIdInterface) {
            // containerName is not reset here, so a name from an earlier NameAlgIdSpec stays in
            // force.
            params = (AlgIdInterface) spec;
        } else {
            // A null spec also ends up here, because instanceof is false for null; random is then
            // left unchanged.
            throw new InvalidAlgorithmParameterException("Unsupported parameters: " + spec);
        }
        this.random = random;
    }

    /** A failed generation is logged and thrown to the caller as a ProviderException. */
    public static void throwEx(GeneralSecurityException e) {
        JCSPLogger.thrown(e);
        // Wrapping the error in the unchecked ProviderException lets it leave generateKeyPair,
        // which declares no checked exceptions.
        throw new ProviderException(e);
    }
}

/*
 * Registers the Java CSP's key pair generators and RSA key factory under the provider name JCSP,
 * after the startup check passes.
 */
package ru.ZalteVio.JCSP;

import java.security.AccessController;
import java.security.Provider;
import java.util.HashMap;
import java.util.Map;

/**
 * The Java CSP provider ("JCSP"). Making it starts the Java CSP (Starter: self-test, messages),
 * which needs the CSP runtime to be initiated, then registers the algorithms of this tree.
 */
public final class JCSP extends Provider {
    public static final String PROVIDER_NAME = "JCSP";
    public static final String PRODUCT_VERSION = "1.0";
    public static final String PRODUCT_BUILD = "1";

    public JCSP() {
        super(PROVIDER_NAME, 1.0, "Java CSP provider");
        // Runs before any registration; if the check throws, construction fails and no provider
        // object exists.
        Starter.check(JCSP.class);
        // Keys use the Provider form type.algorithm, and values are the names of the implementing
        // classes.
        Map<String, String> services = new HashMap<>();
        services.put("KeyPairGenerator.GOST3410EPH_2012_256", "ru.ZalteVio.JCSP.Key.JCSPGostEphKeyPairGenerator_2012_256");
        services.put("KeyPairGenerator.GOST3410EPH_2012_512", "ru.ZalteVio.JCSP.Key.JCSPGostEphKeyPairGenerator_2012_512");
        services.put("KeyPairGenerator.GOST3410DHEPH_2012_256", "ru.ZalteVio.JCSP.Key.JCSPGostEphExchKeyPairGenerator_2012_256");
        services.put("KeyFactory.RSA", "ru.ZalteVio.JCSP.Key.rsa.JCSPRSAKeyFactory");
        // Adding entries to a Provider can require a security permission, so the entries are added
        // inside doPrivileged.
        AccessController.doPrivileged(new PutAllAction(this, services));
    }

    public static String getProductVersion() {
        return PRODUCT_VERSION;
    }

    public static String getProductBuild() {
        return PRODUCT_BUILD;
    }
}

/*
 * Guards provider start-up with two checks that throw ProviderException instead of returning a
 * status. check needs CSPInternalConfig to report the CSP runtime as initiated, and checkClass
 * needs a Provider class in the ru.ZalteVio.JCSP package or below. The two can be called
 * separately, and neither keeps state.
 */
package ru.ZalteVio.JCSP.tools;

import java.security.Provider;
import java.security.ProviderException;

import ru.ZalteVio.JCSP.CSPInternalConfig;

/**
 * Checks made when the Java CSP starts.
 */
public final class SelfTester_JavaCSP {

    /** The Java CSP works through the CSP runtime, which must have been initiated. */
    public static void check() throws ProviderException {
        if (!CSPInternalConfig.isInitiated()) {
            throw new ProviderException("The CSP runtime is not initiated");
        }
    }

    /** The class must be a provider of the Java CSP (package ru.ZalteVio.JCSP). */
    public static void checkClass(Class provClazz) throws ProviderException {
        // Null is tested first, so the other checks never see it, and the message then reads
        // "null". The trailing dot in the prefix lets subpackages pass but rejects a package such
        // as ru.ZalteVio.JCSPX.
        if (provClazz == null || !Provider.class.isAssignableFrom(provClazz)
                || !provClazz.getName().startsWith("ru.ZalteVio.JCSP.")) {
            throw new ProviderException("Not a Java CSP provider class: " + provClazz);
        }
    }
}

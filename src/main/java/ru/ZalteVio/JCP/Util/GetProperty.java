/*
 * Reads system properties as boolean or int, and falls back to a given default.
 */
package ru.ZalteVio.JCP.Util;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * System properties with a default for an absent or malformed value.
 */
public final class GetProperty {

    /**
     * "true" (any case) gives true, any other present value false, an absent one defaultValue.
     * With privileged set, the property is read inside AccessController.doPrivileged.
     */
    public static boolean getBooleanProperty(final String name, boolean defaultValue, boolean privileged) {
        // Under a security manager, doPrivileged lets the read succeed when this class has
        // permission to read properties but its callers do not.
        String value = privileged
                ? AccessController.doPrivileged((PrivilegedAction<String>) () -> System.getProperty(name))
                : System.getProperty(name);
        // Whitespace is trimmed, so " TRUE " gives true, while "yes" gives false, not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int getIntegerProperty(String name, int defaultValue) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            // "42" gives 42; "4x", or a number beyond int range, throws NumberFormatException and
            // yields the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

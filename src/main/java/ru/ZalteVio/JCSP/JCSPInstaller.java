/*
 * Constants naming the provider class and the jar file to install.
 */
package ru.ZalteVio.JCSP;

import java.util.Arrays;
import java.util.List;

/**
 * What the Java CSP installer installs: e, its provider; c, its jar.
 */
public final class JCSPInstaller {
    public static final String[] e = {JCSP.class.getName()};
    public static final List<String> c = Arrays.asList("JCSP.jar");
}

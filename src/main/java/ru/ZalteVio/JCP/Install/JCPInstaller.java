/*
 * Constants naming the provider classes and the jar list that one install run covers.
 */
package ru.ZalteVio.JCP.Install;

/**
 * What the JCP installer installs: every provider of the product and every jar.
 */
public final class JCPInstaller {
    public static final String[] ALL_INSTALL = {"ru.ZalteVio.JCSP.JCSP"};
    public static final JarNameList ALL_JARS = new JarNameList();
}

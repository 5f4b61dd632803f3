/*
 * Detects a Windows JVM from the os.name property; a missing property counts as not Windows.
 */
package ru.ZalteVio.JCP.tools;

/**
 * The operating system the JVM runs on.
 */
public final class Platform {

    public static boolean isWindows() {
        String os = System.getProperty("os.name");
        return os != null && os.startsWith("Windows");
    }
}

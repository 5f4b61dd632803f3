package ru.ZalteVio.ssl;

/**
 * Installer of the TLS part; CodeSourceLocationAction finds its code location through this class.
 */
public final class JTLSInstall {
}

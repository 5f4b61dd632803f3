package ru.ZalteVio.JCP.Install;

/**
 * Installer of the ASN.1 part; JcpAsnLocationAction finds its code location through this class.
 */
public final class JCPAsnInstaller {
}

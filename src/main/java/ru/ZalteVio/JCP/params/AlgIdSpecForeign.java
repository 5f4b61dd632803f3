package ru.ZalteVio.JCP.params;

/**
 * Identifiers of the non-GOST key algorithms.
 */
public class AlgIdSpecForeign {
    /** rsaEncryption (PKCS #1). */
    public static final OID OID_RSA = new OID("1.2.840.113549.1.1.1");
}

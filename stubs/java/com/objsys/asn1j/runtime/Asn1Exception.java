// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

/** Any encoding or decoding error. */
public class Asn1Exception extends Exception {
    public Asn1Exception() {
    }

    public Asn1Exception(String message) {
        super(message);
    }
}

// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

/** A value breaks a constraint of its type (for example a size limit). */
public class Asn1ConsVioException extends Asn1Exception {
    public Asn1ConsVioException(String name, int value) {
        super("ASN.1 constraint violation: " + name + " = " + value);
    }
}

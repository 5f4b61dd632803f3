// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.nio.charset.StandardCharsets;

/** NumericString (universal 18), one byte per character. */
public class Asn1NumericString extends Asn1CharString {
    public Asn1NumericString() {
        this("");
    }

    public Asn1NumericString(String value) {
        super(value, 18, StandardCharsets.ISO_8859_1);
    }
}

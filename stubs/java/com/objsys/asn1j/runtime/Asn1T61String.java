// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.nio.charset.StandardCharsets;

/** TeletexString / T61String (universal 20), one byte per character. */
public class Asn1T61String extends Asn1CharString {
    public Asn1T61String() {
        this("");
    }

    public Asn1T61String(String value) {
        super(value, 20, StandardCharsets.ISO_8859_1);
    }
}

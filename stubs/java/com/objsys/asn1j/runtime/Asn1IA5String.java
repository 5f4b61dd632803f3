// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.nio.charset.StandardCharsets;

/** IA5String (universal 22), one byte per character. */
public class Asn1IA5String extends Asn1CharString {
    public Asn1IA5String() {
        this("");
    }

    public Asn1IA5String(String value) {
        super(value, 22, StandardCharsets.ISO_8859_1);
    }
}

// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.nio.charset.StandardCharsets;

/** PrintableString (universal 19), one byte per character. */
public class Asn1PrintableString extends Asn1CharString {
    public Asn1PrintableString() {
        this("");
    }

    public Asn1PrintableString(String value) {
        super(value, 19, StandardCharsets.ISO_8859_1);
    }
}

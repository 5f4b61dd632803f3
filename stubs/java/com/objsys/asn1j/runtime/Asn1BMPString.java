// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.nio.charset.StandardCharsets;

/** BMPString (universal 30), two bytes per character, big-endian. */
public class Asn1BMPString extends Asn1CharString {
    public Asn1BMPString() {
        this("");
    }

    public Asn1BMPString(String value) {
        super(value, 30, StandardCharsets.UTF_16BE);
    }
}

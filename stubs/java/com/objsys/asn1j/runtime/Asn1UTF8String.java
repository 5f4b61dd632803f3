// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.nio.charset.StandardCharsets;

/** UTF8String (universal 12). */
public class Asn1UTF8String extends Asn1CharString {
    public Asn1UTF8String() {
        this("");
    }

    public Asn1UTF8String(String value) {
        super(value, 12, StandardCharsets.UTF_8);
    }
}

// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** OCTET STRING (universal 4). */
public class Asn1OctetString extends Asn1Type {
    public byte[] value;

    public Asn1OctetString() {
        value = new byte[0];
    }

    public Asn1OctetString(byte[] value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
            throws Asn1Exception, IOException {
        value = decodeStringContents(buffer, explicit, implLength, 4);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return encodeContents(buffer, explicit, value, 4);
    }
}

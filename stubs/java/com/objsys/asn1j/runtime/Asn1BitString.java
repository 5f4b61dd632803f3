// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** BIT STRING (universal 3): numbits bits, first bit in the high bit of value[0]. */
public class Asn1BitString extends Asn1Type {
    public int numbits;
    public byte[] value;

    public Asn1BitString() {
        value = new byte[0];
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
            throws Asn1Exception, IOException {
        byte[] contents = decodeStringContents(buffer, explicit, implLength, 3);
        // first contents octet: count of unused bits in the last octet (0..7)
        if (contents.length == 0 || (contents[0] & 0xFF) > 7 || (contents.length == 1 && contents[0] != 0)) {
            throw new Asn1Exception("Invalid BIT STRING contents");
        }
        value = new byte[contents.length - 1];
        System.arraycopy(contents, 1, value, 0, value.length);
        numbits = value.length * 8 - (contents[0] & 0xFF);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int octets = (numbits + 7) / 8;
        if (octets > value.length) {
            throw new Asn1Exception("BIT STRING of " + numbits + " bits holds only " + value.length + " octets");
        }
        byte[] contents = new byte[octets + 1];
        contents[0] = (byte) (octets * 8 - numbits);
        System.arraycopy(value, 0, contents, 1, octets);
        return encodeContents(buffer, explicit, contents, 3);
    }
}

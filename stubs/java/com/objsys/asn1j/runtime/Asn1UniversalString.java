// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** UniversalString (universal 28): value holds the code points, four bytes each, big-endian. */
public class Asn1UniversalString extends Asn1Type {
    public int[] value;

    public Asn1UniversalString() {
        value = new int[0];
    }

    public Asn1UniversalString(String text) {
        value = text.codePoints().toArray();
    }

    public int getLength() {
        return value.length;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
            throws Asn1Exception, IOException {
        byte[] contents = decodeStringContents(buffer, explicit, implLength, 28);
        if (contents.length % 4 != 0) {
            throw new Asn1Exception("UniversalString length " + contents.length + " is not a multiple of 4");
        }
        value = new int[contents.length / 4];
        for (int i = 0; i < value.length; i++) {
            value[i] = ((contents[4 * i] & 0xFF) << 24) | ((contents[4 * i + 1] & 0xFF) << 16)
                    | ((contents[4 * i + 2] & 0xFF) << 8) | (contents[4 * i + 3] & 0xFF);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        byte[] contents = new byte[value.length * 4];
        for (int i = 0; i < value.length; i++) {
            contents[4 * i] = (byte) (value[i] >>> 24);
            contents[4 * i + 1] = (byte) (value[i] >>> 16);
            contents[4 * i + 2] = (byte) (value[i] >>> 8);
            contents[4 * i + 3] = (byte) value[i];
        }
        return encodeContents(buffer, explicit, contents, 28);
    }

    @Override
    public String toString() {
        return new String(value, 0, value.length);
    }
}

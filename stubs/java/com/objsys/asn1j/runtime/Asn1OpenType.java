// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** An open type (ANY): value holds one complete encoded element, tag and length included. */
public class Asn1OpenType extends Asn1Type {
    public byte[] value;

    public Asn1OpenType() {
        value = new byte[0];
    }

    public Asn1OpenType(byte[] value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
            throws Asn1Exception, IOException {
        int start = buffer.getByteCount();
        skipElement(buffer);
        int end = buffer.getByteCount();
        value = new byte[end - start];
        System.arraycopy(buffer.data, start, value, 0, value.length);
    }

    /** Reads past one element, going through the contents of an indefinite length one. */
    static void skipElement(Asn1BerDecodeBuffer buffer) throws Asn1Exception, IOException {
        int length = buffer.decodeTagAndLength(new Asn1Tag());
        if (length == Asn1BerDecodeBuffer.INDEFINITE_LENGTH) {
            while (!buffer.atEnd(-1)) {
                skipElement(buffer);
            }
        } else {
            buffer.readBytes(length);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        buffer.copy(value);
        return value.length;
    }
}

// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/** Tracks the end of a constructed element (SEQUENCE) while its components are decoded. */
public class Asn1BerDecodeContext {
    final Asn1BerDecodeBuffer buffer;
    final int end;

    /** length as returned by decodeTagAndLength for the constructed element just read. */
    public Asn1BerDecodeContext(Asn1BerDecodeBuffer buffer, int length) {
        this.buffer = buffer;
        this.end = length == Asn1BerDecodeBuffer.INDEFINITE_LENGTH ? -1 : buffer.getByteCount() + length;
    }

    /** True when all components are read (an end-of-contents marker is consumed). */
    public boolean expired() throws Asn1Exception, IOException {
        return buffer.atEnd(end);
    }
}

// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
// This one stands for the shared code that Android's D8 outlined from the generated decoders.
package com.objsys.asn1j.runtime;

public final class Asn1EmbeddedPDV_identification$$ExternalSyntheticOutline0 {
    /** The first two steps of a CHOICE decode: a new tag to read into, and a mark before it. */
    public static Asn1Tag m(Asn1BerDecodeBuffer buffer, int readLimit) {
        Asn1Tag tag = new Asn1Tag();
        buffer.mark(readLimit);
        return tag;
    }
}

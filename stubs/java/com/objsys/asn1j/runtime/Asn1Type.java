// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base of every ASN.1 type. encode writes backwards into the buffer (contents first, then the
 * length and tag in front) and returns the number of bytes written; with explicit false the tag
 * and length are left to the caller. decode with explicit true reads and checks the tag and length
 * itself, with explicit false it takes implLength as the length of the contents.
 */
public abstract class Asn1Type {

    public abstract void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
            throws Asn1Exception, IOException;

    public abstract int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception;

    public void decode(Asn1BerDecodeBuffer buffer) throws Asn1Exception, IOException {
        decode(buffer, true, 0);
    }

    public int encode(Asn1BerEncodeBuffer buffer) throws Asn1Exception {
        return encode(buffer, true);
    }

    /** Reads the next tag and length, which must be the given tag; returns the length. */
    protected int matchTag(Asn1BerDecodeBuffer buffer, Asn1Tag expected) throws Asn1Exception, IOException {
        Asn1Tag read = new Asn1Tag();
        int length = buffer.decodeTagAndLength(read);
        if (!read.equals(expected.mClass, expected.mForm, expected.mIDCode)) {
            throw new Asn1Exception("Tag mismatch: expected " + expected + ", found " + read
                    + " at offset " + buffer.getByteCount());
        }
        return length;
    }

    /** Reads the tag and length of a universal type; a constructed form is accepted when allowed. */
    static int matchTag(Asn1BerDecodeBuffer buffer, int idCode, boolean constructedAllowed, Asn1Tag read)
            throws Asn1Exception, IOException {
        int length = buffer.decodeTagAndLength(read);
        boolean ok = read.mClass == Asn1Tag.UNIV && read.mIDCode == idCode
                && (read.mForm == Asn1Tag.PRIM || constructedAllowed);
        if (!ok) {
            throw new Asn1Exception("Tag mismatch: expected universal " + idCode + ", found " + read
                    + " at offset " + buffer.getByteCount());
        }
        return length;
    }

    /**
     * Contents octets of a string type: primitive, or constructed from primitive segments (BER),
     * of definite or indefinite length.
     */
    static byte[] decodeStringContents(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength, int idCode)
            throws Asn1Exception, IOException {
        if (!explicit) {
            return buffer.readBytes(implLength);
        }
        Asn1Tag tag = new Asn1Tag();
        int length = matchTag(buffer, idCode, true, tag);
        if (tag.mForm == Asn1Tag.PRIM) {
            return buffer.readBytes(length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int end = length == Asn1BerDecodeBuffer.INDEFINITE_LENGTH ? -1 : buffer.getByteCount() + length;
        while (!buffer.atEnd(end)) {
            out.write(decodeStringContents(buffer, true, 0, idCode));
        }
        return out.toByteArray();
    }

    /** Writes contents octets, then (explicit) the universal primitive tag and length in front. */
    static int encodeContents(Asn1BerEncodeBuffer buffer, boolean explicit, byte[] contents, int idCode) {
        buffer.copy(contents);
        int length = contents.length;
        if (explicit) {
            length += buffer.encodeTagAndLength(new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, idCode), contents.length);
        }
        return length;
    }
}

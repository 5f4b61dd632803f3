// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.io.EOFException;
import java.io.IOException;

/** Reads BER from a byte array; mark/reset work as on an InputStream. */
public class Asn1BerDecodeBuffer {
    /** Returned by decodeTagAndLength for the indefinite length form (0x80). */
    public static final int INDEFINITE_LENGTH = -9999;

    final byte[] data;
    int position;
    int markPosition;

    public Asn1BerDecodeBuffer(byte[] data) {
        this.data = data;
    }

    public void mark(int readLimit) {
        markPosition = position;
    }

    public void reset() {
        position = markPosition;
    }

    /** Bytes read so far. */
    public int getByteCount() {
        return position;
    }

    /** Reads an identifier into tag and returns the length that follows it (or INDEFINITE_LENGTH). */
    public int decodeTagAndLength(Asn1Tag tag) throws Asn1Exception, IOException {
        int first = readByte();
        tag.mClass = (short) (first & 0xC0);
        tag.mForm = (short) (first & 0x20);
        int id = first & 0x1F;
        if (id == 0x1F) {
            // high tag number form: base-128 digits, the last one without bit 8
            id = 0;
            int b;
            do {
                b = readByte();
                id = (id << 7) | (b & 0x7F);
            } while ((b & 0x80) != 0);
        }
        tag.mIDCode = id;

        int first_len = readByte();
        if (first_len < 0x80) {
            return first_len;
        }
        if (first_len == 0x80) {
            if (tag.mForm != Asn1Tag.CONS) {
                throw new Asn1Exception("Indefinite length on a primitive element at offset " + position);
            }
            return INDEFINITE_LENGTH;
        }
        int count = first_len & 0x7F;
        if (count > 4) {
            throw new Asn1Exception("Length too large at offset " + position);
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            length = (length << 8) | readByte();
        }
        if (length < 0 || length > data.length - position) {
            throw new Asn1Exception("Length " + length + " runs past the end of the data at offset " + position);
        }
        return length;
    }

    int readByte() throws IOException {
        if (position >= data.length) {
            throw new EOFException("End of ASN.1 data");
        }
        return data[position++] & 0xFF;
    }

    byte[] readBytes(int count) throws IOException {
        if (count < 0 || count > data.length - position) {
            throw new EOFException("End of ASN.1 data");
        }
        byte[] result = new byte[count];
        System.arraycopy(data, position, result, 0, count);
        position += count;
        return result;
    }

    /**
     * True at the end of a constructed element: the given end offset for a definite length, or
     * (end == -1) an end-of-contents marker 00 00 for the indefinite form, which is then consumed.
     */
    boolean atEnd(int end) throws Asn1Exception, IOException {
        if (end >= 0) {
            if (position > end) {
                throw new Asn1Exception("Element runs past the end of its container at offset " + position);
            }
            return position == end;
        }
        if (position + 1 < data.length && data[position] == 0 && data[position + 1] == 0) {
            position += 2;
            return true;
        }
        if (position >= data.length) {
            throw new EOFException("End of ASN.1 data inside an indefinite length element");
        }
        return false;
    }
}

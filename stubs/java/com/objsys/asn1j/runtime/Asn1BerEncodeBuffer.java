// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.util.Arrays;

/**
 * BER encode buffer filled from the end towards the front, so an element's contents can be written
 * before its tag and length, whose size is then known.
 */
public class Asn1BerEncodeBuffer {
    byte[] data = new byte[256];
    /** Index of the first written byte; data.length when empty. */
    int offset = data.length;

    public Asn1BerEncodeBuffer() {
    }

    void ensureRoom(int count) {
        if (offset < count) {
            int used = data.length - offset;
            int size = Math.max(data.length * 2, used + count);
            byte[] bigger = new byte[size];
            System.arraycopy(data, offset, bigger, size - used, used);
            data = bigger;
            offset = size - used;
        }
    }

    public void copy(byte value) {
        ensureRoom(1);
        data[--offset] = value;
    }

    public void copy(byte[] value) {
        ensureRoom(value.length);
        offset -= value.length;
        System.arraycopy(value, 0, data, offset, value.length);
    }

    /** Puts the identifier and the definite length in front; returns how many bytes that took. */
    public int encodeTagAndLength(Asn1Tag tag, int length) {
        int start = data.length - offset;
        // length: short form below 128, else 0x80 | count followed by the big-endian bytes
        if (length < 0x80) {
            copy((byte) length);
        } else {
            int count = 0;
            for (int l = length; l != 0; l >>>= 8) {
                copy((byte) l);
                count++;
            }
            copy((byte) (0x80 | count));
        }
        int first = tag.mClass | tag.mForm;
        if (tag.mIDCode < 0x1F) {
            copy((byte) (first | tag.mIDCode));
        } else {
            copy((byte) (tag.mIDCode & 0x7F));
            for (int id = tag.mIDCode >>> 7; id != 0; id >>>= 7) {
                copy((byte) (0x80 | (id & 0x7F)));
            }
            copy((byte) (first | 0x1F));
        }
        return data.length - offset - start;
    }

    /** The encoded message written so far. */
    public byte[] getMsgCopy() {
        return Arrays.copyOfRange(data, offset, data.length);
    }

    public void reset() {
        offset = data.length;
    }
}

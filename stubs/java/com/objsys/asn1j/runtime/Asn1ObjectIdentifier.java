// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** OBJECT IDENTIFIER (universal 6): value holds the arcs. */
public class Asn1ObjectIdentifier extends Asn1Type {
    public int[] value;

    public Asn1ObjectIdentifier() {
    }

    public Asn1ObjectIdentifier(int[] value) {
        this.value = value;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
            throws Asn1Exception, IOException {
        int length = explicit ? matchTag(buffer, 6, false, new Asn1Tag()) : implLength;
        byte[] contents = buffer.readBytes(length);
        if (contents.length == 0 || (contents[contents.length - 1] & 0x80) != 0) {
            throw new Asn1Exception("Invalid OBJECT IDENTIFIER contents");
        }
        int count = 1;
        for (byte b : contents) {
            if ((b & 0x80) == 0) {
                count++;
            }
        }
        int[] arcs = new int[count];
        int n = 1;
        long sub = 0;
        for (byte b : contents) {
            sub = (sub << 7) | (b & 0x7F);
            if (sub > Integer.MAX_VALUE + 80L) {
                throw new Asn1Exception("OBJECT IDENTIFIER arc too large");
            }
            if ((b & 0x80) == 0) {
                if (n == 1) {
                    // the first subidentifier packs the first two arcs as 40 * x + y
                    arcs[0] = sub < 40 ? 0 : sub < 80 ? 1 : 2;
                    arcs[1] = (int) (sub - 40L * arcs[0]);
                    n = 2;
                } else {
                    arcs[n++] = (int) sub;
                }
                sub = 0;
            }
        }
        value = arcs;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null || value.length < 2 || value[0] > 2 || (value[0] < 2 && value[1] >= 40)) {
            throw new Asn1Exception("Invalid OBJECT IDENTIFIER value");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < value.length; i++) {
            long sub = i == 1 ? 40L * value[0] + value[1] : value[i] & 0xFFFFFFFFL;
            int shift = 0;
            while ((sub >>> (shift + 7)) != 0) {
                shift += 7;
            }
            for (; shift > 0; shift -= 7) {
                out.write((int) (0x80 | ((sub >>> shift) & 0x7F)));
            }
            out.write((int) (sub & 0x7F));
        }
        return encodeContents(buffer, explicit, out.toByteArray(), 6);
    }
}

// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.nio.charset.Charset;

/** A character string type: value is the text, kept in contents octets in the type's charset. */
public abstract class Asn1CharString extends Asn1Type {
    public String value;
    final int idCode;
    final Charset charset;

    Asn1CharString(String value, int idCode, Charset charset) {
        this.value = value;
        this.idCode = idCode;
        this.charset = charset;
    }

    /** Number of characters (UTF-16 units) of value. */
    public int getLength() {
        return value.length();
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength)
            throws Asn1Exception, IOException {
        value = new String(decodeStringContents(buffer, explicit, implLength, idCode), charset);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return encodeContents(buffer, explicit, value.getBytes(charset), idCode);
    }

    @Override
    public String toString() {
        return value;
    }
}

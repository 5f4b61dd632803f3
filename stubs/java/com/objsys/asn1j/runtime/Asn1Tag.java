// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

/** A BER identifier: class (0x00 universal, 0x40, 0x80, 0xC0), form (0x00 primitive, 0x20 constructed), number. */
public class Asn1Tag {
    public static final short UNIV = 0x00;
    public static final short PRIM = 0x00;
    public static final short CONS = 0x20;

    public short mClass;
    public short mForm;
    public int mIDCode;

    public Asn1Tag() {
    }

    public Asn1Tag(short tagClass, short form, int idCode) {
        mClass = tagClass;
        mForm = form;
        mIDCode = idCode;
    }

    public boolean equals(short tagClass, short form, int idCode) {
        return mClass == tagClass && mForm == form && mIDCode == idCode;
    }

    @Override
    public String toString() {
        return "[" + mClass + "," + mForm + "," + mIDCode + "]";
    }
}

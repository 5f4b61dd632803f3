package ru.ZalteVio.JCP.ASN;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1CharString;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1UTF8String;

import org.junit.Test;

import ru.ZalteVio.JCP.ASN.Gost_Qualified_Certificate.OGRN;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88._commonName_Type;

/** The generated name types through the BER runtime stand-in. */
public class NameTypesRoundTripTest {

    @Test
    public void ogrnAsNumericStringRoundTrips() throws Exception {
        OGRN ogrn = new OGRN();
        ogrn.set_numericString(new Asn1NumericString("1027700132195"));
        Asn1BerEncodeBuffer out = new Asn1BerEncodeBuffer();
        ogrn.encode(out, true);
        byte[] der = out.getMsgCopy();
        // NumericString, universal 18, 13 octets
        assertArrayEquals(new byte[] {0x12, 0x0D, '1', '0', '2', '7', '7', '0', '0', '1', '3', '2', '1', '9', '5'}, der);

        OGRN decoded = new OGRN();
        decoded.decode(new Asn1BerDecodeBuffer(der), true, 0);
        assertEquals("numericString", decoded.getElemName());
        assertEquals("1027700132195", ((Asn1CharString) decoded.getElement()).value);
    }

    @Test
    public void commonNameAsUtf8StringRoundTrips() throws Exception {
        _commonName_Type name = new _commonName_Type();
        name.set_utf8String(new Asn1UTF8String("Иванов Иван"));
        Asn1BerEncodeBuffer out = new Asn1BerEncodeBuffer();
        int length = name.encode(out, true);
        byte[] der = out.getMsgCopy();
        // UTF8String, universal 12; each Cyrillic letter takes two octets
        assertEquals(0x0C, der[0]);
        assertEquals(21, der[1]);
        assertEquals(23, length);

        _commonName_Type decoded = new _commonName_Type();
        decoded.decode(new Asn1BerDecodeBuffer(der), true, 0);
        assertEquals("utf8String", decoded.getElemName());
        assertEquals("Иванов Иван", ((Asn1CharString) decoded.getElement()).value);
    }
}

/*
 * Holds one value chosen from seven ASN.1 character-string types and converts it to and from BER.
 * Decoding reads the next universal tag, picks the matching runtime string class, rewinds, and
 * lets that class read its own tag, length and content. Encoding switches on the stored choice ID
 * and writes the element with its own tag. Both directions enforce the same length range of 0 to
 * 32768. The choice ID and the element live in the inherited Asn1Choice state: a typed setter, the
 * two-argument constructor or decode sets them, and encode and getElemName read them.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1CharString;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;

public class _surname_Type extends Asn1Choice {
	/**
	 * Choice IDs 1 to 7, one per alternative. Each ID pairs with a typed setter, a decode branch,
	 * an encode case and a name in getElemName, so adding an alternative means changing all four
	 * places.
	 */
	public static final byte _UTF8STRING = 1;
	public static final byte _NUMERICSTRING = 2;
	public static final byte _PRINTABLESTRING = 3;
	public static final byte _TELETEXSTRING = 4;
	public static final byte _IA5STRING = 5;
	public static final byte _UNIVERSALSTRING = 6;
	public static final byte _BMPSTRING = 7;
	/**
	 * Each setter replaces any alternative held before, storing both the ID and the string object.
	 */
	public void set_utf8String (Asn1UTF8String v){ setElement (_UTF8STRING, v); }
	public void set_numericString (Asn1NumericString v){ setElement (_NUMERICSTRING, v); }
	public void set_printableString (Asn1PrintableString v){ setElement (_PRINTABLESTRING, v); }
	public void set_teletexString (Asn1T61String v){ setElement (_TELETEXSTRING, v); }
	public void set_ia5String (Asn1IA5String v){ setElement (_IA5STRING, v); }
	public void set_universalString (Asn1UniversalString v){ setElement (_UNIVERSALSTRING, v); }
	public void set_bmpString (Asn1BMPString v){ setElement (_BMPSTRING, v); }
	public _surname_Type(){}
	/**
	 * Stores the ID and element as given. Nothing here checks that elem has the class elemID
	 * names, and encode casts by ID, so a mismatch surfaces there as a ClassCastException.
	 */
	public _surname_Type (byte elemID, Asn1Type elem) { setElement (elemID, elem); }
	/**
	 * The caller's explicit flag and len do not choose the branch. A CHOICE has no tag of its own,
	 * so the next tag in the buffer selects the alternative, and len is overwritten by the header
	 * read below.
	 */
	public   void decode (Asn1BerDecodeBuffer decBuf, boolean explicit, int len)
	throws Asn1Exception, IOException {
		Asn1Tag tag = new Asn1Tag();
		// remember the position so the chosen element can re-read its own tag
		decBuf.mark (8);
		// Reads only the tag and length header, which fits inside the 8 marked bytes. For input
		// 0x13 0x05 followed by five content bytes, the tag number is 0x13 and len is 5, so the
		// PrintableString branch runs.
		len = decBuf.decodeTagAndLength (tag);
		// Each test matches universal class, primitive form and a universal tag number: 0xC
		// UTF8String, 0x12 NumericString, 0x13 PrintableString, 0x14 TeletexString, 0x16
		// IA5String, 0x1C UniversalString, 0x1E BMPString.
		if (tag.equals ((short) 0x0, (short) 0, 0xC)) {
			// The reset is required because element.decode is called with explicit true and reads
			// the tag and length itself. Without it, the element would take the content bytes for
			// a header.
			decBuf.reset();
			Asn1CharString lv_utf8String = new Asn1UTF8String();
			// The element is registered before it is decoded, so if decoding or the size check
			// throws, this object keeps the partly decoded alternative.
			setElement (_UTF8STRING, lv_utf8String);
			element.decode (decBuf, true, len);
			// The size rule is checked after decoding: lengths 0 through 32768 pass, while 32769
			// throws Asn1ConsVioException naming the field and the length.
			if (lv_utf8String.getLength() < 0 || lv_utf8String.getLength() > 32768) { throw new Asn1ConsVioException ("utf8String.getLength()", lv_utf8String.getLength()); }
		} else if (tag.equals ((short) 0x0, (short) 0, 0x12)) {
			decBuf.reset();
			Asn1CharString lv_numericString = new Asn1NumericString();
			setElement (_NUMERICSTRING, lv_numericString);
			element.decode (decBuf, true, len);
			if (lv_numericString.getLength() < 0 || lv_numericString.getLength() > 32768) { throw new Asn1ConsVioException ("numericString.getLength()", lv_numericString.getLength()); }
		} else if (tag.equals ((short) 0x0, (short) 0, 0x13)) {
			decBuf.reset();
			Asn1CharString lv_printableString = new Asn1PrintableString();
			setElement (_PRINTABLESTRING, lv_printableString);
			element.decode (decBuf, true, len);
			if (lv_printableString.getLength() < 0 || lv_printableString.getLength() > 32768) { throw new Asn1ConsVioException ("printableString.getLength()", lv_printableString.getLength()); }
		} else if (tag.equals ((short) 0x0, (short) 0, 0x14)) {
			decBuf.reset();
			Asn1CharString lv_teletexString = new Asn1T61String();
			setElement (_TELETEXSTRING, lv_teletexString);
			element.decode (decBuf, true, len);
			if (lv_teletexString.getLength() < 0 || lv_teletexString.getLength() > 32768) { throw new Asn1ConsVioException ("teletexString.getLength()", lv_teletexString.getLength()); }
		} else if (tag.equals ((short) 0x0, (short) 0, 0x16)) {
			decBuf.reset();
			Asn1CharString lv_ia5String = new Asn1IA5String();
			setElement (_IA5STRING, lv_ia5String);
			element.decode (decBuf, true, len);
			if (lv_ia5String.getLength() < 0 || lv_ia5String.getLength() > 32768) { throw new Asn1ConsVioException ("ia5String.getLength()", lv_ia5String.getLength()); }
		} else if (tag.equals ((short) 0x0, (short) 0, 0x1C)) {
			decBuf.reset();
			Asn1UniversalString lv_universalString = new Asn1UniversalString();
			setElement (_UNIVERSALSTRING, lv_universalString);
			element.decode (decBuf, true, len);
			// This branch measures the length of the value field directly instead of calling
			// getLength, unlike the other branches and the matching encode case.
			if (lv_universalString.value.length < 0 || lv_universalString.value.length > 32768) { throw new Asn1ConsVioException ("universalString.getLength()", lv_universalString.value.length); }
		} else if (tag.equals ((short) 0x0, (short) 0, 0x1E)) {
			decBuf.reset();
			Asn1CharString lv_bmpString = new Asn1BMPString();
			setElement (_BMPSTRING, lv_bmpString);
			element.decode (decBuf, true, len);
			if (lv_bmpString.getLength() < 0 || lv_bmpString.getLength() > 32768) { throw new Asn1ConsVioException ("bmpString.getLength()", lv_bmpString.getLength()); }
		}
		else { throw new Asn1InvalidChoiceOptionException (decBuf, tag); }
	}
	/**
	 * Returns the byte count from the element's own encode. That count includes the element's
	 * universal tag and length, because true is passed there. The caller's explicit flag is not
	 * consulted.
	 */
	public   int encode (Asn1BerEncodeBuffer encBuf, boolean explicit)
	throws Asn1Exception {
		int encodeLen = 0;
		switch (choiceID) {
			case _UTF8STRING:
			{
				// The cast follows the stored ID, so the element must have the class that ID
				// names.
				Asn1UTF8String lf_utf8String = (Asn1UTF8String)getElement();
				// The same 0 to 32768 range as in decode is checked before anything is written, so
				// an oversize value throws and leaves the buffer unchanged.
				if (lf_utf8String.getLength() < 0 || lf_utf8String.getLength() > 32768) { throw new Asn1ConsVioException ("utf8String.getLength()", lf_utf8String.getLength()); }
				encodeLen += lf_utf8String.encode (encBuf, true);
				break;
			}
			case _NUMERICSTRING:
			{
				Asn1NumericString lf_numericString = (Asn1NumericString)getElement();
				if (lf_numericString.getLength() < 0 || lf_numericString.getLength() > 32768) { throw new Asn1ConsVioException ("numericString.getLength()", lf_numericString.getLength()); }
				encodeLen += lf_numericString.encode (encBuf, true);
				break;
			}
			case _PRINTABLESTRING:
			{
				Asn1PrintableString lf_printableString = (Asn1PrintableString)getElement();
				if (lf_printableString.getLength() < 0 || lf_printableString.getLength() > 32768) { throw new Asn1ConsVioException ("printableString.getLength()", lf_printableString.getLength()); }
				encodeLen += lf_printableString.encode (encBuf, true);
				break;
			}
			case _TELETEXSTRING:
			{
				Asn1T61String lf_teletexString = (Asn1T61String)getElement();
				if (lf_teletexString.getLength() < 0 || lf_teletexString.getLength() > 32768) { throw new Asn1ConsVioException ("teletexString.getLength()", lf_teletexString.getLength()); }
				encodeLen += lf_teletexString.encode (encBuf, true);
				break;
			}
			case _IA5STRING:
			{
				Asn1IA5String lf_ia5String = (Asn1IA5String)getElement();
				if (lf_ia5String.getLength() < 0 || lf_ia5String.getLength() > 32768) { throw new Asn1ConsVioException ("ia5String.getLength()", lf_ia5String.getLength()); }
				encodeLen += lf_ia5String.encode (encBuf, true);
				break;
			}
			case _UNIVERSALSTRING:
			{
				Asn1UniversalString lf_universalString = (Asn1UniversalString)getElement();
				if (lf_universalString.getLength() < 0 || lf_universalString.getLength() > 32768) { throw new Asn1ConsVioException ("universalString.getLength()", lf_universalString.getLength()); }
				encodeLen += lf_universalString.encode (encBuf, true);
				break;
			}
			case _BMPSTRING:
			{
				Asn1BMPString lf_bmpString = (Asn1BMPString)getElement();
				if (lf_bmpString.getLength() < 0 || lf_bmpString.getLength() > 32768) { throw new Asn1ConsVioException ("bmpString.getLength()", lf_bmpString.getLength()); }
				encodeLen += lf_bmpString.encode (encBuf, true);
				break;
			}
		// Reached whenever choiceID holds a value outside 1 to 7.
		default:
			throw new Asn1InvalidChoiceOptionException ();
		}
		return encodeLen;
	}
	/**
	 * Maps the stored ID to the alternative's field name, the same names the constraint errors
	 * use. Any ID outside 1 to 7 gives UNDEFINED rather than an exception.
	 */
	public String getElemName () {
		switch (choiceID) {
			case _UTF8STRING: return "utf8String";
			case _NUMERICSTRING: return "numericString";
			case _PRINTABLESTRING: return "printableString";
			case _TELETEXSTRING: return "teletexString";
			case _IA5STRING: return "ia5String";
			case _UNIVERSALSTRING: return "universalString";
			case _BMPSTRING: return "bmpString";
		}
		return "UNDEFINED";
	}
}

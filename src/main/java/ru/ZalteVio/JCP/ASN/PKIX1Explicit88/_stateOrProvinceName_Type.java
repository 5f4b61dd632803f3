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

/**
 * The class <code>_stateOrProvinceName_Type</code> represents a choice.
 * The <code>setElement()</code> and <code>getElement()</code> methods must
 * be used to access the actual value of this choice.
 */
public class _stateOrProvinceName_Type extends Asn1Choice {
    /**
     * Choice IDs stored by setElement and switched on in encode and getElemName; they follow the
     * order of the alternatives, not the universal tag numbers, so UTF8String (tag 12) is 1 while
     * BMPString (tag 30) is 7.
     */
    public static final byte _BMPSTRING = 7;
    public static final byte _IA5STRING = 5;
    public static final byte _NUMERICSTRING = 2;
    public static final byte _PRINTABLESTRING = 3;
    public static final byte _TELETEXSTRING = 4;
    public static final byte _UNIVERSALSTRING = 6;
    public static final byte _UTF8STRING = 1;

    /**
     * Leaves no alternative selected, so encode throws Asn1InvalidChoiceOptionException and
     * getElemName returns "UNDEFINED" until a setter or decode picks one.
     */
    public _stateOrProvinceName_Type() {
    }

    /**
     * Picks the alternative from the universal tag read at the current position, then lets that
     * alternative decode its own tag, length and contents.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        // Marks the position before the tag so each branch can rewind to it once the tag has
        // selected the alternative.
        buffer.mark(8);
        int length = buffer.decodeTagAndLength(tag);
        // Universal class, primitive form, tag 12 is UTF8String; the later branches test 18
        // NumericString, 19 PrintableString, 20 TeletexString, 22 IA5String, 28 UniversalString
        // and 30 BMPString.
        if (tag.equals((short)0, (short)0, 12)) {
            // Rewinds to the mark so the element's decode, called with explicit true, reads the
            // tag and length itself rather than starting at the contents.
            buffer.reset();
            Asn1CharString utf8String = new Asn1UTF8String();
            // The alternative is set before decoding, so if decode or the size check throws, this
            // object still holds the partly read element under ID 1.
            this.setElement((byte)1, utf8String);
            this.element.decode(buffer, true, length);
            // Size rule shared by every alternative: 0 to 32768 characters inclusive, so an empty
            // string passes and 32769 characters throws Asn1ConsVioException.
            if (utf8String.getLength() < 0 || utf8String.getLength() > 32768) {
                throw new Asn1ConsVioException("utf8String.getLength()", utf8String.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 18)) {
            buffer.reset();
            Asn1CharString numericString = new Asn1NumericString();
            this.setElement((byte)2, numericString);
            this.element.decode(buffer, true, length);
            if (numericString.getLength() < 0 || numericString.getLength() > 32768) {
                throw new Asn1ConsVioException("numericString.getLength()", numericString.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 19)) {
            buffer.reset();
            Asn1CharString printableString = new Asn1PrintableString();
            this.setElement((byte)3, printableString);
            this.element.decode(buffer, true, length);
            if (printableString.getLength() < 0 || printableString.getLength() > 32768) {
                throw new Asn1ConsVioException("printableString.getLength()", printableString.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 20)) {
            buffer.reset();
            Asn1CharString teletexString = new Asn1T61String();
            this.setElement((byte)4, teletexString);
            this.element.decode(buffer, true, length);
            if (teletexString.getLength() < 0 || teletexString.getLength() > 32768) {
                throw new Asn1ConsVioException("teletexString.getLength()", teletexString.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 22)) {
            buffer.reset();
            Asn1CharString ia5String = new Asn1IA5String();
            this.setElement((byte)5, ia5String);
            this.element.decode(buffer, true, length);
            if (ia5String.getLength() < 0 || ia5String.getLength() > 32768) {
                throw new Asn1ConsVioException("ia5String.getLength()", ia5String.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 28)) {
            buffer.reset();
            Asn1UniversalString universalString = new Asn1UniversalString();
            this.setElement((byte)6, universalString);
            this.element.decode(buffer, true, length);
            // The check here reads the length of the value array instead of getLength, with the
            // same 0 to 32768 bounds.
            if (universalString.value.length < 0 || universalString.value.length > 32768) {
                throw new Asn1ConsVioException("universalString.getLength()", universalString.value.length);
            }
        } else {
            // Any tag outside the seven universal string tags, including context or application
            // tags, ends decoding with Asn1InvalidChoiceOptionException, raised before any rewind.
            if (!tag.equals((short)0, (short)0, 30)) {
                throw new Asn1InvalidChoiceOptionException(buffer, tag);
            }

            buffer.reset();
            Asn1CharString bmpString = new Asn1BMPString();
            this.setElement((byte)7, bmpString);
            this.element.decode(buffer, true, length);
            if (bmpString.getLength() < 0 || bmpString.getLength() > 32768) {
                throw new Asn1ConsVioException("bmpString.getLength()", bmpString.getLength());
            }
        }

    }

    /**
     * Writes only the selected alternative, tagged with its own universal tag; a choice adds no
     * header bytes of its own.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        byte extraLength = 0;
        int length;
        // The switch casts the stored element to the class matching the ID, so an element of
        // another class paired with an ID through the two-argument constructor fails here with
        // ClassCastException.
        switch(this.choiceID) {
            case 1:
                Asn1UTF8String utf8String = (Asn1UTF8String)this.getElement();
                // The same 0 to 32768 bound is checked before any bytes are written, so a rejected
                // value leaves nothing of this element in the buffer.
                if (utf8String.getLength() < 0 || utf8String.getLength() > 32768) {
                    throw new Asn1ConsVioException("utf8String.getLength()", utf8String.getLength());
                }

                // With explicit true the returned count covers tag, length and contents; for
                // example, a 5-character UTF8String of ASCII text gives 1 + 1 + 5 = 7.
                length = utf8String.encode(buffer, true);
                break;
            case 2:
                Asn1NumericString numericString = (Asn1NumericString)this.getElement();
                if (numericString.getLength() < 0 || numericString.getLength() > 32768) {
                    throw new Asn1ConsVioException("numericString.getLength()", numericString.getLength());
                }

                length = numericString.encode(buffer, true);
                break;
            case 3:
                Asn1PrintableString printableString = (Asn1PrintableString)this.getElement();
                if (printableString.getLength() < 0 || printableString.getLength() > 32768) {
                    throw new Asn1ConsVioException("printableString.getLength()", printableString.getLength());
                }

                length = printableString.encode(buffer, true);
                break;
            case 4:
                Asn1T61String teletexString = (Asn1T61String)this.getElement();
                if (teletexString.getLength() < 0 || teletexString.getLength() > 32768) {
                    throw new Asn1ConsVioException("teletexString.getLength()", teletexString.getLength());
                }

                length = teletexString.encode(buffer, true);
                break;
            case 5:
                Asn1IA5String ia5String = (Asn1IA5String)this.getElement();
                if (ia5String.getLength() < 0 || ia5String.getLength() > 32768) {
                    throw new Asn1ConsVioException("ia5String.getLength()", ia5String.getLength());
                }

                length = ia5String.encode(buffer, true);
                break;
            case 6:
                Asn1UniversalString universalString = (Asn1UniversalString)this.getElement();
                if (universalString.getLength() < 0 || universalString.getLength() > 32768) {
                    throw new Asn1ConsVioException("universalString.getLength()", universalString.getLength());
                }

                length = universalString.encode(buffer, true);
                break;
            case 7:
                Asn1BMPString bmpString = (Asn1BMPString)this.getElement();
                if (bmpString.getLength() < 0 || bmpString.getLength() > 32768) {
                    throw new Asn1ConsVioException("bmpString.getLength()", bmpString.getLength());
                }

                length = bmpString.encode(buffer, true);
                break;
            default:
                // Reached when no alternative was chosen or the ID is outside 1 to 7.
                throw new Asn1InvalidChoiceOptionException();
        }

        // extraLength stays 0 in every branch, so the result equals the element's own encoded
        // length.
        return extraLength + length;
    }

    /**
     * Maps the current choice ID to the alternative's field name, with "UNDEFINED" when the ID is
     * not 1 to 7.
     */
    public String getElemName() {
        String name;
        switch(this.choiceID) {
            case 1:
                name = "utf8String";
                break;
            case 2:
                name = "numericString";
                break;
            case 3:
                name = "printableString";
                break;
            case 4:
                name = "teletexString";
                break;
            case 5:
                name = "ia5String";
                break;
            case 6:
                name = "universalString";
                break;
            case 7:
                name = "bmpString";
                break;
            default:
                name = "UNDEFINED";
        }

        return name;
    }

    /**
     * Each setter stores its value under the matching ID, replacing whatever alternative was held
     * before; only one alternative is kept at a time.
     */
    public void set_bmpString(Asn1BMPString value) {
        this.setElement((byte)7, value);
    }

    public void set_ia5String(Asn1IA5String value) {
        this.setElement((byte)5, value);
    }

    public void set_numericString(Asn1NumericString value) {
        this.setElement((byte)2, value);
    }

    public void set_printableString(Asn1PrintableString value) {
        this.setElement((byte)3, value);
    }

    public void set_teletexString(Asn1T61String value) {
        this.setElement((byte)4, value);
    }

    public void set_universalString(Asn1UniversalString value) {
        this.setElement((byte)6, value);
    }

    public void set_utf8String(Asn1UTF8String value) {
        this.setElement((byte)1, value);
    }

    /**
     * The caller must pair the ID with the matching class from the constants above, since encode
     * casts by ID; an ID outside 1 to 7 is stored as given and makes encode throw.
     */
    public _stateOrProvinceName_Type(byte choiceId, Asn1Type element) {
        this.setElement(choiceId, element);
    }
}

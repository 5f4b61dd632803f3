/*
 * Represents a value that is one of seven ASN.1 character string types, each identified by an id
 * from 1 to 7, and reads and writes it in BER. On decode the tag number found in the stream
 * decides which string class is created, and that class then decodes itself from the rewound
 * buffer. On encode the inherited choiceID decides which class the stored element is cast to. Both
 * directions reject lengths above 32768. The inherited choiceID and element form the shared state:
 * constructors, setters and decode write them, and encode and getElemName read them.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1CharString;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1EmbeddedPDV_identification$$ExternalSyntheticOutline0;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

/** 
 * CHOICE _name_Type 
 *     { utf8String   (1), 
 *       numericString   (2), 
 *       printableString   (3), 
 *       teletexString   (4), 
 *       ia5String   (5), 
 *       universalString   (6), 
 *       bmpString   (7) } 
 */
public class _name_Type extends Asn1Choice {

  /** Choice id of the utf8String element. */
  public static final byte _UTF8STRING = 1;

  /** Choice id of the numericString element. */
  public static final byte _NUMERICSTRING = 2;

  /** Choice id of the printableString element. */
  public static final byte _PRINTABLESTRING = 3;

  /** Choice id of the teletexString element. */
  public static final byte _TELETEXSTRING = 4;

  /** Choice id of the ia5String element. */
  public static final byte _IA5STRING = 5;

  /** Choice id of the universalString element. */
  public static final byte _UNIVERSALSTRING = 6;

  /** Choice id of the bmpString element. */
  public static final byte _BMPSTRING = 7;

  /**
   * Creates a choice with no alternative set; a setter or decode must run before encode can
   * produce output.
   */
  public _name_Type()
  {
  } // end constructor


  /**
   * Sets id and value together without a type check. A mismatch, such as _UTF8STRING with an
   * Asn1PrintableString, surfaces only as a ClassCastException in encode.
   */
  public _name_Type(byte choiceId, Asn1Type value)
  {
    setElement(choiceId, value);
  }

  /**
   * explicit and implLength go unused because each alternative is recognised by its own universal
   * tag.
   */
  public void decode (Asn1BerDecodeBuffer buffer,
                      boolean explicit,
                      int implLength)
    throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
  {
    // Gets a tag object from the runtime helper. The following call reads the tag and length into
    // it and returns the content length in bytes.
    Asn1Tag tag = Asn1EmbeddedPDV_identification$$ExternalSyntheticOutline0.m(buffer, 8);
    int len = buffer.decodeTagAndLength(tag);

    // Tag class and form 0x00 mean universal and primitive; 12 is the UTF8String number. The
    // branches below cover 18, 19, 20, 22, 28 and 30 for the other six string types.
    if (tag.equals((short)0x00, (short)0x00, 12)) {
      // The element decodes with explicit true and so expects to see its own tag; resetting
      // returns the buffer to its mark so that tag and length are read again.
      buffer.reset();

      Asn1CharString utf8String = new Asn1UTF8String();
      // Because the element is set first, a failure in the following decode or length check leaves
      // this choice holding this alternative.
      setElement(_UTF8STRING, utf8String);
      element.decode(buffer, true, len);
      // The allowed range is 0 to 32768 inclusive. A decoded string of 40000 characters, for
      // instance, throws Asn1ConsVioException with the field name and that length.
      if (utf8String.getLength() < 0 || utf8String.getLength() > 32768) {
        throw new Asn1ConsVioException("utf8String.getLength()", utf8String.getLength());
      }
    }
    else if (tag.equals((short)0x00, (short)0x00, 18)) {
      buffer.reset();

      Asn1CharString numericString = new Asn1NumericString();
      setElement(_NUMERICSTRING, numericString);
      element.decode(buffer, true, len);
      if (numericString.getLength() < 0 || numericString.getLength() > 32768) {
        throw new Asn1ConsVioException("numericString.getLength()", numericString.getLength());
      }
    }
    else if (tag.equals((short)0x00, (short)0x00, 19)) {
      buffer.reset();

      Asn1CharString printableString = new Asn1PrintableString();
      setElement(_PRINTABLESTRING, printableString);
      element.decode(buffer, true, len);
      if (printableString.getLength() < 0 || printableString.getLength() > 32768) {
        throw new Asn1ConsVioException("printableString.getLength()", printableString.getLength());
      }
    }
    else if (tag.equals((short)0x00, (short)0x00, 20)) {
      buffer.reset();

      Asn1CharString teletexString = new Asn1T61String();
      setElement(_TELETEXSTRING, teletexString);
      element.decode(buffer, true, len);
      if (teletexString.getLength() < 0 || teletexString.getLength() > 32768) {
        throw new Asn1ConsVioException("teletexString.getLength()", teletexString.getLength());
      }
    }
    else if (tag.equals((short)0x00, (short)0x00, 22)) {
      buffer.reset();

      Asn1CharString ia5String = new Asn1IA5String();
      setElement(_IA5STRING, ia5String);
      element.decode(buffer, true, len);
      if (ia5String.getLength() < 0 || ia5String.getLength() > 32768) {
        throw new Asn1ConsVioException("ia5String.getLength()", ia5String.getLength());
      }
    }
    else if (tag.equals((short)0x00, (short)0x00, 28)) {
      buffer.reset();

      Asn1UniversalString universalString = new Asn1UniversalString();
      setElement(_UNIVERSALSTRING, universalString);
      element.decode(buffer, true, len);
      // The UniversalString branch measures the length of its value field instead of calling
      // getLength, against the same limits.
      if (universalString.value.length < 0 || universalString.value.length > 32768) {
        throw new Asn1ConsVioException("universalString.getLength()", universalString.value.length);
      }
    }
    else if (tag.equals((short)0x00, (short)0x00, 30)) {
      buffer.reset();

      Asn1CharString bmpString = new Asn1BMPString();
      setElement(_BMPSTRING, bmpString);
      element.decode(buffer, true, len);
      if (bmpString.getLength() < 0 || bmpString.getLength() > 32768) {
        throw new Asn1ConsVioException("bmpString.getLength()", bmpString.getLength());
      }
    }
    else {
      // Reached for any tag not among the seven universal string tags, such as a SEQUENCE (16) or
      // a context-specific tag.
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }
  }

  /**
   * Returns the byte count written by the single selected element; no outer tag is added, and
   * explicit is not consulted.
   */
  public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
    throws com.objsys.asn1j.runtime.Asn1Exception
  {
    int encodeLength = 0;

    switch (choiceID)
    {
      case _UTF8STRING:
      {
        // This cast throws ClassCastException if the element's class does not match choiceID,
        // which can happen only through the two-argument constructor.
        Asn1UTF8String utf8String = (Asn1UTF8String) getElement();
        // Checked before encoding, so a string longer than 32768 characters throws before any
        // bytes reach the buffer.
        if (utf8String.getLength() < 0 || utf8String.getLength() > 32768) {
          throw new Asn1ConsVioException("utf8String.getLength()", utf8String.getLength());
        }
        encodeLength += utf8String.encode(buffer, true);
        break;
      }

      case _NUMERICSTRING:
      {
        Asn1NumericString numericString = (Asn1NumericString) getElement();
        if (numericString.getLength() < 0 || numericString.getLength() > 32768) {
          throw new Asn1ConsVioException("numericString.getLength()", numericString.getLength());
        }
        encodeLength += numericString.encode(buffer, true);
        break;
      }

      case _PRINTABLESTRING:
      {
        Asn1PrintableString printableString = (Asn1PrintableString) getElement();
        if (printableString.getLength() < 0 || printableString.getLength() > 32768) {
          throw new Asn1ConsVioException("printableString.getLength()", printableString.getLength());
        }
        encodeLength += printableString.encode(buffer, true);
        break;
      }

      case _TELETEXSTRING:
      {
        Asn1T61String teletexString = (Asn1T61String) getElement();
        if (teletexString.getLength() < 0 || teletexString.getLength() > 32768) {
          throw new Asn1ConsVioException("teletexString.getLength()", teletexString.getLength());
        }
        encodeLength += teletexString.encode(buffer, true);
        break;
      }

      case _IA5STRING:
      {
        Asn1IA5String ia5String = (Asn1IA5String) getElement();
        if (ia5String.getLength() < 0 || ia5String.getLength() > 32768) {
          throw new Asn1ConsVioException("ia5String.getLength()", ia5String.getLength());
        }
        encodeLength += ia5String.encode(buffer, true);
        break;
      }

      case _UNIVERSALSTRING:
      {
        Asn1UniversalString universalString = (Asn1UniversalString) getElement();
        if (universalString.getLength() < 0 || universalString.getLength() > 32768) {
          throw new Asn1ConsVioException("universalString.getLength()", universalString.getLength());
        }
        encodeLength += universalString.encode(buffer, true);
        break;
      }

      case _BMPSTRING:
      {
        Asn1BMPString bmpString = (Asn1BMPString) getElement();
        if (bmpString.getLength() < 0 || bmpString.getLength() > 32768) {
          throw new Asn1ConsVioException("bmpString.getLength()", bmpString.getLength());
        }
        encodeLength += bmpString.encode(buffer, true);
        break;
      }

      default:
        // Thrown when choiceID is none of the ids 1 through 7.
        throw new Asn1InvalidChoiceOptionException();
     }

     // Holds the length from the one case that ran, since each case breaks right after adding it.
     return encodeLength;
     } // end encode


  /**
   * Returns the field name of the selected alternative, or "UNDEFINED" when choiceID is outside 1
   * to 7.
   */
  public String getElemName()
  {
    switch(choiceID)
    {
      case _UTF8STRING : return "utf8String";
      case _NUMERICSTRING : return "numericString";
      case _PRINTABLESTRING : return "printableString";
      case _TELETEXSTRING : return "teletexString";
      case _IA5STRING : return "ia5String";
      case _UNIVERSALSTRING : return "universalString";
      case _BMPSTRING : return "bmpString";
      default : return "UNDEFINED";
    }
  } // end getElemName

  /**
   * Each setter stores its argument together with the id for its type, replacing any earlier
   * alternative. The 0 to 32768 limit is not checked here.
   */
  public void set_bmpString(Asn1BMPString bmpString)
  {
    setElement(_BMPSTRING, bmpString);
  } // end set_bmpString

  public void set_ia5String(Asn1IA5String ia5String)
  {
    setElement(_IA5STRING, ia5String);
  } // end set_ia5String

  public void set_numericString(Asn1NumericString numericString)
  {
    setElement(_NUMERICSTRING, numericString);
  } // end set_numericString

  public void set_printableString(Asn1PrintableString printableString)
  {
    setElement(_PRINTABLESTRING, printableString);
  } // end set_printableString

  public void set_teletexString(Asn1T61String teletexString)
  {
    setElement(_TELETEXSTRING, teletexString);
  } // end set_teletexString

  public void set_universalString(Asn1UniversalString universalString)
  {
    setElement(_UNIVERSALSTRING, universalString);
  } // end set_universalString

  public void set_utf8String(Asn1UTF8String utf8String)
  {
    setElement(_UTF8STRING, utf8String);
  } // end set_utf8String

} // end class _name_Type

/*
 * Represents an ASN.1 CHOICE of seven character-string types and keeps the chosen one in the
 * choiceID and element fields inherited from Asn1Choice. The constructor and setters select an
 * alternative. encode switches on choiceID, casts element to the matching string class and writes
 * it under its own universal tag. decode inspects the next tag to decide which string class to
 * create and fill. Both paths throw Asn1ConsVioException when the string length is outside 0 to
 * 32768, and getElemName names the current alternative.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1EmbeddedPDV_identification$$ExternalSyntheticOutline0;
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

public class _generationQualifier_Type
  extends Asn1Choice
{
  
  /**
   * Chooses no alternative, so one must be set through a setter or decode before encode runs.
   */
  public _generationQualifier_Type()
  {
  }
  
  /**
   * choiceID and value are stored together without checking that they match. A mismatched pair
   * surfaces later as a ClassCastException at encode's cast, and an unknown id surfaces as
   * encode's default exception.
   */
  public _generationQualifier_Type(byte choiceID, Asn1Type value)
  {
    setElement(choiceID, value);
  }
  
  /**
   * Each setter replaces the current alternative with its argument under the constant of the same
   * name. The 32768 limit is enforced only when encoding.
   */
  public void set_utf8String(Asn1UTF8String utf8String)
  {
    setElement(_UTF8STRING, utf8String);
  }
  
  public void set_numericString(Asn1NumericString numericString)
  {
    setElement(_NUMERICSTRING, numericString);
  }
  
  public void set_printableString(Asn1PrintableString printableString)
  {
    setElement(_PRINTABLESTRING, printableString);
  }
  
  public void set_teletexString(Asn1T61String teletexString)
  {
    setElement(_TELETEXSTRING, teletexString);
  }
  
  public void set_ia5String(Asn1IA5String ia5String)
  {
    setElement(_IA5STRING, ia5String);
  }
  
  public void set_universalString(Asn1UniversalString universalString)
  {
    setElement(_UNIVERSALSTRING, universalString);
  }
  
  public void set_bmpString(Asn1BMPString bmpString)
  {
    setElement(_BMPSTRING, bmpString);
  }
  
  /**
   * Returns the count of bytes the selected string adds to the buffer. explicit is not consulted,
   * because the alternatives carry their own universal tags and the CHOICE adds none, so true is
   * always passed down. For example, an IA5String of 10 characters produces a tag byte, a length
   * byte and 10 content bytes, returning 12.
   */
  public int encode(Asn1BerEncodeBuffer berOstr, boolean explicit)
    throws Asn1Exception
  {
    int size = 0;
    switch (choiceID) 
{
      case _UTF8STRING: 
        Asn1UTF8String utf8String = (Asn1UTF8String)element;
        // Validation precedes this element's encode call, so an overlong value throws before this
        // call writes any bytes.
        if ((utf8String.getLength() < 0) || (utf8String.getLength() > 32768)) {
          throw new Asn1ConsVioException("utf8String.getLength()", utf8String.getLength());
        }
        size += utf8String.encode(berOstr, true);
        break;
      case _NUMERICSTRING: 
        Asn1NumericString numericString = (Asn1NumericString)element;
        if ((numericString.getLength() < 0) || (numericString.getLength() > 
          32768)) {
          throw new 
            Asn1ConsVioException("numericString.getLength()", numericString
            .getLength());
        }
        size += numericString.encode(berOstr, true);
        break;
      case _PRINTABLESTRING: 
        Asn1PrintableString printableString = (Asn1PrintableString)element;
        if ((printableString.getLength() < 0) || (printableString.getLength() > 
          32768)) {
          throw new 
            Asn1ConsVioException("printableString.getLength()", printableString
            .getLength());
        }
        size += printableString.encode(berOstr, true);
        break;
      case _TELETEXSTRING: 
        Asn1T61String teletexString = (Asn1T61String)element;
        if ((teletexString.getLength() < 0) || (teletexString.getLength() > 
          32768)) {
          throw new 
            Asn1ConsVioException("teletexString.getLength()", teletexString
            .getLength());
        }
        size += teletexString.encode(berOstr, true);
        break;
      case _IA5STRING: 
        Asn1IA5String ia5String = (Asn1IA5String)element;
        if ((ia5String.getLength() < 0) || (ia5String.getLength() > 32768)) {
          throw new Asn1ConsVioException("ia5String.getLength()", ia5String.getLength());
        }
        size += ia5String.encode(berOstr, true);
        break;
      case _UNIVERSALSTRING: 
        Asn1UniversalString universalString = (Asn1UniversalString)element;
        if ((universalString.getLength() < 0) || (universalString.getLength() > 
          32768)) {
          throw new 
            Asn1ConsVioException("universalString.getLength()", universalString
            .getLength());
        }
        size += universalString.encode(berOstr, true);
        break;
      case _BMPSTRING: 
        Asn1BMPString bmpString = (Asn1BMPString)element;
        if ((bmpString.getLength() < 0) || (bmpString.getLength() > 32768)) {
          throw new Asn1ConsVioException("bmpString.getLength()", bmpString.getLength());
        }
        size += bmpString.encode(berOstr, true);
        break;
      // Taken whenever choiceID matches none of the seven ids, for example if nothing was ever
      // selected.
      default: 
        throw new Asn1InvalidChoiceOptionException();
    }
    
    return size;
  }
  
  /**
   * The alternative is picked by the tag found in the stream; explicit and implLen play no part.
   * After reading tag and length, the buffer is rewound so that the selected string, decoded with
   * explicit true, parses its tag and length itself.
   */
  public void decode(Asn1BerDecodeBuffer berIstr, boolean explicit, int implLen) throws Asn1Exception, IOException
  {
    Asn1Tag tag = Asn1EmbeddedPDV_identification$$ExternalSyntheticOutline0.m(berIstr, 8);
    // decodeTagAndLength stores the tag read from the stream into tag and returns the content
    // length. Each branch then tests for universal class, primitive form and one specific tag
    // number.
    int len = berIstr.decodeTagAndLength(tag);
    // Tag number 12 is UTF8String's universal tag. Later branches test 18, 19, 20, 22, 28 and 30
    // for numeric, printable, teletex, IA5, universal and BMP strings respectively.
    if (tag.equals((short)0, (short)0, 12)) {
      // Returns the buffer to its mark so that the element decode starts over at the tag.
      berIstr.reset();
      Asn1UTF8String utf8String = new Asn1UTF8String();
      // setElement runs before the content is decoded. A failure in decode or in the length check
      // therefore leaves this choice set to id 1 with a partly filled string, and every other
      // branch behaves the same way.
      setElement((byte)1, utf8String);
      element.decode(berIstr, true, len);
      // The bound is applied after decoding, so the full content of an overlong string is read
      // before the exception is raised.
      if ((utf8String.getLength() < 0) || (utf8String.getLength() > 32768)) {
        throw new Asn1ConsVioException("utf8String.getLength()", utf8String.getLength());
      }
    } else if (tag.equals((short)0, (short)0, 18)) {
      berIstr.reset();
      Asn1NumericString numericString = new Asn1NumericString();
      setElement((byte)2, numericString);
      element.decode(berIstr, true, len);
      if ((numericString.getLength() < 0) || (numericString.getLength() > 
        32768)) {
        throw new 
          Asn1ConsVioException("numericString.getLength()", numericString
          .getLength());
      }
    } else if (tag.equals((short)0, (short)0, 19)) {
      berIstr.reset();
      Asn1PrintableString printableString = new Asn1PrintableString();
      setElement((byte)3, printableString);
      element.decode(berIstr, true, len);
      if ((printableString.getLength() < 0) || (printableString.getLength() > 
        32768)) {
        throw new 
          Asn1ConsVioException("printableString.getLength()", printableString
          .getLength());
      }
    } else if (tag.equals((short)0, (short)0, 20)) {
      berIstr.reset();
      Asn1T61String teletexString = new Asn1T61String();
      setElement((byte)4, teletexString);
      element.decode(berIstr, true, len);
      if ((teletexString.getLength() < 0) || (teletexString.getLength() > 
        32768)) {
        throw new 
          Asn1ConsVioException("teletexString.getLength()", teletexString
          .getLength());
      }
    } else if (tag.equals((short)0, (short)0, 22)) {
      berIstr.reset();
      Asn1IA5String ia5String = new Asn1IA5String();
      setElement((byte)5, ia5String);
      element.decode(berIstr, true, len);
      if ((ia5String.getLength() < 0) || (ia5String.getLength() > 32768)) {
        throw new Asn1ConsVioException("ia5String.getLength()", ia5String.getLength());
      }
    } else if (tag.equals((short)0, (short)0, 28)) {
      berIstr.reset();
      Asn1UniversalString universalString = new Asn1UniversalString();
      setElement((byte)6, universalString);
      element.decode(berIstr, true, len);
      // In this branch the limit is tested against the length of the value array rather than
      // getLength().
      if ((universalString.value.length < 0) || (universalString.value.length > 
        32768)) 
{
        throw new 
          Asn1ConsVioException("universalString.getLength()", universalString.value
          .length);
      }
    }
    else if (tag.equals((short)0, (short)0, 30)) {
      berIstr.reset();
      Asn1BMPString bmpString = new Asn1BMPString();
      setElement((byte)7, bmpString);
      element.decode(berIstr, true, len);
      if ((bmpString.getLength() < 0) || (bmpString.getLength() > 32768)) {
        throw new Asn1ConsVioException("bmpString.getLength()", bmpString.getLength());
      }
    } else {
      // A tag matching no branch, such as a constructed-form string, raises an exception that
      // carries the buffer and the unexpected tag.
      throw new Asn1InvalidChoiceOptionException(berIstr, tag);
    }
  }
  
  /**
   * Maps choiceID to the alternative's field name for display, and falls back to "UNDEFINED" for
   * any id not in 1 to 7.
   */
  public String getElemName()
  {
    String result = "UNDEFINED";
    
    switch (choiceID) 
{
      case _UTF8STRING: 
        result = "utf8String";
        break;
      case _NUMERICSTRING: 
        result = "numericString";
        break;
      case _PRINTABLESTRING: 
        result = "printableString";
        break;
      case _TELETEXSTRING: 
        result = "teletexString";
        break;
      case _IA5STRING: 
        result = "ia5String";
        break;
      case _UNIVERSALSTRING: 
        result = "universalString";
        break;
      case _BMPSTRING: 
        result = "bmpString";
        break;
      default: 
        result = "UNDEFINED";
    }
    
    return result;
  }
  
  /**
   * These ids are the values kept in choiceID. decode hard-codes the same numbers in its
   * setElement calls, so a change here must be mirrored there.
   */
  public static final byte _UTF8STRING = 1;
  
  public static final byte _NUMERICSTRING = 2;
  
  public static final byte _PRINTABLESTRING = 3;
  
  public static final byte _TELETEXSTRING = 4;
  
  public static final byte _IA5STRING = 5;
  
  public static final byte _UNIVERSALSTRING = 6;
  
  public static final byte _BMPSTRING = 7;
}

/*
 * Models an ASN.1 CHOICE among seven universal string types and converts it to and from BER
 * through the runtime's Asn1Choice base. decode peeks at the next tag, picks the string type by
 * tag number, stores a new element of that type under its choice id, then lets the element read
 * its own bytes. encode works the other way, switching on the stored choice id and casting the
 * element back to the matching type. The byte constants, constructor, setters, decode, encode and
 * getElemName all rely on one id-to-type mapping, so a change to an id must be made in all of
 * them.
 */
package ru.ZalteVio.JCP.ASN.Gost_Qualified_Certificate;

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

public class OGRN extends Asn1Choice {
  /**
   * Choice ids 1 through 7, each being the value decode and the setters pass to setElement for its
   * string type and the case label encode and getElemName switch on.
   */
  public static final byte _BMPSTRING = (byte)7;
  public static final byte _IA5STRING = (byte)5;
  public static final byte _NUMERICSTRING = (byte)2;
  public static final byte _PRINTABLESTRING = (byte)3;
  public static final byte _TELETEXSTRING = (byte)4;
  public static final byte _UNIVERSALSTRING = (byte)6;
  public static final byte _UTF8STRING = (byte)1;
  
  public OGRN() {}
  
  /**
   * choiceID must match the element's type, because encode casts the element to the type its id
   * names; for example id 1 paired with an Asn1BMPString fails with a ClassCastException only when
   * encode runs.
   */
  public OGRN(byte choiceID, Asn1Type element)
  {
    setElement(choiceID, element);
  }
  
  /**
   * The alternative is chosen from the tag alone: only universal-class primitive tags 12, 18, 19,
   * 20, 22, 28 and 30 (UTF8String, NumericString, PrintableString, TeletexString, IA5String,
   * UniversalString, BMPString) are accepted, and any other tag throws
   * Asn1InvalidChoiceOptionException.
   */
  public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implTag) throws Asn1Exception, IOException
  {
    Asn1Tag tag = new Asn1Tag();
    // Marks the current position so the tag and length read next can be undone once the
    // alternative is known.
    decodeBuffer.mark(8);
    // Fills tag from the stream and keeps the returned length value, which each branch hands on to
    // the chosen element's decode.
    int explicitTag = decodeBuffer.decodeTagAndLength(tag);
    


    if (tag.equals((short)0, (short)0, 12))
    {

      // Rewinds to the mark so the element's decode, called with explicit true, reads the same tag
      // and length itself.
      decodeBuffer.reset();
      Asn1CharString uTF8String = new Asn1UTF8String();
      // The element is stored before it is decoded, so if decoding or the length check below
      // throws, the choice still holds this partly filled or over-long element.
      setElement((byte)1, uTF8String);
      element.decode(decodeBuffer, true, explicitTag);
      // The bound is inclusive on both ends: 32768 characters pass, 32769 throw
      // Asn1ConsVioException carrying the field name and the length found.
      if ((uTF8String.getLength() < 0) || (uTF8String.getLength() > 32768)) {
        throw new Asn1ConsVioException("utf8String.getLength()", uTF8String.getLength());
      }
    } else if (tag.equals((short)0, (short)0, 18))
    {

      decodeBuffer.reset();
      Asn1CharString numericString = new Asn1NumericString();
      setElement((byte)2, numericString);
      element.decode(decodeBuffer, true, explicitTag);
      if ((numericString.getLength() < 0) || (numericString.getLength() > 32768)) {
        throw new Asn1ConsVioException("numericString.getLength()", numericString.getLength());
      }
    } else if (tag.equals((short)0, (short)0, 19))
    {

      decodeBuffer.reset();
      Asn1CharString printableString = new Asn1PrintableString();
      setElement((byte)3, printableString);
      element.decode(decodeBuffer, true, explicitTag);
      if ((printableString.getLength() < 0) || (printableString.getLength() > 32768)) {
        throw new Asn1ConsVioException("printableString.getLength()", printableString.getLength());
      }
    } else if (tag.equals((short)0, (short)0, 20))
    {

      decodeBuffer.reset();
      Asn1CharString teletexString = new Asn1T61String();
      setElement((byte)4, teletexString);
      element.decode(decodeBuffer, true, explicitTag);
      if ((teletexString.getLength() < 0) || (teletexString.getLength() > 32768)) {
        throw new Asn1ConsVioException("teletexString.getLength()", teletexString.getLength());
      }
    } else if (tag.equals((short)0, (short)0, 22))
    {

      decodeBuffer.reset();
      Asn1CharString iA5String = new Asn1IA5String();
      setElement((byte)5, iA5String);
      element.decode(decodeBuffer, true, explicitTag);
      if ((iA5String.getLength() < 0) || (iA5String.getLength() > 32768)) {
        throw new Asn1ConsVioException("ia5String.getLength()", iA5String.getLength());
      }
    } else if (tag.equals((short)0, (short)0, 28))
    {

      decodeBuffer.reset();
      Asn1UniversalString universalString = new Asn1UniversalString();
      setElement((byte)6, universalString);
      element.decode(decodeBuffer, true, explicitTag);
      // For UniversalString the bound is checked on the length of the decoded value array.
      if ((universalString.value.length < 0) || (universalString.value.length > 32768)) {
        throw new Asn1ConsVioException("universalString.getLength()", universalString.value.length);
      }
    } else if (tag.equals((short)0, (short)0, 30))
    {

      decodeBuffer.reset();
      Asn1CharString bMPString = new Asn1BMPString();
      setElement((byte)7, bMPString);
      element.decode(decodeBuffer, true, explicitTag);
      if ((bMPString.getLength() < 0) || (bMPString.getLength() > 32768)) {
        throw new Asn1ConsVioException("bmpString.getLength()", bMPString.getLength());
      }
    } else
      throw new Asn1InvalidChoiceOptionException(decodeBuffer, tag);
  }
  
  /**
   * Writes only the chosen element, with its own universal tag because true is passed whatever
   * explicit holds, and returns the byte count that element's encode reports.
   */
  public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception
  {
    int totalLen = 0;
    
    // Each case casts to the type its id stands for, so an element set under the wrong id ends in
    // ClassCastException rather than an ASN.1 exception.
    switch (choiceID)
    {
    case 1: 
      Asn1CharString uTF8String = (Asn1UTF8String)getElement();
      // Same inclusive 0 to 32768 bound as decode, so a 40000-character value set through a setter
      // is rejected here before its bytes are written.
      if ((uTF8String.getLength() < 0) || (uTF8String.getLength() > 32768)) {
        throw new Asn1ConsVioException("utf8String.getLength()", uTF8String.getLength());
      }
      totalLen += uTF8String.encode(encodeBuffer, true);
      break;
    case 2: 
      Asn1CharString numericString = (Asn1NumericString)getElement();
      if ((numericString.getLength() < 0) || (numericString.getLength() > 32768)) {
        throw new Asn1ConsVioException("numericString.getLength()", numericString.getLength());
      }
      totalLen += numericString.encode(encodeBuffer, true);
      break;
    case 3: 
      Asn1CharString printableString = (Asn1PrintableString)getElement();
      if ((printableString.getLength() < 0) || (printableString.getLength() > 32768)) {
        throw new Asn1ConsVioException("printableString.getLength()", printableString.getLength());
      }
      totalLen += printableString.encode(encodeBuffer, true);
      break;
    case 4: 
      Asn1CharString teletexString = (Asn1T61String)getElement();
      if ((teletexString.getLength() < 0) || (teletexString.getLength() > 32768)) {
        throw new Asn1ConsVioException("teletexString.getLength()", teletexString.getLength());
      }
      totalLen += teletexString.encode(encodeBuffer, true);
      break;
    case 5: 
      Asn1CharString iA5String = (Asn1IA5String)getElement();
      if ((iA5String.getLength() < 0) || (iA5String.getLength() > 32768)) {
        throw new Asn1ConsVioException("ia5String.getLength()", iA5String.getLength());
      }
      totalLen += iA5String.encode(encodeBuffer, true);
      break;
    case 6: 
      Asn1UniversalString universalString = (Asn1UniversalString)getElement();
      if ((universalString.getLength() < 0) || (universalString.getLength() > 32768)) {
        throw new Asn1ConsVioException("universalString.getLength()", universalString.getLength());
      }
      totalLen += universalString.encode(encodeBuffer, true);
      break;
    case 7: 
      Asn1CharString bMPString = (Asn1BMPString)getElement();
      if ((bMPString.getLength() < 0) || (bMPString.getLength() > 32768)) {
        throw new Asn1ConsVioException("bmpString.getLength()", bMPString.getLength());
      }
      totalLen += bMPString.encode(encodeBuffer, true);
      break;
    default: 
      // Reached for any choice id outside 1 to 7.
      throw new Asn1InvalidChoiceOptionException();
    }
    
    return totalLen;
  }
  
  /**
   * Maps the current choice id to the alternative's field name, for example 5 gives "ia5String";
   * any id outside 1 to 7 gives "UNDEFINED".
   */
  public String getElemName()
  {
    switch (choiceID)
    {
    case 1: 
      return "utf8String";
    case 2: 
      return "numericString";
    case 3: 
      return "printableString";
    case 4: 
      return "teletexString";
    case 5: 
      return "ia5String";
    case 6: 
      return "universalString";
    case 7: 
      return "bmpString";
    }
    return "UNDEFINED";
  }
  
  /**
   * Each setter stores the string under the fixed id for its own type, keeping id and element
   * paired the way encode's casts expect.
   */
  public void set_bmpString(Asn1BMPString bmpString)
  {
    setElement((byte)7, bmpString);
  }
  
  public void set_ia5String(Asn1IA5String ia5String)
  {
    setElement((byte)5, ia5String);
  }
  
  public void set_numericString(Asn1NumericString numericString)
  {
    setElement((byte)2, numericString);
  }
  
  public void set_printableString(Asn1PrintableString printableString)
  {
    setElement((byte)3, printableString);
  }
  
  public void set_teletexString(Asn1T61String teletexString)
  {
    setElement((byte)4, teletexString);
  }
  
  public void set_universalString(Asn1UniversalString universalString)
  {
    setElement((byte)6, universalString);
  }
  
  public void set_utf8String(Asn1UTF8String utf8String)
  {
    setElement((byte)1, utf8String);
  }
}

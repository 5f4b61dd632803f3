/*
 * Models an ASN.1 CHOICE among seven universal string types and converts it to and from BER
 * through the runtime's Asn1Choice base. decode reads the next tag, picks the string type from its
 * number, stores a new element of that type with its choice id, rewinds and lets the element parse
 * itself. encode switches on the stored id, casts the element back to that type, checks its length
 * and writes it. The constants, constructor, setters, decode, encode and getElemName share one
 * id-to-type mapping that must stay consistent across all of them.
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

public class OGRNIP extends Asn1Choice {
  /**
   * Choice ids 1 through 7, used by decode and the setters when storing an element and by encode
   * and getElemName as switch cases.
   */
  public static final byte _BMPSTRING = (byte)7;
  public static final byte _IA5STRING = (byte)5;
  public static final byte _NUMERICSTRING = (byte)2;
  public static final byte _PRINTABLESTRING = (byte)3;
  public static final byte _TELETEXSTRING = (byte)4;
  public static final byte _UNIVERSALSTRING = (byte)6;
  public static final byte _UTF8STRING = (byte)1;
  
  public OGRNIP() {}
  
  /**
   * The id and element type must agree, since encode casts by id; an Asn1IA5String stored under id
   * 2 fails with ClassCastException at encode time.
   */
  public OGRNIP(byte choiceID, Asn1Type element)
  {
    setElement(choiceID, element);
  }
  
  /**
   * Accepts only universal-class primitive tags 12, 18, 19, 20, 22, 28 and 30, the UTF8String,
   * NumericString, PrintableString, TeletexString, IA5String, UniversalString and BMPString tags;
   * any other tag throws Asn1InvalidChoiceOptionException.
   */
  public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implTag) throws Asn1Exception, IOException
  {
    Asn1Tag tag = new Asn1Tag();
    // Marks the position so the tag and length about to be read can be undone after the
    // alternative is chosen.
    decodeBuffer.mark(8);
    // Reads the tag into tag; the returned length value is passed to the chosen element's decode.
    int explicitTag = decodeBuffer.decodeTagAndLength(tag);
    


    if (tag.equals((short)0, (short)0, 12))
    {

      // Going back to the mark lets the element's decode, with explicit true, read the tag and
      // length again on its own.
      decodeBuffer.reset();
      Asn1CharString uTF8String = new Asn1UTF8String();
      // Stored before decoding, so a failure in decode or in the check below leaves this element
      // in the choice.
      setElement((byte)1, uTF8String);
      element.decode(decodeBuffer, true, explicitTag);
      // Accepts lengths from 0 to 32768 inclusive; for example 32769 characters throw
      // Asn1ConsVioException with the field name and length.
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
      // The UniversalString bound is applied to the length of the decoded value array.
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
   * Encodes just the held element under its own universal tag, since true is passed whatever
   * explicit holds, and returns the byte count that element reports.
   */
  public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception
  {
    int totalLen = 0;
    
    // Each case casts to its own string type, so an element stored under a mismatched id throws
    // ClassCastException here.
    switch (choiceID)
    {
    case 1: 
      Asn1CharString uTF8String = (Asn1UTF8String)getElement();
      // Applies the same 0 to 32768 bound as decode, rejecting an over-long value set through a
      // setter before writing it.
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
      // Any choice id other than 1 to 7 ends here.
      throw new Asn1InvalidChoiceOptionException();
    }
    
    return totalLen;
  }
  
  /**
   * Gives the field name for the held alternative, for example id 7 gives "bmpString", and
   * "UNDEFINED" for any other id.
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
   * Each setter stores its string under the fixed id for that type, which is the pairing encode's
   * casts require.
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

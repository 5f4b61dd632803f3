/*
 * BER codec for the X.509 AlgorithmIdentifier sequence on the ASN.1 runtime. decode reads the OID,
 * then reads the parameters as an open type if bytes of the sequence remain, keeping their raw
 * encoding. encode writes the components back in reverse order into a buffer that fills from its
 * end. SubjectPublicKeyInfo nests this type as its first component.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * AlgorithmIdentifier ::= SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY DEFINED BY
 * algorithm OPTIONAL }; parameters is null when absent.
 */
public class AlgorithmIdentifier extends Asn1Type {
  /**
   * Universal constructed tag 16 is the ASN.1 SEQUENCE tag.
   */
  public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.CONS, 16);

  public Asn1ObjectIdentifier algorithm;
  /**
   * The open type keeps the parameters' encoding as it is, since their type depends on the
   * algorithm.
   */
  public Asn1OpenType parameters;

  public AlgorithmIdentifier() {
  }

  public AlgorithmIdentifier(Asn1ObjectIdentifier algorithm, Asn1OpenType parameters) {
    this.algorithm = algorithm;
    this.parameters = parameters;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength) throws Asn1Exception, IOException {
    // When explicit, the SEQUENCE tag is read and checked, and its length is returned. Otherwise
    // the caller has already read the tag and passes the length.
    int length = explicit ? matchTag(buffer, TAG) : implLength;
    // The context marks where this sequence's content ends, so expired tells whether components
    // remain.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);

    algorithm = new Asn1ObjectIdentifier();
    algorithm.decode(buffer, true, 0);

    parameters = null;
    // The parameters are present exactly when content is left after the OID; an OID alone leaves
    // parameters null.
    if (!context.expired()) {
      parameters = new Asn1OpenType();
      parameters.decode(buffer, true, 0);
      if (!context.expired()) {
        // Content after the parameters is an error, reported with the current offset.
        throw new Asn1Exception("AlgorithmIdentifier: unexpected element at offset " + buffer.getByteCount());
      }
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int length = 0;
    // components are written last first, the buffer grows towards the front
    if (parameters != null) {
      // Absent parameters write nothing, which matches decode's null.
      length += parameters.encode(buffer, true);
    }
    length += algorithm.encode(buffer, true);
    if (explicit) {
      // Tag and length go in front last and cover the summed content length; the returned value
      // counts all bytes written.
      length += buffer.encodeTagAndLength(TAG, length);
    }
    return length;
  }
}

/*
 * BER codec for SubjectPublicKeyInfo, following the same pattern as AlgorithmIdentifier. decode
 * reads the nested AlgorithmIdentifier and then the key bit string, both required, and rejects any
 * trailing content in the sequence. encode writes them in reverse order into the buffer that grows
 * toward the front, and adds the SEQUENCE header when explicit is set.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * SubjectPublicKeyInfo ::= SEQUENCE { algorithm AlgorithmIdentifier, subjectPublicKey BIT STRING }
 */
public class SubjectPublicKeyInfo extends Asn1Type {
  public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.CONS, 16);

  public AlgorithmIdentifier algorithm;
  public Asn1BitString subjectPublicKey;

  public SubjectPublicKeyInfo() {
  }

  public SubjectPublicKeyInfo(AlgorithmIdentifier algorithm, Asn1BitString subjectPublicKey) {
    this.algorithm = algorithm;
    this.subjectPublicKey = subjectPublicKey;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLength) throws Asn1Exception, IOException {
    int length = explicit ? matchTag(buffer, TAG) : implLength;
    // Bounds the sequence content, so an element left after the key can be detected.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);

    algorithm = new AlgorithmIdentifier();
    // A nested decode with explicit true reads the inner SEQUENCE tag itself.
    algorithm.decode(buffer, true, 0);
    subjectPublicKey = new Asn1BitString();
    subjectPublicKey.decode(buffer, true, 0);

    // Both components are mandatory, so any remaining content is an error.
    if (!context.expired()) {
      throw new Asn1Exception("SubjectPublicKeyInfo: unexpected element at offset " + buffer.getByteCount());
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    // The key is written first because the buffer fills from its end. For example, a 70-byte key
    // and a 12-byte algorithm give length 82 before the outer header.
    int length = subjectPublicKey.encode(buffer, true);
    length += algorithm.encode(buffer, true);
    if (explicit) {
      // The header covers both components, and the returned total includes the header.
      length += buffer.encodeTagAndLength(TAG, length);
    }
    return length;
  }
}

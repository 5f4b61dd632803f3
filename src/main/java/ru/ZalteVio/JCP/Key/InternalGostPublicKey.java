/*
 * Wraps a GOST public key value (PublicKeyInterface) as a java.security.PublicKey and derives its
 * algorithm name and key size from the parameter set OID. getEncoded builds its DER bytes by
 * encoding the SubjectPublicKeyInfo from getDecoded. getDecoded wraps the raw key bytes in a BER
 * OCTET STRING, places that inside a BIT STRING, and pairs it with the AlgorithmIdentifier from
 * the key parameters. equals and hashCode both use only the raw key bytes and the parameter OID.
 */
package ru.ZalteVio.JCP.Key;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.SubjectPublicKeyInfo;
import ru.ZalteVio.JCP.params.AlgIdInterface;
import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCP.params.OID;
import ru.ZalteVio.JCP.tools.JCPLogger;

public class InternalGostPublicKey implements PublicKey {
  public PublicKeyInterface spec = null;
  public String keyAlgorithm = null;
  public int keySize = 0;

  public InternalGostPublicKey(byte[] encoded, boolean flag) throws InvalidKeySpecException {
    decode(encoded, flag);
    resolveAlgorithm(this.spec);
  }

  public InternalGostPublicKey(PublicKeyInterface publicKey) throws InvalidKeySpecException {
    // Precondition: the key must give both its encoding and its parameters. The message comes from
    // the "NullParam" entry of InternalGostPrivateKey's resource bundle.
    if ((publicKey.encode() == null) || (publicKey.getParams() == null)) {
      throw new InvalidKeySpecException(InternalGostPrivateKey.resource.getString("NullParam"));
    }
    this.spec = publicKey;
    resolveAlgorithm(publicKey);
  }

  public void decode(byte[] encoded, boolean flag) throws InvalidKeySpecException {
    throw new IllegalArgumentException();
  }

  public boolean equals(Object other) {
    if (other == null)
      return false;
    // keyAlgorithm and keySize are not compared, because resolveAlgorithm derives both from the
    // OID that is compared here.
    if ((other instanceof InternalGostPublicKey)) {
      InternalGostPublicKey otherKey = (InternalGostPublicKey)other;
      if (!Arrays.equals(otherKey.spec.encode(), this.spec.encode()))
        return false;
      if (!otherKey.spec.getParams().getOID().equals(this.spec.getParams().getOID()))
        return false;
      return true;
    }
    return false;
  }

  public String getAlgorithm() {
    return this.keyAlgorithm;
  }

  public Object getDecoded() {
    Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
    Asn1Type octetString = new Asn1OctetString(this.spec.encode());
    try {
      octetString.encode(buffer);
    }
    catch (Asn1Exception e) {
      // The exception is logged and not rethrown, so the method carries on with whatever the
      // buffer holds.
      JCPLogger.thrown(e);
    }
    byte[] encoded = buffer.getMsgCopy();
    Asn1BitString bitString = new Asn1BitString();
    // The bit count is the byte length times 8 (shift by 3). For example, a 64-byte key becomes a
    // 66-byte octet string, which gives 528 bits and no unused trailing bits.
    bitString.numbits = (encoded.length << 3);
    bitString.value = encoded;
    buffer.reset();
    // Assumes the parameters implement AlgIdInterface and decode to an AlgorithmIdentifier.
    // Otherwise the casts throw ClassCastException.
    AlgorithmIdentifier algorithmId = (AlgorithmIdentifier)((AlgIdInterface)this.spec.getParams()).getDecoded();
    return new SubjectPublicKeyInfo(algorithmId, bitString);
  }

  public byte[] getEncoded() {
    byte[] encoded = null;
    try {
      Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
      ((SubjectPublicKeyInfo)getDecoded()).encode(buffer);
      encoded = buffer.getMsgCopy();
      buffer.reset();
    }
    catch (Asn1Exception e) {
      JCPLogger.thrown(e);
    }

    // If encoding failed, the exception was only logged, and callers receive null.
    return encoded;
  }

  public String getFormat() {
    return "X.509";
  }

  public KeyInterface getSpec() {
    return this.spec;
  }

  public int hashCode() {
    byte[] encoded = this.spec.encode();
    OID oid = this.spec.getParams().getOID();

    int i = Arrays.hashCode(encoded);
    // Uses the same two inputs as equals, so equal keys always hash alike.
    int j = 31 * i + oid.hashCode();
    return j;
  }

  /**
   * Any OID other than the 2012 signature and exchange parameter sets falls back to GOST3410EL
   * with size 512.
   */
  public void resolveAlgorithm(PublicKeyInterface publicKey) {
    // keySize is twice the width in the algorithm name: 2012_256 maps to 512, and 2012_512 maps to
    // 1024.
    if (publicKey.getParams().getOID().equals(AlgIdSpec.OID_PARAMS_SIG_2012_256)
        || publicKey.getParams().getOID().equals(AlgIdSpec.OID_PARAMS_EXC_2012_256)) {
      this.keyAlgorithm = "GOST3410_2012_256";
      this.keySize = 512;
    }
    else if (publicKey.getParams().getOID().equals(AlgIdSpec.OID_PARAMS_SIG_2012_512)
        || publicKey.getParams().getOID().equals(AlgIdSpec.OID_PARAMS_EXC_2012_512)) {
      this.keyAlgorithm = "GOST3410_2012_512";
      this.keySize = 1024;
    }
    else {
      this.keyAlgorithm = "GOST3410EL";
      this.keySize = 512;
    }
  }

  public static Object readResolve()
          throws ObjectStreamException {
    throw new NotSerializableException();
  }

  public static Object writeReplace()
          throws ObjectStreamException {
    throw new NotSerializableException();
  }
}

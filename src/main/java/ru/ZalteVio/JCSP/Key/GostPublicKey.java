/*
 * Holds a GOST elliptic-curve public key whose state lives in an inherited spec object.
 * Construction goes through the superclass, and decode turns a BER-encoded SubjectPublicKeyInfo
 * into a new PublicKeySpec. When a spec is present, clear, destroy and isDestroyed all pass their
 * calls on to it. Key size comes from an inherited field, and the PFX flag is fixed at false.
 */
package ru.ZalteVio.JCSP.Key;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.security.auth.DestroyFailedException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.SubjectPublicKeyInfo;
import ru.ZalteVio.JCP.Key.InternalGostPrivateKey;
import ru.ZalteVio.JCP.Key.InternalGostPublicKey;
import ru.ZalteVio.JCP.Key.PublicKeyInterface;
import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCP.params.EllipticParamsInterface;

public class GostPublicKey extends InternalGostPublicKey implements PublicKey, JCSPSpecKey
{
	public GostPublicKey(byte[] bytesContainer, boolean deletePKInfo) throws InvalidKeySpecException {
		super(bytesContainer, deletePKInfo);
	}

	public GostPublicKey(PublicKeyInterface keySpec) throws InvalidKeySpecException {
		super(keySpec);
	}

	/**
	 * The null check lets clear run on a key whose spec was never set; otherwise the call goes to
	 * the spec.
	 */
	public void clear()
	{
		if (spec != null)
		{
			spec.clear();
		}
	}
	
	/**
	 * Decodes in two stages: the outer SubjectPublicKeyInfo gives the algorithm identifier and a
	 * bit string, and that bit string's bytes are themselves an encoded octet string holding the
	 * raw key. Each ASN.1 or I/O failure is rethrown as InvalidKeySpecException with the original
	 * as its cause, so callers handle a single checked type.
	 */
	public void decode(byte[] arrayOfByte, boolean deletePKInfo) throws InvalidKeySpecException {
      SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfo();
      Asn1BerDecodeBuffer asn1BerDecodeBuffer = new Asn1BerDecodeBuffer(arrayOfByte);

      try {
         subjectPublicKeyInfo.decode(asn1BerDecodeBuffer);
      } catch (Asn1Exception e) {
         InvalidKeySpecException invalidKeySpecException = new InvalidKeySpecException();
         invalidKeySpecException.initCause(e);
         throw invalidKeySpecException;
      } catch (IOException e) {
         InvalidKeySpecException invalidKeySpecException = new InvalidKeySpecException();
         invalidKeySpecException.initCause(e);
         throw invalidKeySpecException;
      }

      // The outer buffer is finished here, and the variable is then reused for a fresh buffer over
      // the inner key bytes.
      asn1BerDecodeBuffer.reset();
      AlgIdSpec algIdSpec = new AlgIdSpec(subjectPublicKeyInfo.algorithm);
      byte[] key = subjectPublicKeyInfo.subjectPublicKey.value;
      asn1BerDecodeBuffer = new Asn1BerDecodeBuffer(key);
      Asn1OctetString asn1OctetString = new Asn1OctetString();

      try {
         asn1OctetString.decode(asn1BerDecodeBuffer);
      } catch (Asn1Exception e) {
         InvalidKeySpecException invalidKeySpecException = new InvalidKeySpecException();
         invalidKeySpecException.initCause(e);
         throw invalidKeySpecException;
      } catch (IOException e) {
         InvalidKeySpecException invalidKeySpecException = new InvalidKeySpecException();
         invalidKeySpecException.initCause(e);
         throw invalidKeySpecException;
      }

      asn1BerDecodeBuffer.reset();
      key = asn1OctetString.value;
      // Only elliptic parameter sets are accepted. Any other type is rejected, with a message from
      // the private-key resource bundle, before this.spec is assigned, so the old spec stays in
      // place on that path.
      if (!(algIdSpec.getParams() instanceof EllipticParamsInterface)) {
         throw new InvalidKeySpecException(InternalGostPrivateKey.resource.getString("NotGostParam"));
      } else {
         try {
            // deletePKInfo is passed straight through, and parameter errors from building the spec
            // are wrapped the same way as the decode errors.
            this.spec = new PublicKeySpec(key, algIdSpec, deletePKInfo, false);
         } catch (InvalidAlgorithmParameterException e) {
            InvalidKeySpecException invalidKeySpecException = new InvalidKeySpecException();
            invalidKeySpecException.initCause(e);
            throw invalidKeySpecException;
         }
      }
   }
	
	public void destroy() throws DestroyFailedException
   {
	   if (spec != null)
	   {
		   spec.destroy();
	   }
   }

   public int getKeySize()
   {
	   return keySize;
   }

   /**
    * A key with no spec counts as destroyed, which matches destroy having nothing to do in that
    * case.
    */
   public boolean isDestroyed()
   {
	   if (spec != null)
	   {
		   return spec.isDestroyed();
	   }

	   return true;
   }

	/**
	 * Keys of this class never report coming from a PFX, and setFromPfx leaves that unchanged.
	 */
	@Override
	public boolean isFromPfx() {
		return false;
	}
	
	@Override
	public void setFromPfx() {}

	
	/**
	 * Renders the parameter-set OID rather than any key material; it reads spec directly, so a
	 * spec must be present.
	 */
	public String toString()
	{
		return spec.getParams().getOID().toString();
	}
}

/*
 * Holds a GOST R 34.10 public key point as raw bytes with its parameters, and checks only the byte
 * length when the object is built. checkPublic then tests the point against the BouncyCastle GOST
 * curve named by the nested parameter set, reading each little-endian half through littleEndian.
 * The key array is shared, not copied: encode returns it, and clear and destroy zero it in place.
 */
package ru.ZalteVio.JCSP.Key;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.ProviderException;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

import ru.ZalteVio.JCP.Key.PublicKeyInterface;
import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCP.params.ParamsInterface;

/**
 * A GOST R 34.10 public key: the point as X || Y, each coordinate little-endian (32 bytes each
 * for 256-bit keys, 64 for 512-bit keys), with its AlgIdSpec.
 * <p>
 * STAND-IN where the native CSP is needed: the CSP's public key blob (getBlob) is made by the
 * native CSP, which is not part of this build, and throws ProviderException.
 */
public class PublicKeySpec implements PublicKeyInterface {
    public byte[] key;
    public final AlgIdSpec params;
    public final boolean deletePKInfo;
    public final boolean legacyMode;
    public boolean destroyed;

    public PublicKeySpec(byte[] key, AlgIdSpec params, boolean deletePKInfo, boolean legacyMode)
            throws InvalidAlgorithmParameterException {
        // The length depends only on the parameters' OID: the two 2012 512-bit OIDs need 128 bytes
        // (two 64-byte coordinates) and every other OID needs 64, so a 65-byte key with a 256-bit
        // OID is rejected.
        int expected = params.getOID().equals(AlgIdSpec.OID_PARAMS_SIG_2012_512)
                || params.getOID().equals(AlgIdSpec.OID_PARAMS_EXC_2012_512) ? 128 : 64;
        if (key.length != expected) {
            throw new InvalidAlgorithmParameterException(
                    "A public key of " + params.getOID() + " has " + expected + " bytes, not " + key.length);
        }
        // The caller's array is stored as it is, so later changes the caller makes show in encode
        // and in checkPublic.
        this.key = key;
        this.params = params;
        this.deletePKInfo = deletePKInfo;
        this.legacyMode = legacyMode;
    }

    @Override
    public byte[] encode() {
        return key;
    }

    @Override
    public ParamsInterface getParams() {
        return params;
    }

    /** The point lies on the curve of the key's parameter set. */
    public boolean checkPublic() {
        // Without a nested parameter set there is no curve OID to look up, so the point cannot be
        // checked and is reported as not valid.
        if (params.getParams() == null) {
            return false;
        }
        // BouncyCastle returns null for an OID it has no GOST curve for, and that case is reported
        // below as not valid.
        X9ECParameters curve = ECGOST3410NamedCurves.getByOIDX9(
                new ASN1ObjectIdentifier(params.getParams().getOID().toString()));
        if (curve == null) {
            return false;
        }
        // Splits the point into two equal halves: for a 64-byte key, X is bytes 0 to 31 and Y is
        // bytes 32 to 63.
        int half = key.length / 2;
        try {
            // BouncyCastle's validatePoint throws IllegalArgumentException for coordinates off the
            // curve; that exception is caught and reported as false instead of reaching the
            // caller.
            return curve.getCurve().validatePoint(littleEndian(0, half), littleEndian(half, half)).isValid();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Reverses the byte order of a key slice into a positive BigInteger: the slice {0x01, 0x02}
     * becomes the bytes {0x02, 0x01}, which is 0x0201 = 513.
     */
    BigInteger littleEndian(int offset, int length) {
        byte[] bigEndian = new byte[length];
        for (int i = 0; i < length; i++) {
            bigEndian[i] = key[offset + length - 1 - i];
        }
        // Signum 1 stops a top bit of 1 from making the number negative.
        return new BigInteger(1, bigEndian);
    }

    public byte[] getBlob() {
        throw new ProviderException("A public key blob is made by the native CSP, which is not part of this build");
    }

    @Override
    public void clear() {
        // Zeroes the shared array in place; the object stays usable with an all-zero key, and
        // isDestroyed stays false unless destroy is called.
        Arrays.fill(key, (byte) 0);
    }

    @Override
    public void destroy() {
        clear();
        destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}

/*
 * Converts elliptic curve points between the JCA ECPoint form and the fixed-width uncompressed
 * encoding, and names a curve from its parameters. The coordinate width comes from the field size
 * rounded up to whole bytes, and trim makes BigInteger bytes fit that width. getCurveName relies
 * on NamedCurves for the TLS curve list and its parameters.
 */
package ru.ZalteVio.ssl.ec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import org.bouncycastle.jce.spec.ECNamedCurveSpec;

/**
 * Elliptic curve points in the uncompressed form of SEC 1 (0x04 || X || Y, each coordinate as
 * many bytes as the field size) and curve names.
 */
public final class ECUtils {

    public static byte[] encodePoint(ECPoint point, EllipticCurve curve) {
        // Field bits rounded up to whole bytes: 256 bits gives 32, and 521 bits gives 66.
        int size = (curve.getField().getFieldSize() + 7) / 8;
        // A coordinate whose top bit is set comes out of toByteArray with a leading zero, 33 bytes
        // for a 32-byte field, which trim removes; shorter values stay short.
        byte[] x = trim(point.getAffineX().toByteArray(), size);
        byte[] y = trim(point.getAffineY().toByteArray(), size);
        byte[] encoded = new byte[1 + 2 * size];
        encoded[0] = 0x04;
        // Right-aligning pads short values with leading zeros: a 31-byte X lands at offset 1 + 32
        // - 31 = 2, leaving byte 1 zero.
        System.arraycopy(x, 0, encoded, 1 + size - x.length, x.length);
        System.arraycopy(y, 0, encoded, 1 + 2 * size - y.length, y.length);
        return encoded;
    }

    public static ECPoint decodePoint(byte[] encoded, EllipticCurve curve) throws IOException {
        int size = (curve.getField().getFieldSize() + 7) / 8;
        // Only the uncompressed form of exactly this width is accepted, 65 bytes for a 256-bit
        // field, so compressed points and other lengths fail. The decoded point is not checked to
        // lie on the curve.
        if (encoded.length != 1 + 2 * size || encoded[0] != 0x04) {
            throw new IOException("Not an uncompressed point of a " + size * 8 + "-bit curve");
        }
        byte[] x = new byte[size];
        byte[] y = new byte[size];
        System.arraycopy(encoded, 1, x, 0, size);
        System.arraycopy(encoded, 1 + size, y, 0, size);
        // Signum 1 reads each coordinate as unsigned, so a top bit of 1 does not make it negative.
        return new ECPoint(new BigInteger(1, x), new BigInteger(1, y));
    }

    /** The name of a TLS curve with these parameters, or null when it is none of them. */
    public static String getCurveName(ECParameterSpec params) {
        // Specs made by NamedCurves are of this type and carry their name, so they skip the
        // comparison below.
        if (params instanceof ECNamedCurveSpec) {
            return ((ECNamedCurveSpec) params).getName();
        }
        for (String name : NamedCurves.TLS_CURVES) {
            ECParameterSpec named = NamedCurves.getECParameterSpec(name);
            // Parameters are matched by value: curve, generator, order and cofactor must all be
            // equal, so a spec built elsewhere for the same curve still gets its name.
            if (named.getCurve().equals(params.getCurve())
                    && named.getGenerator().equals(params.getGenerator())
                    && named.getOrder().equals(params.getOrder())
                    && named.getCofactor() == params.getCofactor()) {
                return name;
            }
        }
        return null;
    }

    /** Drops the sign byte BigInteger.toByteArray may put in front. */
    static byte[] trim(byte[] value, int size) {
        // Only a single leading zero is removed, and only when the value is longer than the width;
        // a value at or under the width is returned unchanged.
        if (value.length > size && value[0] == 0) {
            byte[] trimmed = new byte[value.length - 1];
            System.arraycopy(value, 1, trimmed, 0, trimmed.length);
            return trimmed;
        }
        return value;
    }
}

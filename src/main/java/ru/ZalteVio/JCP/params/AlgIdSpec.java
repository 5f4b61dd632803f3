/*
 * Models the algorithm identifier of a GOST public key and converts it to and from ASN.1. One
 * constructor fills in default curve and hash sets for an algorithm OID. The other reads them from
 * a decoded AlgorithmIdentifier, and getDecoded writes them back. All three fields are final and
 * set only in the constructors, so an instance never changes after it is built.
 */
package ru.ZalteVio.JCP.params;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

/**
 * Key algorithm of a GOST R 34.10 key with its parameters: the algorithm OID (getOID), the
 * elliptic curve parameter set (getParams) and the hash parameter set. In a SubjectPublicKeyInfo
 * the parameters are GostR3410-PublicKeyParameters ::= SEQUENCE { publicKeyParamSet OBJECT
 * IDENTIFIER, digestParamSet OBJECT IDENTIFIER OPTIONAL } (RFC 4491, RFC 9215).
 */
public class AlgIdSpec implements AlgIdInterface {

    /** GOST R 34.10-2001 signature key. */
    public static final OID OID_19 = new OID("1.2.643.2.2.19");
    /** GOST R 34.10-2001 key agreement (DH) key. */
    public static final OID OID_98 = new OID("1.2.643.2.2.98");
    /** GOST R 34.10-2012 256-bit signature key. */
    public static final OID OID_PARAMS_SIG_2012_256 = new OID("1.2.643.7.1.1.1.1");
    /** GOST R 34.10-2012 512-bit signature key. */
    public static final OID OID_PARAMS_SIG_2012_512 = new OID("1.2.643.7.1.1.1.2");
    /** GOST R 34.10-2012 256-bit key agreement (DH) key. */
    public static final OID OID_PARAMS_EXC_2012_256 = new OID("1.2.643.7.1.1.6.1");
    /** GOST R 34.10-2012 512-bit key agreement (DH) key. */
    public static final OID OID_PARAMS_EXC_2012_512 = new OID("1.2.643.7.1.1.6.2");

    /** Curve parameter sets used when only the algorithm is given. */
    static final OID CURVE_SIG_256 = new OID("1.2.643.2.2.35.1");
    static final OID CURVE_EXC_256 = new OID("1.2.643.2.2.36.0");
    static final OID CURVE_512 = new OID("1.2.643.7.1.2.1.2.1");
    /** Hash parameter sets: GOST R 34.11-94 (CryptoPro) and GOST R 34.11-2012 256-bit. */
    static final OID DIGEST_94 = new OID("1.2.643.2.2.30.1");
    static final OID DIGEST_2012_256 = new OID("1.2.643.7.1.1.2.2");

    public final OID oid;
    /** null for an algorithm with no known GOST parameters. */
    public final EllipticParams params;
    /** null when the parameters carry no hash parameter set. */
    public final OID digestOid;

    /**
     * The algorithm with its usual parameters: CryptoPro A (signature) or XchA (exchange) for
     * the 2001 and 2012 256-bit keys, TC26 512 A for the 512-bit keys.
     */
    public AlgIdSpec(OID oid) {
        this.oid = oid;
        // The curve depends only on key size and use, so 2001 and 2012 256-bit keys share one:
        // OID_PARAMS_SIG_2012_256 gets CURVE_SIG_256, just as OID_19 does.
        if (oid.equals(OID_19) || oid.equals(OID_PARAMS_SIG_2012_256)) {
            params = new EllipticParams(CURVE_SIG_256);
        } else if (oid.equals(OID_98) || oid.equals(OID_PARAMS_EXC_2012_256)) {
            params = new EllipticParams(CURVE_EXC_256);
        } else if (oid.equals(OID_PARAMS_SIG_2012_512) || oid.equals(OID_PARAMS_EXC_2012_512)) {
            params = new EllipticParams(CURVE_512);
        } else {
            // Any other OID, such as AlgIdSpecForeign.OID_RSA, gets no curve, and getDecoded then
            // writes no parameters at all.
            params = null;
        }
        // The hash set is chosen apart from the curve: both 512-bit OIDs fall through to null, so
        // their encoded parameters hold only the curve.
        if (oid.equals(OID_19) || oid.equals(OID_98)) {
            digestOid = DIGEST_94;
        } else if (oid.equals(OID_PARAMS_SIG_2012_256) || oid.equals(OID_PARAMS_EXC_2012_256)) {
            digestOid = DIGEST_2012_256;
        } else {
            digestOid = null;
        }
    }

    /**
     * From the AlgorithmIdentifier of a SubjectPublicKeyInfo. Without parameters the algorithm's
     * usual ones are taken; parameters that are not the GOST SEQUENCE throw
     * IllegalArgumentException.
     */
    public AlgIdSpec(AlgorithmIdentifier algorithmIdentifier) {
        this.oid = new OID(algorithmIdentifier.algorithm.value);
        if (algorithmIdentifier.parameters == null) {
            // Absent parameters mean the same defaults as the OID constructor gives. The early
            // return is needed because the final fields are already assigned.
            AlgIdSpec defaults = new AlgIdSpec(oid);
            params = defaults.params;
            digestOid = defaults.digestOid;
            return;
        }
        try {
            // The open type holds the complete encoding of the parameters, tag and length
            // included, so decoding starts from its first byte.
            Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(algorithmIdentifier.parameters.value);
            Asn1Tag tag = new Asn1Tag();
            int length = buffer.decodeTagAndLength(tag);
            // Universal constructed tag 16 is SEQUENCE; a NULL or any other encoding is rejected
            // here.
            if (!tag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
                throw new IllegalArgumentException("Not GOST key parameters: " + tag);
            }
            // The context marks where the SEQUENCE content ends, so expired() tells whether
            // anything follows the curve OID.
            Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
            Asn1ObjectIdentifier curve = new Asn1ObjectIdentifier();
            curve.decode(buffer);
            // The curve OID is taken as read, with no check against the known curves, so params is
            // non-null for any SEQUENCE that decodes.
            params = new EllipticParams(new OID(curve.value));
            if (!context.expired()) {
                Asn1ObjectIdentifier digest = new Asn1ObjectIdentifier();
                digest.decode(buffer);
                digestOid = new OID(digest.value);
            } else {
                digestOid = null;
            }
        } catch (Asn1Exception | IOException e) {
            throw new IllegalArgumentException("Invalid GOST key parameters", e);
        }
    }

    @Override
    public OID getOID() {
        return oid;
    }

    /** The elliptic curve parameter set, or null for a non-GOST algorithm. */
    public ParamsInterface getParams() {
        return params;
    }

    /** AlgorithmIdentifier { oid, SEQUENCE { curve, digest (when present) } }. */
    @Override
    public Asn1Type getDecoded() {
        Asn1OpenType parameters = null;
        // With no curve, the identifier carries only the algorithm OID and no parameters.
        if (params != null) {
            // The BER buffer is filled from the end backwards. That is why the digest is encoded
            // before the curve, and why the SEQUENCE tag and length come last. length sums the
            // bytes that each encode call returns.
            Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
            try {
                int length = 0;
                if (digestOid != null) {
                    length += new Asn1ObjectIdentifier(digestOid.value).encode(buffer);
                }
                length += new Asn1ObjectIdentifier(params.oid.value).encode(buffer);
                buffer.encodeTagAndLength(new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.CONS, 16), length);
            } catch (Asn1Exception e) {
                // getDecoded declares no checked exceptions, so an encoding failure is reported as
                // an unchecked IllegalStateException.
                throw new IllegalStateException(e);
            }
            parameters = new Asn1OpenType(buffer.getMsgCopy());
        }
        // A spec decoded from a curve-and-digest SEQUENCE encodes back to the same two OIDs in the
        // same order.
        return new AlgorithmIdentifier(new Asn1ObjectIdentifier(oid.value), parameters);
    }

    @Override
    public String toString() {
        return oid.toString();
    }

    /** An elliptic curve parameter set, named by its OID. */
    public static final class EllipticParams implements EllipticParamsInterface {
        public final OID oid;

        /**
         * Any OID is accepted; nothing here checks that it names a known curve.
         */
        public EllipticParams(OID oid) {
            this.oid = oid;
        }

        @Override
        public OID getOID() {
            return oid;
        }
    }
}

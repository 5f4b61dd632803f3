/*
 * Builds JCA curve parameters from BouncyCastle's named curve table and lists the curves that the
 * TLS code looks up by name. getECParameterSpec keeps the curve name inside the ECNamedCurveSpec
 * it returns, which lets ECUtils.getCurveName read the name back without comparing parameters.
 */
package ru.ZalteVio.ssl.ec;

import java.security.spec.ECParameterSpec;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.jce.spec.ECNamedCurveSpec;

/**
 * Named elliptic curves, from BouncyCastle's curve table.
 */
public final class NamedCurves {

    /** The curves the TLS code names (ECUtils.getCurveName looks among these). */
    public static final String[] TLS_CURVES = {"secp256r1", "secp384r1", "secp521r1"};

    /** The curve of that name (e.g. "secp256r1"), or null for an unknown name. */
    public static ECParameterSpec getECParameterSpec(String name) {
        X9ECParameters x9 = ECNamedCurveTable.getByName(name);
        if (x9 == null) {
            return null;
        }
        return new ECNamedCurveSpec(name, x9.getCurve(), x9.getG(), x9.getN(), x9.getH(), x9.getSeed());
    }
}

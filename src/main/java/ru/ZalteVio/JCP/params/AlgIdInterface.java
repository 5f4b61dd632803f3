/*
 * Extends named parameters with their ASN.1 algorithm identifier, which is used when a public key
 * is encoded.
 */
package ru.ZalteVio.JCP.params;

import com.objsys.asn1j.runtime.Asn1Type;

/**
 * Parameters of a key algorithm: getOID() is the algorithm's identifier, getDecoded() its ASN.1
 * AlgorithmIdentifier (algorithm plus parameters) as it goes into a SubjectPublicKeyInfo.
 */
public interface AlgIdInterface extends ParamsInterface {
    Asn1Type getDecoded();
}

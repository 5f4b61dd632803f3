package ru.ZalteVio.JCP.params;

/**
 * Elliptic curve parameters of a GOST R 34.10 key (the public key parameter set).
 */
public interface EllipticParamsInterface extends ParamsInterface {
}

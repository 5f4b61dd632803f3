/*
 * Common root of every parameter type: anything identified by an OID.
 */
package ru.ZalteVio.JCP.params;

/**
 * A set of parameters named by an object identifier.
 */
public interface ParamsInterface {
    OID getOID();
}

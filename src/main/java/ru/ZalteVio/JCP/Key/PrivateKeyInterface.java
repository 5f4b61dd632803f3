/*
 * Adds a flag to the key state saying whether key agreement is permitted.
 */
package ru.ZalteVio.JCP.Key;

/**
 * The state behind a private key. isDhAllowed: the key may also be used for key agreement.
 */
public interface PrivateKeyInterface extends KeyInterface {
    boolean isDhAllowed();
}

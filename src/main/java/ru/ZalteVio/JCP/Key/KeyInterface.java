/*
 * Exposes a key's inner state as a KeySpec, together with the parameters the key was made with.
 */
package ru.ZalteVio.JCP.Key;

import java.security.spec.KeySpec;

import ru.ZalteVio.JCP.params.ParamsInterface;

/**
 * The state behind a key object: its parameters (an AlgIdInterface for GOST keys).
 */
public interface KeyInterface extends KeySpec {
    ParamsInterface getParams();
}

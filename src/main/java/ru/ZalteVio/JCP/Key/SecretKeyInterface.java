package ru.ZalteVio.JCP.Key;

import java.security.spec.KeySpec;

/**
 * The state behind a secret (symmetric) key; a SecretKeyFactory turns it into a SecretKey.
 */
public interface SecretKeyInterface extends KeySpec {
}

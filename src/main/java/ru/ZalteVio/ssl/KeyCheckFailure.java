/*
 * Groups the context, key alias and exception of one failed key check, each fixed at construction.
 */
package ru.ZalteVio.ssl;

public class KeyCheckFailure {
    public final KeyCheckContext context;
    public final String keyAlias;
    public final Exception error;

    public KeyCheckFailure(KeyCheckContext context, String keyAlias, Exception error) {
        this.context = context;
        this.keyAlias = keyAlias;
        this.error = error;
    }
}

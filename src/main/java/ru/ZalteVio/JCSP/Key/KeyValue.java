/*
 * Pairs a key handle and its live flag with a caller-supplied lock, which PublicKeySpecWrapperBase
 * holds while touching either field.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCSP.MSCAPI.MscapiKey;

/**
 * One slot of a public key wrapper: the key handle, whether it is live, and the lock that guards
 * both.
 */
public class KeyValue {
    public final Object lock;
    public MscapiKey handle;
    public boolean active;

    public KeyValue(Object lock) {
        this.lock = lock;
    }
}

/*
 * Base for wrappers that import one public key blob into one or more CSP key handles, each kept in
 * a KeyValue slot with its own lock. A subclass builds its slots and then calls initPublicKey,
 * which hands over to its createPublicKey. The static helpers fill slots from the blob or
 * duplicate handles from another wrapper's slots. restoreNeeded is volatile, so a write from one
 * thread is seen by others without taking a slot lock.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.Util.GetProperty;
import ru.ZalteVio.JCSP.MSCAPI.MscapiKey;

/**
 * A public key imported into the CSP from its blob, used through one or more key handles.
 * Subclasses decide how many handles there are and which one a thread uses.
 */
public abstract class PublicKeySpecWrapperBase {

    /** System property use_public_key_protected (default false): a lost key may be restored. */
    public static final boolean USE_PUBLIC_KEY_PROTECTED = GetProperty.getBooleanProperty(
            "use_public_key_protected", false, false);

    public final PublicKeyBlob publicKeyBlob;
    public final boolean has2Key;
    public final boolean has8Magic;
    public final boolean legacyMode;
    /** Set when a handle was lost and has to be created again. */
    public volatile boolean restoreNeeded;

    public PublicKeySpecWrapperBase(PublicKeyBlob publicKeyBlob, boolean has2Key, boolean has8Magic,
                                    boolean legacyMode) {
        this.publicKeyBlob = publicKeyBlob;
        this.has2Key = has2Key;
        this.has8Magic = has8Magic;
        this.legacyMode = legacyMode;
    }

    /** Creates the key handles (called by the subclass once its slots exist). */
    public void initPublicKey() {
        createPublicKey(true);
    }

    public abstract Object getLock();

    public abstract MscapiKey getKeyHandle();

    public abstract void releaseAll();

    public abstract PublicKeySpecWrapperBase cloneWrapper() throws CloneNotSupportedException;

    public abstract void createPublicKey(boolean internal);

    /** Imports the blob into each slot, under the slot's lock, and marks the slot live. */
    public static void createKeyValues(PublicKeyBlob publicKeyBlob, boolean legacyMode, boolean has2Key,
                                       boolean has8Magic, KeyValue[] keyValues) {
        // Every slot gets its own MscapiKey over the same blob array, made under that slot's lock,
        // so readers that take the lock see the handle and the active flag change together; an
        // empty slot array does nothing.
        for (KeyValue keyValue : keyValues) {
            synchronized (keyValue.lock) {
                keyValue.handle = new MscapiKey(publicKeyBlob.blob);
                keyValue.active = true;
            }
        }
    }

    /** Gives each target slot its own copy of the source slot's handle. */
    public static void copyKeyValues(KeyValue[] from, KeyValue[] to) {
        // Walks the source's length, so the target needs at least as many slots; an inactive
        // source slot leaves the matching target slot as it was.
        for (int i = 0; i < from.length; i++) {
            synchronized (from[i].lock) {
                if (from[i].active) {
                    // duplicate gives a new MscapiKey with the same key bytes and attributes, so
                    // releasing one handle leaves the other unreleased.
                    to[i].handle = from[i].handle.duplicate();
                    to[i].active = true;
                }
            }
        }
    }
}

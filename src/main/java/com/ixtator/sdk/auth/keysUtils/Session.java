/*
 * Extends the persisted key record with in-memory session data: native handles for the auth and
 * confirm keys and a session creation time. It also derives a strength flag from the stored
 * protection flags. SessionState names the possible open levels of a session.
 */
package com.ixtator.sdk.auth.keysUtils;

import androidx.annotation.RestrictTo;

import com.ixtator.sdk.ui.operation.util.DataUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Session extends Keys {
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public enum SessionState {CLOSED, OPENED_AUTH_ONLY, OPENED_FULL}

    // Protection flag bit marking a weakly protected key
    public static final int KEY_FLAG_WEAKNESS = 512;

    public long sessionCreationTime;
    public long authHandle;
    public long confirmHandle;


    /**
     * Both handles and the creation time start at 0 until the setters assign them.
     */
    public Session() {
        super();
        this.authHandle = 0;
        this.confirmHandle = 0;
        this.sessionCreationTime = 0;
    }


    public long getAuthHandle() {
        return authHandle;
    }

    public long getConfirmHandle() {
        return confirmHandle;
    }

    /**
     * Turns the protectionFlags string's default-charset bytes into a number via DataUtils and
     * tests bit 512; protectionFlags must be non-null.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final boolean getKeyType() {
        return (KEY_FLAG_WEAKNESS & DataUtils.fromByteArray(protectionFlags.getBytes())) != 0;
    }

    public long getSessionCreationTime() {
        return sessionCreationTime;
    }

    /**
     * Copies getKeyType's result into isStrong in memory only; call saveKeys to persist it.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void saveStrongType() {
        setStrong(getKeyType());
    }

    public void setAuthHandle(long authHandle) {
        this.authHandle = authHandle;
    }

    public void setConfirmHandle(long confirmHandle) {
        this.confirmHandle = confirmHandle;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setEncodedPassword(String encodedPassword) {
        this.encodedPassword = encodedPassword;
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setProfile(String profile) {
        super.setProfile(profile);
    }

    public void setSessionCreationTime(long sessionCreationTime) {
        this.sessionCreationTime = sessionCreationTime;
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setUid(String uid) {
        super.setUid(uid);
    }


}

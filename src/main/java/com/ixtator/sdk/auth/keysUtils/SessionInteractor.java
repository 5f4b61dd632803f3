/*
 * Does the session-key work that needs the native library. Every HMAC goes through hmac, which
 * passes a native key handle stored on the Session to a JNI command and gets 32 bytes back.
 * buildAuthorizationHeader signs the kid, the body, a fresh nonce, a time token and optional extra
 * bytes; buildConfHmac signs plain text with the confirm key. checkPassword imports the encrypted
 * confirm key only to test the password, then frees the handle. closeAllSessions frees every
 * cached handle while holding the lock on Session.class as it walks and clears
 * SessionsHolder.sessions.
 */
package com.ixtator.sdk.auth.keysUtils;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.auth.keysUtils.command.DssLibFreeHandleJNICommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibGenNonceJNICommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibGenerateHMACJNICommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibImportEncryptedKeyJNICommand;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.interfaces.BaseErrorCallback;
import com.ixtator.sdk.interfaces.SimpleLambdaWithResult;
import com.ixtator.sdk.ui.operation.util.DataUtils;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.logger.SdkLog;
import com.google.common.primitives.Bytes;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Works with the keys of an open session: signs requests (the Authorization header), computes
 * HMACs with the confirm key, checks passwords and changes the protection type.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SessionInteractor {

    /**
     * Builds the Authorization header for content (null means no body) with the session's auth or
     * confirm key, the same way as KInitSession.buildAuthorizationHeader:
     * "myDSS kid:Base64(hmac):Base64(nonce)". A failure reaches onFail with code 230.
     */
    public void buildAuthorizationHeader(@NonNull Context context,
                                         @NonNull Session session,
                                         @NonNull Constants.KeyType keyType,
                                         @Nullable String content,
                                         @NonNull BaseErrorCallback onFail,
                                         @NonNull SimpleLambdaWithResult<String> onHeader) {
        // Passes null as extra, so the header has three fields after the scheme.
        buildAuthorizationHeader(context, session, keyType, content, null, onFail, onHeader);
    }

    /**
     * As above; extra (the 32-byte seed of a PFX archive or export) is appended to the signed
     * message and sent Base64 as a fourth field of the header.
     */
    public void buildAuthorizationHeader(@NonNull Context context,
                                         @NonNull Session session,
                                         @NonNull Constants.KeyType keyType,
                                         @Nullable String content,
                                         @Nullable byte[] extra,
                                         @NonNull BaseErrorCallback onFail,
                                         @NonNull SimpleLambdaWithResult<String> onHeader) {
        // A null body is signed as empty, so null and "" give the same HMAC input.
        String body = content == null ? "" : content;
        // 180-second windows, as in the Kinit header
        long timeToken = Calendar.getInstance().getTimeInMillis() / 1000 / 180;
        // The native call fills these 32 bytes. The nonce makes each header different even within
        // one time window.
        byte[] nonce = new byte[32];
        String header;
        try {
            new DssLibGenNonceJNICommand(nonce, "buildAuthorizationHeader").invokeJniFun();

            // The signed bytes are kid, body, nonce, the time token as decimal text and extra, in
            // that order and with no separators; changing the order changes every HMAC. The token
            // is whole seconds divided by 180, so any time from 999900 to 1000079 s gives 5555.
            byte[] message = Bytes.concat(session.getKid().getBytes(), body.getBytes(), nonce,
                    String.valueOf(timeToken).getBytes(), extra == null ? new byte[0] : extra);
            // Any key type other than CONFIRM_KEY signs with the auth key.
            long handle = keyType == Constants.KeyType.CONFIRM_KEY ? session.getConfirmHandle() : session.getAuthHandle();
            byte[] hmac = hmac(handle, message);

            header = "myDSS " + session.getKid() + ":" + Base64.encodeToString(hmac, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(nonce, Base64.NO_WRAP)
                    + (extra == null ? "" : ":" + Base64.encodeToString(extra, Base64.NO_WRAP));
        } catch (Exception e) {
            SdkLog.e("Authorization header is not built", e);
            // Any failure in the steps above, native or encoding, ends here with code 230 and the
            // cause attached.
            onFail.onOperationFailed(230, StringResourceUtilsKt.getSdkMessage().getJniHmacAuthFailedMessage(), e);
            return;
        }
        // onHeader runs outside the try, so an exception thrown by the caller's handler is not
        // reported as code 230.
        onHeader.invoke(header);
    }

    /**
     * Base64 HMAC of the profile text with the confirm key; the server compares it with its own.
     */
    public String buildConfHmacForProfile(@NonNull Session session, @NonNull String profile) throws Exception {
        return buildConfHmac(session, profile);
    }

    /**
     * Base64 HMAC of the text (UTF-8) with the session's confirm key.
     */
    public String buildConfHmac(@NonNull Session session, @NonNull String text) throws Exception {
        // Unlike the header, no nonce or time token is added and the text is encoded as UTF-8, so
        // equal text always gives the same HMAC under the same key.
        return Base64.encodeToString(hmac(session.getConfirmHandle(), text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private byte[] hmac(long handle, byte[] message) throws Exception {
        // The output buffer is fixed at 32 bytes, and the native call fills it.
        byte[] value = new byte[32];
        // 0 leaves the algorithm to the native side
        new DssLibGenerateHMACJNICommand(handle, message, message.length, 0, value, "hmac").invokeJniFun();
        return value;
    }

    /**
     * Sets the protection type unless the key's flags forbid it: a strong key cannot be left
     * without protection.
     */
    public boolean changeProtectionType(@NonNull Session session, @NonNull Constants.KeyProtectionType keyProtectionType) {
        // Only a switch to no protection is checked; any other type is accepted, even for a strong
        // key.
        if (keyProtectionType == Constants.KeyProtectionType.NO_PROTECTION && session.isStrong()) {
            return false;
        }
        // Changes only this in-memory session field; nothing here saves it.
        session.protectionType = keyProtectionType;
        return true;
    }

    /**
     * True when the password opens the confirm key; the handle is freed again at once.
     */
    public boolean checkPassword(@NonNull Keys keys, @NonNull String password) {
        // One-element arrays act as out-parameters, which the native call fills with the handle
        // and the flags.
        long[] handle = new long[1];
        int[] flags = new int[1];
        byte[] kid = keys.getKid().getBytes();
        byte[] passwordBytes = password.getBytes();
        try {
            // Any exception, whether from decoding the Base64 blob or from the native import,
            // counts as a wrong password.
            new DssLibImportEncryptedKeyJNICommand(kid, kid.length, Base64.decode(keys.confirmKeyBlob, Base64.NO_WRAP),
                    passwordBytes, passwordBytes.length, handle, flags, "checkPassword").invokeJniFun();
        } catch (Exception e) {
            return false;
        }
        // The handle exists only for this check, so it is freed right away.
        new DssLibFreeHandleJNICommand(handle[0], "checkPassword").execute();
        return true;
    }

    /**
     * Password policy of the key (Constants.NO_POLICY .. HARD_PASSWORD): the two low bits of the
     * confirm key's protection flags.
     */
    public int getPassPolicy(@NonNull Session session) {
        // With no stored flags the key counts as having no policy.
        if (session.protectionFlags == null) {
            return Constants.NO_POLICY;
        }
        // Masking keeps values 0 to 3; a flags value of 6 (binary 110) gives policy 2.
        return DataUtils.fromByteArray(session.protectionFlags.getBytes()) & 0x3;
    }

    /**
     * Frees the native handles of every cached session and forgets the sessions.
     */
    public void closeAllSessions() {
        // Holds the Session.class lock for the whole walk and clear, so other code taking the same
        // lock cannot see a half-closed set.
        synchronized (Session.class) {
            for (Session session : SessionsHolder.sessions.values()) {
                // A handle of 0 means none was opened, so nothing is freed for it.
                if (session.getAuthHandle() != 0) {
                    new DssLibFreeHandleJNICommand(session.getAuthHandle(), "closeAllSessions").execute();
                }
                if (session.getConfirmHandle() != 0) {
                    new DssLibFreeHandleJNICommand(session.getConfirmHandle(), "closeAllSessions").execute();
                }
            }
            // Cleared after freeing, so no cached session is left pointing at a freed handle.
            SessionsHolder.sessions.clear();
        }
    }
}

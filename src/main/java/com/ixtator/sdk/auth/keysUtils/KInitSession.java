/*
 * Turns a KInit into a live session: fields are copied by a Gson round trip, the encrypted key
 * content is imported natively, and the returned native handle is kept in authHandle.
 * buildAuthorizationHeader then uses that handle to compute an HMAC over the kid, the request
 * body, a fresh nonce and a three-minute time window. The result is handed back through a callback
 * as a header string. getKinitSession must run first, since the header is signed with the handle
 * it stores.
 */
package com.ixtator.sdk.auth.keysUtils;

import android.annotation.SuppressLint;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.auth.keysUtils.command.DssLibGenNonceJNICommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibGenerateHMACJNICommand;
import com.ixtator.sdk.auth.keysUtils.command.DssLibImportEncryptedKeyJNICommand;
import com.ixtator.sdk.auth.models.KInit;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.utils.UrlUtils;
import com.google.common.primitives.Bytes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class KInitSession extends KInit {
    /**
     * transient keeps Gson from writing or reading the handle, because the native handle value is
     * meaningful only in this process.
     */
    public transient long authHandle;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static KInitSession getKinitSession(@NonNull KInit kInit, @NotNull String tmpPassword) throws Exception {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        // Serializing the KInit and parsing it as KInitSession copies the fields into the
        // subclass; keyContent is then taken from the getter rather than relying on the JSON copy.
        KInitSession kInitSession = gson.fromJson(gson.toJson(kInit), KInitSession.class);
        kInitSession.keyContent = kInit.getKeyContent();

        long[] authHandle = new long[1];
        int[] errorCode = new int[1];
        // getBytes() uses the platform default charset, so the password and kid bytes depend on
        // it.
        byte[] password = tmpPassword.getBytes();
        byte[] userToken = kInitSession.kid.getBytes();

        DssLibImportEncryptedKeyJNICommand importCommand = new DssLibImportEncryptedKeyJNICommand(userToken,
                userToken.length, Base64.decode(kInitSession.keyContent, Base64.NO_WRAP), password,
                password.length, authHandle, errorCode, "kInit:" + kInit.toJsonString());
        importCommand.invokeJniFun();

        // The native import fills authHandle[0]; it stays 0 if nothing was written.
        kInitSession.authHandle = authHandle[0];

        return kInitSession;
    }

    @SuppressLint("HardwareIds")
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void buildAuthorizationHeader(@Nullable String requestContent, final SdkApiSimpleCallback<String> callback) {
        String body = requestContent == null ? "" : requestContent;

        // Example: at 1,000,000 seconds, timeToken = 1,000,000 / 180 = 5555, and it stays 5555
        // until second 1,000,080.
        long sec = Calendar.getInstance().getTimeInMillis() / 1000;
        long timeToken = sec / 180; // 180-second windows: the token changes every 3 minutes.

        byte[] nonce = new byte[32];

        try {
            DssLibGenNonceJNICommand getNonceCommand = new DssLibGenNonceJNICommand(nonce, "buildAuthHeader fun");
            getNonceCommand.invokeJniFun();

            // The kid, body, raw nonce and decimal timeToken are concatenated with no separators,
            // so anyone recomputing the MAC must use exactly this order and encoding.
            byte[] message = Bytes.concat(kid.getBytes(), body.getBytes(),
                    nonce, String.valueOf(timeToken).getBytes());

            byte[] value = new byte[32];
            Arrays.fill(value, (byte) 0);
            DssLibGenerateHMACJNICommand generateHMACJNICommand = new DssLibGenerateHMACJNICommand(authHandle, message,
                    message.length,
                    0,
                    value, "buildAuthHeader fun");
            generateHMACJNICommand.invokeJniFun();

            String sign = Base64.encodeToString(value, Base64.NO_WRAP);

            // Produces "myDSS <kid>:<base64 MAC>:<base64 nonce>"; the time window is not sent and
            // must be recomputed on the receiving side.
            callback.onOperationSuccessful("myDSS " + kid + ":" + sign + ":"
                    + Base64.encodeToString(nonce, Base64.NO_WRAP));
        } catch (Exception e) {
            // Any exception from nonce generation, MAC generation or encoding is reported through
            // the callback with code 230 instead of being thrown.
            callback.onOperationFailed(230,
                    StringResourceUtilsKt.getSdkMessage().getJniHmacAuthFailedMessage(), e);
        }
    }

    /**
     * The URL is returned with a trailing slash, so callers can append relative paths directly.
     */
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String getServiceUrl() {
        return UrlUtils.ensureTrailingSlash(serviceUrl);
    }
}

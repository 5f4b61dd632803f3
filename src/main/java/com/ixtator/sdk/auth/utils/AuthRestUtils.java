/*
 * Wraps each AuthApi endpoint in an asynchronous call that reports through an SDK callback. Signed
 * requests first get a header from sessionInteractor. The approve, reject and verify flows get a
 * CONFIRM_KEY session from sessionBuilder before that, so control runs session, then header, then
 * the enqueued Retrofit call. Every HTTP reply goes to ErrorHandler.httpCodeErrorParse with a body
 * handler and an empty-body handler, and every transport failure goes to onCallFailureParse.
 * getAuthRestUtils keeps one shared instance and replaces it whenever a different DSS URL is asked
 * for.
 */
package com.ixtator.sdk.auth.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.Connection;
import com.ixtator.sdk.auth.keysUtils.KInitSession;
import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.auth.keysUtils.SessionBuilder;
import com.ixtator.sdk.auth.models.DeleteDeviceInfo;
import com.ixtator.sdk.auth.models.Device;
import com.ixtator.sdk.auth.models.DeviceCheck;
import com.ixtator.sdk.auth.models.NewDeviceInfo;
import com.ixtator.sdk.auth.models.RegInfo;
import com.ixtator.sdk.auth.models.Verification;
import com.ixtator.sdk.auth.models.VerifyInfo;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.interfaces.KeyStatusCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.interfaces.SessionCallback;
import com.ixtator.sdk.interfaces.SimpleCallback;
import com.ixtator.sdk.policy.models.DeviceInfo;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.ErrorHandler;
import com.ixtator.sdk.utils.RequestResponceUtils;
import com.ixtator.sdk.utils.logger.SdkLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Executes {@link AuthApi} requests.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AuthRestUtils extends Connection
{

    /**
     * Single instance of AuthRestUtils.
     */
    public static volatile AuthRestUtils instance;

    /**
     * Instance of {@link SessionBuilder}.
     */
    public SessionBuilder sessionBuilder = new SessionBuilder();

    /**
     * Request AuthApi.
     */
    public AuthApi mApi;

    /**
     * Get AuthRestUtils instance.
     *
     * @param dssUrl DSS url.
     * @return AuthRestUtils instance.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static AuthRestUtils getAuthRestUtils(@NonNull String dssUrl)
    {
        // Fast path without a lock: the existing object is reused only if it exists and was built
        // for this exact URL. Any other URL falls through and replaces it.
        if (instance == null || !instance.mUrlDss.equals(dssUrl))
        {
            // The check is repeated inside the lock so that two threads which both saw a missing
            // or stale instance do not each build one. The volatile field lets the unlocked first
            // check see a fully published object.
            synchronized (AuthRestUtils.class)
            {
                if (instance == null || !instance.mUrlDss.equals(dssUrl))
                {
                    // Replacing the field does not touch objects already handed out. For example,
                    // asking for URL A, then B, then A again builds three separate objects, and a
                    // holder of the first still talks to A.
                    instance = new AuthRestUtils(dssUrl);
                }
            }
        }
        return instance;
    }

    /**
     * Constructor.
     *
     * @param dssUrl URL DSS.
     */
    public AuthRestUtils(@NonNull String dssUrl)
    {
        super(dssUrl);

        // retrofit is set up by Connection's constructor, so super(dssUrl) must run first. create
        // returns a proxy that turns each AuthApi method into an HTTP call against that base URL.
        mApi = retrofit.create(AuthApi.class);
    }

    /**
     * Register user.
     *
     * @param info                {@link RegInfo} for user.
     * @param startedKInitSession started KInit session, or null for a plain registration.
     * @param externalAuthToken   external authorization token.
     * @param callback            callback receiving the registered device.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void registerUser(@NonNull RegInfo info,
                             @Nullable KInitSession startedKInitSession,
                             @Nullable String externalAuthToken,
                             @NonNull final SdkApiSimpleCallback<Device> callback)
    {
        // The JSON text is kept as a string because the KInit branch signs exactly this text. The
        // signature therefore covers the same content that is sent as the body.
        String jsonInfo = info.toJsonString();
        RequestBody body = RequestResponceUtils.createRequestBodyByContentType(jsonInfo);

        // With a KInit session, the request goes to the kinit endpoint only after an Authorization
        // value has been built asynchronously. Without one, it is sent at once with only the
        // optional external token.
        if (startedKInitSession != null) //KInit case
        {
            SdkApiSimpleCallback<String> signAuth = new SdkApiSimpleCallback<String>()
            {
                // If the Kinit header cannot be built, the failure is passed on to the caller's
                // callback.
                @Override
                public void onOperationFailed(int operationStatus, @Nullable String message, @Nullable Throwable exception)
                {
                    callback.onOperationFailed(operationStatus, message, exception);
                }

                @Override
                public void onOperationSuccessful(@NonNull String s)
                {
                    // The built value s becomes the Authorization header, and the external token
                    // becomes CPAuthorize. Retrofit leaves out a header whose value is null, so a
                    // missing token just drops that header.
                    Call<Device> call = mApi.registerUserKinit(body, s, externalAuthToken);
                    callRegisterUser(call, callback);
                }
            };

            // Nothing is sent until signAuth receives a result. Both the success and the failure
            // of header building finish through the caller's callback.
            startedKInitSession.buildAuthorizationHeader(jsonInfo, signAuth);
        } else
        {
            // The plain path sends no Authorization header; only the optional external token goes
            // along.
            Call<Device> call = mApi.registerUser(body, externalAuthToken);
            callRegisterUser(call, callback);
        }

    }

    /**
     * Call to register user.
     *
     * @param call     Retrofit {@link Call}.
     * @param callback callback receiving the registered device.
     */
    public final void callRegisterUser(Call<Device> call, @NonNull final SdkApiSimpleCallback<Device> callback)
    {
        // call.request() builds the request without executing it, so the target URL can be logged
        // before enqueue.
        SdkLog.i("Async call user register\r\n" + call.request().url());
        // enqueue runs the request asynchronously. Retrofit calls onResponse for any HTTP reply,
        // error codes included, and onFailure for network errors or failures while building the
        // request or converting the reply.
        call.enqueue(new Callback<Device>()
        {
            @Override
            public void onResponse(@NonNull Call<Device> call, @NonNull Response<Device> response)
            {
                // This runs when the reply carries no Device. The caller gets status 45 with the
                // localized empty-body message, and the lambda returns null to satisfy Kotlin's
                // Unit return type.
                Function0<Unit> onError = () ->
                {
                    SdkLog.e("User register response body is empty");
                    callback.onOperationFailed(45,
                            StringResourceUtilsKt.getSdkMessage().getUserRegisterResponseBodyIsEmpty(),
                            null);
                    return null;
                };

                // This receives the converted Device and passes it to the caller unchanged.
                Function1<Device, Unit> onSuccessful = device ->
                {
                    SdkLog.i("User register response successful");
                    callback.onOperationSuccessful(device);
                    return null;
                };

                // ErrorHandler gets the response, retrofit, both handlers and the callback, and
                // chooses the outcome. This method supplies only what success and an empty body
                // do.
                ErrorHandler.INSTANCE

                        .httpCodeErrorParse(response, retrofit, onSuccessful, onError, callback);
            }

            @Override
            public void onFailure(@NonNull Call<Device> call, @NonNull Throwable t)
            {
                // The log label and the Device deserialization message are handed over along with
                // the throwable, so the caller hears about the failure through the same callback.
                ErrorHandler.INSTANCE

                        .onCallFailureParse(callback, t, "User register ", StringResourceUtilsKt.getSdkMessage().getDeviceDeserialization());
            }
        });
    }

    /**
     * Status check request.
     *
     * @param context context.
     * @param session user session.
     * @param callback callback.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void checkKeyStatus(@NonNull Context context,
                               @NonNull Session session,
                               @NonNull final KeyStatusCallback callback)
    {
        // The header is signed with AUTH_KEY over an empty payload because the check request has
        // no body. The lambda receives the finished header, and only then is the call created and
        // sent.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, "", callback, contentAuth ->
        {
            Call<DeviceCheck> call = mApi.checkRequest(contentAuth);

            SdkLog.i("Async call check status");
            call.enqueue(new Callback<DeviceCheck>()
                         {
                             @Override
                             public void onResponse(@NonNull Call<DeviceCheck> call, @NonNull Response<DeviceCheck> response)
                             {
                                 Function0<Unit> onError = () ->
                                 {
                                     SdkLog.e("Check status response body is empty");
                                     // Status 32 with its localized message is reported when the
                                     // check reply has no DeviceCheck body.
                                     callback.onOperationFailed(32,
                                             StringResourceUtilsKt.getSdkMessage().getCheckRequestResponseBodyIsEmpty(),
                                             null);
                                     return null;
                                 };

                                 Function1<DeviceCheck, Unit> onSuccessful1 = deviceCheck ->
                                 {
                                     SdkLog.i("Check status response successful");
                                     // A missing QR code becomes an empty string, so the callback
                                     // never gets null for it, while the state is passed as
                                     // received. For example, a reply with qrCode null and some
                                     // state s yields ("", s).
                                     callback.onOperationSuccessful(deviceCheck.getQrCode() == null ? "" : deviceCheck.getQrCode(),
                                             deviceCheck.getState());
                                     return null;
                                 };

                                 ErrorHandler.INSTANCE

                                         .httpCodeErrorParse(response, retrofit, onSuccessful1, onError, callback);
                             }

                             @Override
                             public void onFailure(@NonNull Call<DeviceCheck> call, @NonNull Throwable t)
                             {
                                 // Parsing or network failures are reported with the check-request
                                 // deserialization message.
                                 ErrorHandler.INSTANCE

                                         .onCallFailureParse(callback, t, "Check status ", StringResourceUtilsKt.getSdkMessage().getCheckRequestResponseDeserialization());
                             }
                         }
            );
        });
    }

    /**
     * Confirm key online request.
     *
     * @param context context.
     * @param session user session.
     * @param callback callback.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void confirmKeyOnline(@NonNull Context context, @NonNull Session session, @NonNull final SimpleCallback callback)
    {
        // Like the status check, online confirmation has no body, so the AUTH_KEY header is signed
        // over an empty string.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, "", callback, contentAuth ->
        {
            Call<Void> call = mApi.deviceConfirmOnline(contentAuth);
            SdkLog.i("Async call confirm key online\r\n" + call.request().url());
            call.enqueue(new Callback<Void>()
            {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response)
                {
                    // A Void response has no body, so success is handled by the empty-body branch.
                    Function1<Void, Unit> onBody = v -> null;

                    Function0<Unit> onSuccessful = () ->
                    {
                        SdkLog.i("confirm key online successful");
                        // SimpleCallback carries no result, so success is reported with no
                        // arguments.
                        callback.onOperationSuccessful();
                        return null;
                    };

                    ErrorHandler.INSTANCE

                            .httpCodeErrorParse(response, retrofit, onBody, onSuccessful, callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t)
                {

                    // The deserialization message is null here, as in every other Void call in
                    // this class.
                    ErrorHandler.INSTANCE

                            .onCallFailureParse(callback, t, "confirm key online ", null);
                }
            });
        });
    }

    /**
     * Delete keys request.
     * Deletes the device keys on the DSS server.
     *
     * @param context context.
     * @param session user session.
     * @param kid identifier for {@link DeleteDeviceInfo}.
     * @param callback callback.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void deleteKeysFromDss(@NonNull Context context,
                                  @NonNull Session session,
                                  @NonNull String kid,
                                  @NonNull SimpleCallback callback)
    {
        // The delete payload is serialized once. The same string is signed and then sent as the
        // body, so the signature matches what the server receives.
        String jsonString = (new DeleteDeviceInfo(kid)).toJsonString();
        // Unlike the status and online calls, deletion signs with CONFIRM_KEY rather than
        // AUTH_KEY, using the session the caller supplies.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.CONFIRM_KEY, jsonString, callback, contentAuth ->
        {
            RequestBody body = RequestResponceUtils.createRequestBodyByContentType(jsonString);
            Call call = mApi.removeAuth(body, contentAuth);

            SdkLog.i("Async call delete keys from dss\r\n" + call.request().url());
            call.enqueue(new Callback<Void>()
            {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response)
                {
                    // A Void response has no body, so success is handled by the empty-body branch.
                    Function1<Void, Unit> onBody = v -> null;

                    Function0<Unit> onSuccessful = () ->
                    {
                        // The caller's callback runs before the success log line, which is the
                        // reverse of the order in confirmKeyOnline.
                        callback.onOperationSuccessful();
                        SdkLog.i("deleting keys from dss successful");
                        return null;
                    };

                    ErrorHandler.INSTANCE

                            .httpCodeErrorParse(response, retrofit, onBody, onSuccessful, callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t)
                {
                    ErrorHandler.INSTANCE

                            .onCallFailureParse(callback, t, "deleting keys from dss", null);
                }
            });
        });
    }

    /**
     * Register new device request.
     * This request will be used to register your device on your account.
     *
     * @param newDeviceInfo new device info.
     * @param callback callback.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void registerNewDevice(@NonNull NewDeviceInfo newDeviceInfo,
                                  @NonNull final SdkApiSimpleCallback<Device> callback)
    {
        // This request is sent without any session or Authorization header; only the serialized
        // NewDeviceInfo goes out.
        RequestBody body = RequestResponceUtils.createRequestBodyByContentType(newDeviceInfo.toJsonString());
        Call<Device> call = mApi.registerNewDevice(body);

        SdkLog.i("Async call register new device\r\n" + call.request().url());
        call.enqueue(new Callback<Device>()
        {
            @Override
            public void onResponse(@NonNull Call<Device> call, @NonNull Response<Device> response)
            {
                Function0<Unit> onError = () ->
                {
                    SdkLog.e("Register new device response body is empty");
                    // Status 39 with its localized message is reported when the reply has no
                    // Device body.
                    callback.onOperationFailed(39,
                            StringResourceUtilsKt.getSdkMessage().getRegisterNewDeviceResponseBodyIsEmpty(),
                            null);
                    return null;
                };

                Function1<Device, Unit> onSuccessful = device ->
                {
                    SdkLog.i("Register new device response successful");
                    callback.onOperationSuccessful(device);
                    return null;
                };

                ErrorHandler.INSTANCE

                        .httpCodeErrorParse(response, retrofit, onSuccessful, onError, callback);
            }

            @Override
            public void onFailure(@NonNull Call<Device> call, @NonNull Throwable t)
            {

                ErrorHandler.INSTANCE

                        .onCallFailureParse(callback, t, "Register new device ", StringResourceUtilsKt.getSdkMessage().getDeviceDeserialization());
            }
        });
    }

    /**
     * Approve device request.
     *
     * @param context context.
     * @param kid key id.
     * @param needClearSession whether to clear the session.
     * @param approveDeviceInfo approve device info.
     * @param callback callback.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void approveDevice(@NonNull final Context context,
                              @NonNull final String kid,
                              final boolean needClearSession,
                              @NonNull final DeleteDeviceInfo approveDeviceInfo,
                              @NonNull final SimpleCallback callback)
    {
        // Approval first opens a CONFIRM_KEY session for kid. The same key type then signs the
        // request body.
        Constants.KeyType kt = Constants.KeyType.CONFIRM_KEY;
        SessionCallback sessionCallback = new SessionCallback()
        {
            @Override
            public void onOperationSuccessful(@NonNull Session session)
            {
                SdkLog.i("Approve device scenario started");
                // The payload is serialized only once the session exists, and this one string is
                // both signed and posted.
                String jsonString = approveDeviceInfo.toJsonString();

                sessionInteractor.buildAuthorizationHeader(context, session, kt, jsonString, callback, contentAuth ->
                {
                    RequestBody body = RequestResponceUtils.createRequestBodyByContentType(jsonString);
                    Call<Void> call = mApi.approveDevice(body, contentAuth);
                    SdkLog.i("Async call approve device");

                    call.enqueue(new Callback<Void>()
                    {
                        @Override
                        public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response)
                        {
                            // A Void response has no body, so success is handled by the empty-body branch.
                            Function1<Void, Unit> onBody = v -> null;

                            Function0<Unit> onSuccessful = () ->
                            {
                                SdkLog.i("Approve device response successful");
                                callback.onOperationSuccessful();
                                return null;
                            };

                            ErrorHandler.INSTANCE

                                    .httpCodeErrorParse(response, retrofit, onBody, onSuccessful, callback);
                        }

                        @Override
                        public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t)
                        {
                            ErrorHandler.INSTANCE

                                    .onCallFailureParse(callback, t, "Approve device ", null);
                        }
                    });
                });
            }

            // If the session cannot be obtained, the flow ends here and no request is sent. The
            // status, message and exception are forwarded unchanged.
            @Override
            public void onOperationFailed(int operationStatus, @Nullable String message, @Nullable Throwable exception)
            {
                SdkLog.e("Session closed");
                callback.onOperationFailed(operationStatus, message, exception);
            }
        };

        // Starts the flow. Everything above runs later, from sessionCallback, once sessionBuilder
        // reports back.
        sessionBuilder.getSession(context, kt, kid, null, needClearSession, sessionCallback);
    }

    /**
     * Reject device request.
     *
     * @param context context.
     * @param kid key id.
     * @param needClearSession whether to clear the session.
     * @param rejectDeviceInfo reject device info.
     * @param callback callback.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void rejectDevice(@NonNull final Context context,
                             @NonNull final String kid,
                             final boolean needClearSession,
                             @NonNull final DeleteDeviceInfo rejectDeviceInfo,
                             @NonNull final SimpleCallback callback)
    {
        // Follows the same sequence as approveDevice with the reject endpoint: a CONFIRM_KEY
        // session, a CONFIRM_KEY signature over the serialized info, then the POST.
        Constants.KeyType kt = Constants.KeyType.CONFIRM_KEY;
        SessionCallback sessionCallback = new SessionCallback()
        {
            @Override
            public void onOperationSuccessful(@NonNull Session session)
            {
                SdkLog.i("ButtonStyle device scenario started");
                String jsonString = rejectDeviceInfo.toJsonString();

                sessionInteractor.buildAuthorizationHeader(context, session, kt, jsonString, callback, contentAuth ->
                {
                    RequestBody body = RequestResponceUtils.createRequestBodyByContentType(jsonString);
                    Call<Void> call = mApi.rejectDevice(body, contentAuth);

                    SdkLog.i("Async call reject device");
                    call.enqueue(new Callback<Void>()
                    {
                        @Override
                        public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response)
                        {
                            // The Void handler serves both the body branch and the empty branch.
                            // An empty 200 response is therefore reported as success.
                            Function1<Void, Unit> onSuccessful = v ->
                            {
                                SdkLog.i("Approve device response successful");
                                callback.onOperationSuccessful();
                                return null;
                            };

                            ErrorHandler.INSTANCE

                                    .httpCodeErrorParse(response, retrofit, onSuccessful, () -> onSuccessful.invoke(null), callback);
                        }

                        @Override
                        public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t)
                        {

                            ErrorHandler.INSTANCE

                                    .onCallFailureParse(callback, t, "ButtonStyle device request", null);
                        }
                    });
                });
            }

            @Override
            public void onOperationFailed(int operationStatus, @Nullable String message, @Nullable Throwable exception)
            {
                SdkLog.e("Session closed");
                // A failed session ends the reject flow before any header is built or request
                // sent.
                callback.onOperationFailed(operationStatus, message, exception);
            }
        };

        // Starts the flow; nothing in sessionCallback runs until the session is available.
        sessionBuilder.getSession(context, kt, kid, null, needClearSession, sessionCallback);
    }

    /**
     * Builds the profile HMAC and sends the device verification request.
     *
     * @param context context.
     * @param kid key id.
     * @param needClearSession whether to clear the session.
     * @param deviceInfo device information {@link DeviceInfo}.
     * @param callback callback.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void verifyCall(@NonNull final Context context,
                           @NonNull final String kid,
                           final boolean needClearSession,
                           @NonNull final DeviceInfo deviceInfo,
                           @NonNull final SimpleCallback callback)
    {
        // The session is opened with CONFIRM_KEY and used for the profile HMAC, while the request
        // header below is signed with AUTH_KEY.
        Constants.KeyType kt = Constants.KeyType.CONFIRM_KEY;
        SessionCallback sessionCallback = new SessionCallback()
        {
            @Override
            public void onOperationSuccessful(@NonNull Session session)
            {
                Verification verification = null;

                // A nonce is needed only when the device info asks for one. In that case the
                // shared Verification instance must already be loaded, or the flow stops before
                // anything is computed or sent.
                if (deviceInfo.isNonceRequired())
                {
                    verification = Verification.instance;
                    if (verification == null)
                    {

                        SdkLog.e("Verification struct did not loaded");
                        SdkLog.i("Verify method failed");

                        // Status 50 tells the caller that the Verification data was not available.
                        callback.onOperationFailed(50, StringResourceUtilsKt.getSdkMessage().getVerificationStructDidNotLoaded(), null);
                        // Returning here skips the HMAC and the request entirely, since the
                        // callback has already been told.
                        return;
                    }
                }

                VerifyInfo info = new VerifyInfo();

                // Gson leaves null fields out by default, so without a required nonce the JSON
                // holds only profileHmac.
                info.setNonce(verification != null ? verification.getNonce() : null);

                // Only exceptions thrown before the request is handed to the header lambda land in
                // the catch below. Failures inside the Retrofit callbacks go through ErrorHandler
                // instead.
                try
                {
                    // The HMAC must be set before serializing, because the JSON built next is the
                    // exact text that gets signed and sent.
                    info.setProfileHmac(sessionInteractor.buildConfHmacForProfile(session, deviceInfo.getProfile()));

                    SdkLog.i("Async call verify user");
                    String jsonString = info.toJsonString();

                    // The body is created once, outside the header lambda, and captured by it.
                    // This keeps it identical to the signed jsonString.
                    RequestBody body = RequestResponceUtils.createRequestBodyByContentType(jsonString);

                    // This header uses AUTH_KEY over the same JSON, although the session was
                    // opened for CONFIRM_KEY.
                    sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, jsonString, callback, contentAuth ->
                    {
                        Call<Void> call = mApi.verifyDevice(body, contentAuth);
                        call.enqueue(new Callback<Void>()
                        {
                            @Override
                            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response)
                            {
                                // A Void response has no body, so success is handled by the empty-body branch.
                                Function1<Void, Unit> onBody = v -> null;
                                Function0<Unit> onSuccessful = () ->
                                {
                                    callback.onOperationSuccessful();
                                    SdkLog.i("Verify call successful");
                                    return null;
                                };

                                ErrorHandler.INSTANCE

                                        .httpCodeErrorParse(response, retrofit, onBody, onSuccessful, callback);

                            }

                            @Override
                            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t)
                            {

                                // Transport failures are reported with a null deserialization
                                // message, matching the other Void calls.
                                ErrorHandler.INSTANCE

                                        .onCallFailureParse(callback, t, "Verify method ", null);
                            }
                        });
                    });
                } catch (Exception e)
                {
                    // Status 230 with the JNI HMAC message reports a failure while computing the
                    // profile HMAC or preparing the signed request, and the exception is passed
                    // on.
                    callback.onOperationFailed(230, StringResourceUtilsKt.getSdkMessage().getJniHmacAuthFailedMessage(), e);
                }
            }

            @Override
            public void onOperationFailed(int operationStatus, @Nullable String message, @Nullable Throwable exception)
            {
                SdkLog.e("Session closed");
                callback.onOperationFailed(operationStatus, message, exception);
            }
        };
        // Entry point of the verify flow; the nonce check, HMAC and request all wait for this
        // session.
        sessionBuilder.getSession(context, kt, kid, null, needClearSession, sessionCallback);
    }

}

/*
 * Wraps PolicyApi in asynchronous methods that report through SDK callbacks, keeping one cached
 * instance per service base URL. Each authorized method first asks the inherited sessionInteractor
 * for an Authorization header from the session's auth key. Only inside that continuation does it
 * build the Retrofit call, log its URL and enqueue it. Responses go to
 * ErrorHandler.httpCodeErrorParse, which is given one branch for a present body and one for an
 * absent body, while transport failures go to onCallFailureParse. The DSS parameters request is
 * the one call sent without a header.
 */
package com.ixtator.sdk.policy.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.Connection;
import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.auth.models.RegInfo;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleListCallback;
import com.ixtator.sdk.interfaces.SimpleCallback;
import com.ixtator.sdk.policy.models.CaParams;
import com.ixtator.sdk.policy.models.DeviceInfo;
import com.ixtator.sdk.policy.models.Devices;
import com.ixtator.sdk.policy.models.OperationHistory;
import com.ixtator.sdk.policy.models.ParamsDss;
import com.ixtator.sdk.sign.models.OperationsInfo;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.ErrorHandler;
import com.ixtator.sdk.utils.logger.SdkLog;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PolicyRestUtils extends Connection {
    /**
     * Volatile so that a thread reading it outside the lock in getPolicyRestUtils sees a fully
     * constructed object.
     */
    public static volatile PolicyRestUtils instance;
    public PolicyApi mApi;

    /**
     * retrofit is set up by the Connection constructor from urlDss, so mApi can only be created
     * after super runs.
     */
    public PolicyRestUtils(@NonNull String urlDss) {
        super(urlDss);
        mApi = retrofit.create(PolicyApi.class);

    }

    /**
     * Double-checked locking: the unlocked read avoids synchronizing in the common case, and the
     * re-check inside the lock stops two threads from both building an instance. A different URL
     * replaces the cached instance, so calls with A, then B, then A build three objects, while
     * references already handed out keep their own URL.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static PolicyRestUtils getPolicyRestUtils(@NonNull String urlDss) {
        PolicyRestUtils localInstance = instance;
        if (localInstance == null || !localInstance.mUrlDss.equals(urlDss)) {
            synchronized (PolicyRestUtils.class) {
                localInstance = instance;
                if (localInstance == null || !localInstance.mUrlDss.equals(urlDss)) {
                    instance = localInstance = new PolicyRestUtils(urlDss);
                }
            }
        }
        return localInstance;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getCaParamsCall(@NonNull Context context, @NonNull Session session,
                                @NonNull SdkApiSimpleCallback<CaParams> callback) {

        // The request is built only inside the header continuation. Null is passed where
        // getDeviceInfoUpdateCall passes the serialized request body, and the same callback is
        // given both to header building and to the response handlers.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, (authHeader -> {

            Call<JsonObject> call = mApi.getCaParams(authHeader);

            // call.request() builds the request without sending it, so its URL can be logged
            // before enqueue.
            SdkLog.i("Async call ca params\r\n" + call.request().url());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, (body) -> {
                        try {
                            // The body arrives as a generic JsonObject and is re-serialized to a
                            // string for CaParams.fromJsonString. An IOException from parsing is
                            // turned into a failure callback with code 103 instead of propagating.
                            CaParams params = CaParams.fromJsonString(body.toString());
                            SdkLog.i("Ca params successfully obtained");
                            callback.onOperationSuccessful(params);
                        } catch (IOException e) {
                            e.printStackTrace();
                            SdkLog.e("Ca params deserialization error ", e);
                            callback.onOperationFailed
                                    (103, StringResourceUtilsKt.getSdkMessage().getCaParamsDeserialization(), e);
                        }
                        // The handler's function parameters need a return value, so null is
                        // returned because nothing is produced.
                        return null;
                    }, () -> {
                        // A missing body is an error for this endpoint, unlike the device info
                        // update, where it means success.
                        SdkLog.e("Ca params response body is empty");
                        callback.onOperationFailed
                                (113, StringResourceUtilsKt.getSdkMessage().getCaParamsResponseBodyIsEmpty(), null);
                        return null;
                    }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // This call and the device info update pass null as the last argument, where
                    // the other calls pass a deserialization message.
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "Ca params", null);
                }
            });
        }));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getDeviceInfoUpdateCall(@NonNull Context context, @NonNull Session session,
                                        @NonNull RegInfo regInfo, @NonNull SimpleCallback callback) {
        // Unlike the GET calls, the serialized RegInfo is passed to header building instead of
        // null, and the same regInfo is then sent as the request body.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, regInfo.toJsonString(), callback, (header -> {

            Call<Void> call = mApi.updateDeviceInfo(header, regInfo);

            SdkLog.i("Async call device info update\r\n" + call.request().url());
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull final Response<Void> response) {
                    // response.raw() is the underlying HTTP response, logged for its status code
                    // before the outcome is decided.
                    SdkLog.i("Device info update respose code: " + response.raw().code());
                    // A Void response has no body, so success comes from the empty-body branch.
                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, ignored -> null, () -> {
                        callback.onOperationSuccessful();
                        return null;
                    }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "Device info update ", null);
                }
            });
        }));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getOperationHistoryCall(@NonNull Context context, @NonNull Session session,
                                        @Nullable Integer count, @Nullable Integer bookmark,
                                        @Nullable String operationsCodes,
                                        @NonNull SdkApiSimpleCallback<OperationHistory> callback) {

        // Built from the auth key type, like every authorized call in this class.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, (authHeader -> {

            // A null count, bookmark or operationsCodes is dropped from the query string by
            // Retrofit, so the server receives only the filters supplied.
            Call<OperationHistory> call = mApi.getOperationsHistory(authHeader, count, bookmark, operationsCodes);

            SdkLog.i("Async call operation history\r\n" + call.request().url());
            call.enqueue(new Callback<OperationHistory>() {
                @Override
                public void onResponse(@NonNull Call<OperationHistory> call, @NonNull final Response<OperationHistory> response) {

                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, (body) -> {
                        SdkLog.i("Operation history successfully obtained");
                        callback.onOperationSuccessful(body);
                        return null;
                    }, () -> {
                        SdkLog.e("Operation history response body is empty");
                        callback.onOperationFailed
                                (115, StringResourceUtilsKt.getSdkMessage().getOperationHistoryResponseBodyIsEmpty(), null);
                        return null;
                    }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<OperationHistory> call, @NonNull Throwable t) {
                    // Here, as in the operation list, DSS and devices calls, a deserialization
                    // message is handed to onCallFailureParse together with a label for the
                    // request.
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "Operation history ", StringResourceUtilsKt.getSdkMessage().getOperationHistoryDeserialization());
                }
            });
        }));

    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getOperationsListCall(@NonNull Context context, @NonNull Session session,
                                      @Nullable String operationType, @Nullable String operationId,
                                      @Nullable String clientId, @NonNull SdkApiSimpleCallback<OperationsInfo> callback) {

        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, (authHeader -> {

            // Argument order follows PolicyApi, where the header comes last for this endpoint. A
            // null type, id or client id is left out of the query.
            Call<OperationsInfo> call = mApi.getOperationsList(operationType, operationId, clientId, authHeader);

            SdkLog.i("Async call cert request\r\n" + call.request().url());
            call.enqueue(new Callback<OperationsInfo>() {
                @Override
                public void onResponse(@NonNull Call<OperationsInfo> call, @NonNull final Response<OperationsInfo> response) {

                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, (body) -> {
                        SdkLog.i("Get operation list call successful");
                        callback.onOperationSuccessful(body);
                        return null;
                    }, () -> {
                        SdkLog.e("Get operation list response body is empty");
                        callback.onOperationFailed
                                (159, StringResourceUtilsKt.getSdkMessage().getOperationListResponseBodyIsEmpty(), null);
                        return null;
                    }, callback);

                }

                @Override
                public void onFailure(@NonNull Call<OperationsInfo> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "Get operation list ", StringResourceUtilsKt.getSdkMessage().getOperationListDeserialization());
                }
            });

        }));


    }

    /**
     * Needs no Context or Session because the policy endpoint takes no Authorization header, so
     * the call is enqueued at once rather than after header building.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getParamsDssCall(@NonNull SdkApiSimpleCallback<ParamsDss> sdkPolicyParamsDssCallback) {

        Call<ParamsDss> call = mApi.getParamDSS();

        SdkLog.i("Async call dss params\r\n" + call.request().url());
        call.enqueue(new Callback<ParamsDss>() {
            @Override
            public void onResponse(@NonNull Call<ParamsDss> call, @NonNull final Response<ParamsDss> response) {
                ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, (body) -> {
                    SdkLog.i("Dss params call successful");
                    sdkPolicyParamsDssCallback.onOperationSuccessful(body);
                    return null;
                }, () -> {
                    SdkLog.e("Dss params response is empty");
                    sdkPolicyParamsDssCallback.onOperationFailed
                            (112, StringResourceUtilsKt.getSdkMessage().getParamsDssResponseBodyIsEmpty(), null);
                    return null;
                }, sdkPolicyParamsDssCallback);
            }

            @Override
            public void onFailure(@NonNull Call<ParamsDss> call, @NonNull Throwable t) {
                ErrorHandler.INSTANCE.onCallFailureParse(sdkPolicyParamsDssCallback, t, "Dss params", StringResourceUtilsKt.getSdkMessage().getParamsDssDeserialization());
            }
        });
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getUserDevicesCall(@NonNull Context context, @NonNull Session session,
                                   @NonNull SdkApiSimpleListCallback<DeviceInfo> callback) {

        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, (authHeader -> {

            Call<Devices> call = mApi.getDevices(authHeader);

            SdkLog.i("Async call user devices\r\n" + call.request().url());
            call.enqueue(new Callback<Devices>() {
                @Override
                public void onResponse(@NonNull Call<Devices> call, @NonNull final Response<Devices> response) {

                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, (body) -> {
                        SdkLog.i("User devices successfully obtained");
                        // The Devices wrapper is unwrapped, and only its device list reaches the
                        // list callback.
                        callback.onOperationSuccessful(body.getDevices());
                        return null;
                    }, () -> {
                        SdkLog.e("User devices response body is empty");
                        callback.onOperationFailed
                                (114, StringResourceUtilsKt.getSdkMessage().getUserDevicesResponseBodyIsEmpty(), null);
                        return null;
                    }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<Devices> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "User devices", StringResourceUtilsKt.getSdkMessage().getUserDevicesDeserialization());
                }
            });

        }));

    }

}

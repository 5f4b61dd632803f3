/*
 * Declares the Retrofit endpoints of the policy service, which PolicyRestUtils turns into a
 * working implementation. Each method returns a Call that sends nothing until it is enqueued or
 * executed. All but getParamDSS take an Authorization header value built by the caller.
 */
package com.ixtator.sdk.policy.utils;

import androidx.annotation.Nullable;

import com.ixtator.sdk.auth.models.RegInfo;
import com.ixtator.sdk.policy.models.Devices;
import com.ixtator.sdk.policy.models.OperationHistory;
import com.ixtator.sdk.policy.models.ParamsDss;
import com.ixtator.sdk.sign.models.OperationsInfo;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface PolicyApi {
    @GET("v1/devices")
    Call<Devices> getDevices(@Header("Authorization") String authorization);

    /**
     * Retrofit leaves out any query parameter whose value is null, so a missing bookmark or
     * operation code list is absent from the URL. OperationCodes is marked encoded, so its value
     * is put into the URL without further percent-encoding.
     */
    @GET("v1/history?")
    Call<OperationHistory> getOperationsHistory(@Header("Authorization") String authorization,
                                                @Query("count") Integer count,
                                                @Query("bookmark") @Nullable Integer bookmark,
                                                @Query(value = "OperationCodes", encoded = true) @Nullable String operationsCodes);

    @GET("v1/operations?")
    Call<OperationsInfo> getOperationsList(@Query("Type") String operationType,
                                           @Query("OpId") String operationId,
                                           @Query("ClientId") String clientId,
                                           @Header("Authorization") String authorization);

    @GET("v1/policy/signserver")
    Call<JsonObject> getCaParams(@Header("Authorization") String authorization);
    @GET("v1/policy")
    Call<ParamsDss> getParamDSS();

    @POST("v1/devices/updateinfo")
    Call<Void> updateDeviceInfo(@Header("Authorization") String authorization, @Body RegInfo body);
}

/*
 * Declares the HTTP calls for confirming operations and signing documents; Retrofit builds the
 * implementation, and each method posts a ready request body to a path relative to the client's
 * base URL. The Authorization value is sent exactly as passed, and the caller runs the returned
 * Call.
 */
package com.ixtator.sdk.sign.utils;

import com.ixtator.sdk.sign.models.Operation;
import com.ixtator.sdk.sign.models.SignatureResult;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit API for confirming server operations (MT) and signing uploaded documents (MO).
 */
interface SignApi {
    /**
     * Success is read from the HTTP status alone; with Void, Retrofit discards any response body.
     */
    @POST("v1/operations/confirm")
    Call<Void> confirmOperation(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/operations/confirmex")
    Call<SignatureResult> confirmOperationEx(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/documents/sign")
    Call<SignatureResult> signDocument(@Body RequestBody body, @Header("Authorization") String authorization);

    /**
     * For a client certificate the server returns an operation whose documents the device signs.
     */
    @POST("v1/documents/signex")
    Call<Operation> signDocumentEx(@Body RequestBody body, @Header("Authorization") String authorization);
}

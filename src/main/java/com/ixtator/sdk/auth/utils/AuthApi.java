/*
 * Declares the Retrofit endpoints the SDK posts to for registering a user or device, checking key
 * status, verifying, deleting keys, confirming online, and approving or rejecting another device.
 * Every method is a POST. Most send a signed value in the Authorization header, and the two user
 * registrations may add an external token in CPAuthorize. Calls typed Void expect no response
 * body.
 */
package com.ixtator.sdk.auth.utils;

import androidx.annotation.Nullable;

import com.ixtator.sdk.auth.models.Device;
import com.ixtator.sdk.auth.models.DeviceCheck;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit API for device registration and authorization requests.
 */
interface AuthApi
{
    // User methods.
    @POST("v1/devices")
    Call<Device> registerUser(@Body RequestBody body,
                              @Header("CPAuthorize") @Nullable String jwt);

    /**
     * Takes the same body as registerUser, plus a signature that a started KInit session builds
     * over that body's JSON.
     */
    @POST("v1/devices/kinit")
    Call<Device> registerUserKinit(@Body RequestBody body,
                                   @Header("Authorization") String sign,
                                   @Header("CPAuthorize") @Nullable String jwt);

    /**
     * Sends no body, so the signed header alone carries the request.
     */
    @POST("v1/devices/check")
    Call<DeviceCheck> checkRequest(@Header("Authorization") String sign);


    /**
     * The only endpoint with neither an Authorization nor a CPAuthorize header.
     */
    @POST("v1/devices/add")
    Call<Device> registerNewDevice(@Body RequestBody body);

    @POST("v1/devices/verify")
    Call<Void> verifyDevice(@Body RequestBody body,
                            @Header("Authorization") String sign);

    @POST("v1/devices/delete")
    Call<Void> removeAuth(@Body RequestBody body,
                          @Header("Authorization") String sign);

    @POST("v1/devices/confirm")
    Call<Void> deviceConfirmOnline(@Header("Authorization") String sign);

    @POST("v1/devices/approve")
    Call<Void> approveDevice(@Body RequestBody body,
                             @Header("Authorization") String sign);

    @POST("v1/devices/reject")
    Call<Void> rejectDevice(@Body RequestBody body,
                            @Header("Authorization") String sign);
}

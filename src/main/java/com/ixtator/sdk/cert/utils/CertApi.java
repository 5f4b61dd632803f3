/*
 * Declares the Retrofit endpoints for certificate work: one GET that lists certificates, and POSTs
 * that request, sign, install, name, suspend, resume, revoke, delete, parse and archive them. The
 * paths are relative, so they resolve against the base URL of the Retrofit instance that builds
 * this interface. Every method takes the Authorization header value from its caller. POST bodies
 * arrive as ready-made OkHttp RequestBody objects, so any JSON encoding happens before the call.
 * Methods typed Call<Void> report their outcome only through the HTTP status.
 */
package com.ixtator.sdk.cert.utils;

import com.ixtator.sdk.cert.models.Certificate;
import com.ixtator.sdk.cert.models.CertificateList;
import com.ixtator.sdk.cert.models.ExportCertificateClientKey;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit API for certificates, certificate requests and archived keys.
 */
interface CertApi {
    @GET("v1/certificates")
    Call<CertificateList> getCertList(@Header("Authorization") String authorization);

    /**
     * getCert and getClientCert post to different paths but both expect a single Certificate back.
     */
    @POST("v1/certificates/request")
    Call<Certificate> getCert(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/request/client")
    Call<Certificate> getClientCert(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/request/sign")
    Call<Certificate> signRequest(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/install")
    Call<Certificate> installCert(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/friendlyname")
    Call<Void> setName(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/default")
    Call<Void> setAsDefault(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/hold")
    Call<Void> suspendCert(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/unhold")
    Call<Void> resumeCert(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/revoke")
    Call<Void> revokeCert(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/delete")
    Call<Void> deleteCert(@Body RequestBody body, @Header("Authorization") String authorization);

    /**
     * The reply is a JSON object whose values Gson reads as Certificate models, keyed by the
     * strings the server sends.
     */
    @POST("v1/certificates/parse")
    Call<Map<String, Certificate>> parseCertList(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/archive")
    Call<Void> archivePFXKey(@Body RequestBody body, @Header("Authorization") String authorization);

    /**
     * Unlike the other archive calls, this one has a reply body, read as
     * ExportCertificateClientKey.
     */
    @POST("v1/certificates/archive/export")
    Call<ExportCertificateClientKey> exportPFXKey(@Body RequestBody body, @Header("Authorization") String authorization);

    @POST("v1/certificates/archive/delete")
    Call<Void> deletePFXKey(@Body RequestBody body, @Header("Authorization") String authorization);
}

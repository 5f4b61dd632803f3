/*
 * Retrofit declarations for document transfer. Raw content comes back as an OkHttp ResponseBody,
 * which the caller must read and close. Info and upload replies are parsed by Gson. Each call
 * takes the Authorization value from its caller and the document id as a path segment.
 */
package com.ixtator.sdk.docs.utils;

import com.ixtator.sdk.docs.models.DownloadDocInfo;
import com.ixtator.sdk.docs.models.UploadDocInfo;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit API for documents: download (bytes, info, printable and raw PDF) and upload.
 */
interface DocsApi {
    /**
     * Returns the document's bytes as a streaming body; Retrofit URL-encodes docId before placing
     * it in the path.
     */
    @GET("v1/documents/{id}")
    Call<ResponseBody> getDocument(@Header("Authorization") String authorization, @Path("id") String docId);

    @GET("v1/documents/{id}/info")
    Call<DownloadDocInfo> getDocInfo(@Header("Authorization") String authorization, @Path("id") String docId);

    @GET("v1/documents/{id}/preview")
    Call<ResponseBody> getDocPreview(@Header("Authorization") String authorization, @Path("id") String docId);

    /**
     * getDocPdfFull and getDocPdf share this path; the full variant differs only by sending no
     * pageCount or pageOffset query.
     */
    @GET("v1/documents/{id}/raw")
    Call<ResponseBody> getDocPdfFull(@Header("Authorization") String authorization, @Path("id") String docId);

    /**
     * pageCount pages starting at the 0-based page pageOffset; the total page count comes back in
     * the CPDSS-TotalPageCount header.
     */
    @GET("v1/documents/{id}/raw")
    Call<ResponseBody> getDocPdf(@Header("Authorization") String authorization, @Path("id") String docId,
                                 @Query("pageCount") int pageCount, @Query("pageOffset") int pageOffset);

    /**
     * The body is the file itself; its metadata (UploadData JSON, UTF-8, Base64) goes in a header.
     */
    @POST("v1/documents")
    Call<UploadDocInfo> uploadDoc(@Header("Authorization") String authorization,
                                  @Header("X-Upload-Data") String uploadData,
                                  @Body RequestBody body);
}

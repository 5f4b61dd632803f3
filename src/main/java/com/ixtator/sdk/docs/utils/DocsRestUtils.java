/*
 * Wraps the document service's REST calls: downloading a document, fetching its info, its preview,
 * a PDF page range, and uploading a new document. Each request method first asks the inherited
 * sessionInteractor to build an authorization header from the session's auth key, and only inside
 * that lambda builds the Retrofit call on mApi and enqueues it asynchronously. Responses go to
 * ErrorHandler.httpCodeErrorParse with a success lambda, an empty-body lambda and the caller's
 * callback, while transport failures go to onCallFailureParse. getDataRestUtils keeps one shared
 * instance, which is replaced whenever a different service URL is requested.
 */
package com.ixtator.sdk.docs.utils;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.Connection;
import com.ixtator.sdk.auth.keysUtils.Session;
import com.ixtator.sdk.base.StringResourceUtilsKt;
import com.ixtator.sdk.docs.models.DownloadDocInfo;
import com.ixtator.sdk.docs.models.UploadData;
import com.ixtator.sdk.docs.models.UploadDocInfo;
import com.ixtator.sdk.interfaces.GetDocumentCallback;
import com.ixtator.sdk.interfaces.GetDocumentRawCallback;
import com.ixtator.sdk.interfaces.SdkApiSimpleCallback;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.ErrorHandler;
import com.ixtator.sdk.utils.logger.SdkLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DocsRestUtils extends Connection {

    /**
     * Written only inside the synchronized block but read outside it in getDataRestUtils, so
     * volatile is needed for a thread that sees a non-null reference to also see a fully
     * constructed object.
     */
    public static volatile DocsRestUtils instance;
    /**
     * Built once in the constructor from the retrofit inherited from Connection, and every request
     * method in this class goes through it.
     */
    public DocsApi mApi;

    public DocsRestUtils(@NonNull String dssUrl) {
        super(dssUrl);
        mApi = retrofit.create(DocsApi.class);
    }

    /**
     * Returns the cached instance when its mUrlDss equals dssUrl, otherwise builds a new one and
     * makes it the shared instance. Calling with URLs A, A, B, A creates three objects, because
     * the second A reuses the first and the switch to B discards it. Only one instance is held at
     * a time.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static DocsRestUtils getDataRestUtils(@NonNull String dssUrl) {
        // Copying the volatile field into a local means the checks and the return all use the same
        // reference, even if another thread replaces instance meanwhile.
        DocsRestUtils localInstance = instance;
        if (localInstance == null || !localInstance.mUrlDss.equals(dssUrl)) {
            synchronized (DocsRestUtils.class) {
                // Re-read under the lock, because another thread may have stored a matching
                // instance between the first check and acquiring the monitor. Without this, two
                // threads could each build an instance.
                localInstance = instance;
                if (localInstance == null || !localInstance.mUrlDss.equals(dssUrl)) {
                    instance = localInstance = new DocsRestUtils(dssUrl);
                }
            }
        }
        return localInstance;
    }


    /**
     * Loads the whole document into memory and hands it to the callback as a byte array. Failure
     * codes are 218 when reading the body fails and 215 when the body is empty.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void downloadDocument(@NonNull Context context, @NonNull Session session, @NonNull String docId,
                                 @NonNull final GetDocumentCallback callback) {

        // The Retrofit call is created only inside this lambda, so no request is built or sent
        // until the authorization header is available.
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, authHeader -> {
            Call<ResponseBody> call = mApi.getDocument(authHeader, docId);
            SdkLog.i("Async call get document\r\n" + call.request().url());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call,
                                       @NonNull Response<ResponseBody> response) {
                    // The first lambda receives the parsed body, and the second runs when the body
                    // is empty. The lambdas return null to satisfy the Kotlin function types that
                    // ErrorHandler expects.
                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, body -> {
                        try {
                            // bytes() buffers the entire response in memory and can throw
                            // IOException while reading the stream, which is reported as code 218
                            // with the exception attached.
                            byte[] responseBytes = body.bytes();
                            SdkLog.i("Get document call successful");
                            callback.onOperationSuccessful(responseBytes);
                        } catch (IOException e) {
                            SdkLog.e("Get document input-output error", e);
                            e.printStackTrace();
                            callback.onOperationFailed(218, null, e);
                        }
                        return null;
                    }, () -> {
                        SdkLog.e("Get document response body is empty");
                        callback.onOperationFailed(215,
                                StringResourceUtilsKt.getSdkMessage().getDocumentResponceBodyEmpty(), null);
                        return null;
                    }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // No specific user message is passed here, so ErrorHandler decides the text
                    // for network or transport failures.
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "Get document call", null);
                }
            });
        });
    }



    /**
     * Retrofit deserializes the body into DownloadDocInfo, which is passed on unchanged. An empty
     * body gives code 205.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getDocumentInfoCall(@NonNull Context context, @NonNull Session session, @NonNull String docId,
                                    @NonNull final SdkApiSimpleCallback<DownloadDocInfo> callback) {
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, authHeader -> {
            Call<DownloadDocInfo> call = mApi.getDocInfo(authHeader, docId);
            // url().url() converts the OkHttp HttpUrl to a java.net.URL only for the log text.
            SdkLog.i("Async call get document info\r\n" + call.request().url().url());
            call.enqueue(new Callback<DownloadDocInfo>() {
                @Override
                public void onResponse(@NonNull Call<DownloadDocInfo> call,
                                       @NonNull Response<DownloadDocInfo> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, info -> {
                        SdkLog.i("Get document info call successful");
                        callback.onOperationSuccessful(info);
                        return null;
                    }, () -> {
                        SdkLog.e("Get document info response body is empty");
                        callback.onOperationFailed(205,
                                StringResourceUtilsKt.getSdkMessage().getDocumentInfoResponseBodyEmpty(), null);
                        return null;
                    }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<DownloadDocInfo> call, @NonNull Throwable t) {
                    // A body that fails to deserialize reaches onFailure in Retrofit rather than
                    // onResponse, which is why this path supplies the deserialization message.
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "Get document info",
                            StringResourceUtilsKt.getSdkMessage().getDocumentInfoResponseDeserialization());
                }
            });
        });
    }

    /**
     * Saves the preview body to a temporary file and returns that File. Code 214 means the file
     * could not be written and 208 means the body was empty.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getDocumentPreviewCall(@NonNull Context context, @NonNull Session session, @NonNull String docId,
                                       @NonNull final SdkApiSimpleCallback<File> callback) {
        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, authHeader -> {
            Call<ResponseBody> call = mApi.getDocPreview(authHeader, docId);
            SdkLog.i("Async call get document preview\r\n" + call.request().url());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call,
                                       @NonNull Response<ResponseBody> response) {

                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, body -> {
                        // A null result from writeResponseBodyToTMP is the only signal of a failed
                        // save, so the null check below decides between success and code 214.
                        File file = DocsUtils.writeResponseBodyToTMP(body);
                        if (file != null) {
                            SdkLog.i("Get document preview call successful");
                            callback.onOperationSuccessful(file);
                        } else {
                            SdkLog.e("Get document preview saving to temp file failed");
                            callback.onOperationFailed(214, StringResourceUtilsKt.getSdkMessage().getSaveDocToTmp(), null);
                        }
                        return null;
                    }, () -> {
                        SdkLog.e("Get document preview response body is empty");
                        callback.onOperationFailed(208, StringResourceUtilsKt.getSdkMessage().getDocumentPreviewResponseBodyEmpty(), null);
                        return null;
                    }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "Get document preview", null);
                }
            });
        });
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void getDocumentRawCall(@NonNull Context context, @NonNull Session session, @NonNull String docId,
                                   int docPageFrom, int docPageTo, @NonNull final GetDocumentRawCallback callback) {

        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, authHeader -> {
            Call<ResponseBody> call;
            // A negative end page requests the whole document
            if (docPageTo < 0) {
                call = mApi.getDocPdfFull(authHeader, docId);
            } else {
                // Both page bounds are sent as given. When docPageTo is negative, docPageFrom is
                // ignored entirely; for example, from=3 and to=-1 fetch the full PDF.
                call = mApi.getDocPdf(authHeader, docId, docPageFrom, docPageTo);
            }
            SdkLog.i("Async call get document raw\r\n" + call.request().url().url());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call,
                                       @NonNull Response<ResponseBody> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, body -> {
                        // The PDF is written to a temporary file like the preview, and the page
                        // count is read only after the file is saved.
                        File file = DocsUtils.writeResponseBodyToTMP(body);
                        if (file != null) {
                            SdkLog.i("Get document raw call successful");
                            // The total page count stays 0 when the response lacks the
                            // CPDSS-TotalPageCount header. A header value of "12" yields 12,
                            // independent of the requested range.
                            int totalPageCount = 0;
                            if (response.raw().header("CPDSS-TotalPageCount") != null) {
                                String pageCountStr = response.raw().header("CPDSS-TotalPageCount");
                                // The header is read a second time here, so requireNonNull makes
                                // the non-null assumption explicit before parsing.
                                Objects.requireNonNull(pageCountStr);
                                totalPageCount = Integer.parseInt(pageCountStr);
                            }
                            callback.onOperationSuccessful(file, totalPageCount);
                        } else {
                            SdkLog.e("Get document raw saving to temp file failed");
                            // Shares code 214 with the preview for a failed temp-file save, while
                            // an empty body uses its own code, 211.
                            callback.onOperationFailed(214, StringResourceUtilsKt.getSdkMessage().getSaveDocToTmp(), null);
                        }
                        return null;
                    }, () -> {
                        SdkLog.e("Get document raw response body is empty");
                        callback.onOperationFailed(211,
                                StringResourceUtilsKt.getSdkMessage().getDocumentRawResponseBodyEmpty(), null);
                        return null;
                    }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "Get document raw call", null);
                }
            });
        });
    }

    /**
     * Sends the raw document bytes as the request body and the upload metadata as a Base64 string,
     * then returns the new document's id. An empty response body gives code 200.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void uploadDocumentCall(@NonNull Context context, @NonNull Session session, @NonNull UploadData uploadData,
                                   byte[] dataToPost, @NonNull final SdkApiSimpleCallback<String> callback) {

        String uploadDataString = uploadData.toJsonString();
        // The JSON is encoded as UTF-8 and then Base64 with NO_WRAP, so no newline characters are
        // inserted. For example, "{}" becomes bytes 7B 7D and then "e30=".
        String base64Data = Base64.encodeToString(uploadDataString.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The body and encoded metadata are prepared before the header lambda, so they are
        // computed once regardless of how the header is obtained.
        RequestBody requestBody = RequestBody.create(dataToPost, MediaType.parse("application/octet-stream"));

        sessionInteractor.buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, null, callback, authHeader -> {
            Call<UploadDocInfo> call = mApi.uploadDoc(authHeader, base64Data, requestBody);
            SdkLog.i("Async call upload document\r\n" + call.request().url());
            call.enqueue(new Callback<UploadDocInfo>() {
                @Override
                public void onResponse(@NonNull Call<UploadDocInfo> call,
                                       @NonNull Response<UploadDocInfo> response) {
                    ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit, info -> {
                        SdkLog.i("Upload document call successful");
                        // Only the document id from UploadDocInfo is passed on; the other fields
                        // of the response are dropped.
                        callback.onOperationSuccessful(info.getDocId());
                        return null;
                    }, () -> {
                        SdkLog.e("Upload document response body is empty");
                        callback.onOperationFailed(200,
                                StringResourceUtilsKt.getSdkMessage().getUploadDocumentResponseBodyEmpty(), null);
                        return null;
                    }, callback);
                }

                @Override
                public void onFailure(@NonNull Call<UploadDocInfo> call, @NonNull Throwable t) {
                    ErrorHandler.INSTANCE.onCallFailureParse(callback, t, "Upload document ",
                            StringResourceUtilsKt.getSdkMessage().getUploadDocumentResponseDeserialization());
                }
            });
        });
    }

}

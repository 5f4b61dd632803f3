/*
 * Helpers around Retrofit calls: one wraps a string as a JSON request body, and one turns an
 * unsuccessful response's error body into a DssError.
 */
package com.ixtator.sdk.utils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RequestResponceUtils {

    /**
     * The media type is fixed as UTF-8 JSON whatever the string holds.
     */
    public static RequestBody createRequestBodyByContentType(String body) {
        return RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * Error response body parsing
     *
     * @param response response carrying the error
     */
    public static DssError parseError(@NonNull Response<?> response,
                                      @NonNull Retrofit retrofit) {
        // Passing null as the skip factory makes Retrofit search its converters from the first
        // one, so the DssError converter configured on this instance is used.
        Converter<ResponseBody, DssError> converter = retrofit.nextResponseBodyConverter(null, DssError.class, new Annotation[0]);
        DssError error = new DssError();

        try {
            ResponseBody responseBody = response.errorBody();

            // Routing a missing body into the catch means that case and a conversion failure both
            // yield a new DssError. Its description is the HTTP status message and its code stays
            // null.
            if (responseBody == null) throw new Exception();

            error = converter.convert(responseBody);
        } catch (Exception e) {
            error.setErrorDescription(response.raw().message());
        }

        return error;
    }

}

/*
 * Checks how ErrorHandler.httpCodeErrorParse turns a Retrofit response into an SDK error code,
 * using responses built in memory with no server behind them. Each test builds a raw OkHttp
 * response with a chosen status and reason phrase and wraps it as a Retrofit success or error.
 * failureOf then reads back the single code and message handed to the failure callback. The cases
 * are a JSON 400 body, an HTML 400 body, an empty 401 and a 201 success.
 */
package com.ixtator.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * How the SDK turns a server reply into its error codes: 400 by the "error" name of the JSON body,
 * 401 by the HTTP reason phrase, and any status but 200 (even another 2xx) is not a success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorHandlerTest {
    /**
     * Handed to the handler with every response and carries a Gson converter. Retrofit's builder
     * rejects a base URL that does not end in a slash, so the trailing slash is required.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://localhost/dss/")
            .addConverterFactory(GsonConverterFactory.create()).build();

    /**
     * OkHttp's Response.Builder refuses to build without a request, a protocol, a code and a
     * message, so all four are set even though only code and reason vary between tests.
     */
    private static okhttp3.Response raw(int code, String reason) {
        return new okhttp3.Response.Builder().code(code).message(reason).protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("https://localhost/dss/v1/devices").build()).build();
    }

    /** code and message of the one failure reported, or null if none */
    private static Object[] failureOf(Response<Object> response, Retrofit retrofit) {
        // The one-slot array lets the lambda record a result, since a lambda can only capture
        // effectively final locals. It stays null if the handler never calls the failure callback.
        Object[] failure = new Object[1];
        // The two middle callbacks just return null and are never checked; of the failure
        // callback's three arguments only code and message are kept.
        ErrorHandler.INSTANCE.httpCodeErrorParse(response, retrofit,
                body -> null, () -> null,
                (code, message, t) -> failure[0] = new Object[]{code, message});
        return (Object[]) failure[0];
    }

    @Test
    public void badRequestIsMappedByErrorName() {
        ResponseBody body = ResponseBody.create("{\"error\":\"KEY_NOT_FOUND\",\"errorDescription\":\"no key\"}",
                MediaType.parse("application/json"));
        Object[] failure = failureOf(Response.error(body, raw(400, "Bad Request")), retrofit);
        // Both the code and the message come from the JSON body: the error name picks 249, and
        // errorDescription becomes the message.
        assertEquals(249, failure[0]);
        assertEquals("no key", failure[1]);
    }

    @Test
    public void badRequestWithHtmlBodyIsUnknown() {
        ResponseBody body = ResponseBody.create("<html><body>400 Bad Request</body></html>",
                MediaType.parse("text/html"));
        Object[] failure = failureOf(Response.error(body, raw(400, "Bad Request")), retrofit);
        // Same status and reason as above, but the body is not JSON, so no error name can be read
        // and the code comes out 876.
        assertEquals(876, failure[0]);
    }

    @Test
    public void unauthorizedIsMappedByReasonPhrase() {
        ResponseBody body = ResponseBody.create("", MediaType.parse("text/plain"));
        // The body is empty, so the code 279 can only come from the reason phrase INVALID_HMAC.
        Object[] failure = failureOf(Response.error(body, raw(401, "INVALID_HMAC")), retrofit);
        assertEquals(279, failure[0]);
    }

    @Test
    public void otherSuccessStatusIsAnError() {
        // This goes through Response.success, yet it still reaches the failure callback, with the
        // same 876 as the HTML 400.
        Object[] failure = failureOf(Response.success(new Object(), raw(201, "Created")), retrofit);
        assertEquals(876, failure[0]);
    }
}

/*
 * Turns Retrofit call outcomes into calls on a BaseErrorCallback: httpCodeErrorParse handles a
 * response that arrived, and onCallFailureParse handles a call that threw. For a response, the
 * error body is parsed first. The HTTP status then either takes the success path (200) or builds a
 * BaseDssError holding a numeric code and a Russian user message. Any such error is logged and
 * passed to onOperationFailed with a null throwable. For a thrown failure, the exception type
 * picks the code, and the throwable itself is passed on.
 */
package com.ixtator.sdk.utils

import androidx.annotation.RestrictTo
import com.ixtator.sdk.interfaces.BaseErrorCallback
import com.ixtator.sdk.utils.logger.SdkLog
import com.google.gson.JsonParseException
import java.io.IOException
import retrofit2.Response
import retrofit2.Retrofit

@RestrictTo(RestrictTo.Scope.LIBRARY)
object ErrorHandler {


    /**
     * Only status 200 reaches onOperationSuccess or responseBodyNull; every other status,
     * including other 2xx ones, fails through baseErrorCallback. For example, a 204 falls to the
     * else branch and is reported as code 876 with "204" in the text.
     */
    fun <T : Any> Response<T>.httpCodeErrorParse(
        retrofit: Retrofit,
        onOperationSuccess: (body: T) -> Unit,
        responseBodyNull: () -> Unit,
        baseErrorCallback: (BaseErrorCallback)
    ) {
        // parseError runs for every status, including 200, before the status is checked.
        val errorResponse = RequestResponceUtils.parseError(this, retrofit)
        // Stays null only in the 200 branch, and that is what skips the failure callback at the
        // end.
        val baseDssError: BaseDssError?
        when (raw().code) {
            200 -> {
                baseDssError = null
                body()?.let {
                    onOperationSuccess(it)
                } ?: run {
                    responseBodyNull()
                }
            }

            400 -> {
                // A 400 without an error field, or with an unknown one, is reported as UNKNOWN;
                // a known error without a description gets a generic text.
                val error400Code = errorResponse.error?.let { Error400Codes.getCodeByName(it) } ?: Error400Codes.UNKNOWN
                baseDssError =
                    BaseDssError(
                        error400Code.intCode,
                        if (error400Code== Error400Codes.UNKNOWN) "Ошибка обработки запроса. Код ошибки ${errorResponse.error}. ${errorResponse.errorDescription}." else errorResponse.errorDescription ?: "Ошибка обработки запроса. Код ошибки ${errorResponse.error}."
                    )
            }
            401 -> {
                // The 401 code is looked up from the HTTP reason phrase, not from the parsed error
                // body; an unrecognised phrase is quoted back in the message.
                val error401Code = Error401Codes.getCodeByName(
                    raw().message
                )
                baseDssError =
                    BaseDssError(
                        error401Code.intErrorCode,
                        if (error401Code== Error401Codes.UNKNOWN) "Ошибка обработки запроса. Код ошибки ${raw().message}." else error401Code.errorMesage
                    )
            }

            // For 413, 500, 502 and 503 the reported code equals the HTTP status and the text is
            // fixed.
            413 -> {
                baseDssError =
                    BaseDssError(
                        413,
                        "Документ слишком большой."
                    )
            }

            500 ->
                baseDssError =
                    BaseDssError(
                        500,
                        "Внутренняя ошибка сервера."
                    )

            // 502 and 503 share the same text but keep their own codes, so callers can still tell
            // them apart.
            502 ->
                baseDssError =
                    BaseDssError(
                        502,
                        "Сервис временно недоступен."
                    )


            503 ->
                baseDssError =
                    BaseDssError(
                        503,
                        "Сервис временно недоступен."
                    )
            else ->
                baseDssError =
                    BaseDssError(
                        876,
                        "Внутренняя ошибка сервера. HTTP-статуса: ${raw().code}"
                    )
        }
        // The log shows the parsed errorDescription, not the message sent to the callback. The
        // throwable argument is null because no exception occurred.
        baseDssError?.let {
            SdkLog.e("Response code :${raw().code} message :${errorResponse.errorDescription}")
            baseErrorCallback.onOperationFailed(
                it.code,
                it.message,
                null
            )
        }

    }

    /**
     * Codes are 3 for JsonParseException, 4 for IOException and 2 for anything else; the throwable
     * is forwarded unchanged with the code.
     */
    fun onCallFailureParse(
        baseErrorCallback: (BaseErrorCallback),
        t: Throwable,
        logMsg: String,
        jsonParseMessage: String? = null
    ) {
        val (code, message) = when (t) {
            is JsonParseException -> {
                SdkLog.e("$logMsg deserialization error", t)
                // A caller-supplied jsonParseMessage replaces the exception text; if both are
                // null, the callback receives a null message.
                3 to (jsonParseMessage ?: t.message)
            }

            is IOException -> {
                SdkLog.e("$logMsg IO error", t)
                4 to t.message
            }

            else -> {
                SdkLog.e("$logMsg unexpected network error", t)
                2 to t.message
            }
        }

        baseErrorCallback.onOperationFailed(
            code,
            message,
            t
        )
    }
}

/*
 * Base for request handlers. It holds the parsed request and the Api that created it, and
 * implements process as checkRequest followed by doProcess. Every exception becomes a failed
 * result instead of being thrown: an ApiException supplies its own error code, and anything else
 * uses getDefaultErrorCode.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import com.google.protobuf.MessageLite;

import java.util.Objects;

import ru.ralvitor.rtcore.exception.ApiException;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.network.api.Parameters;

public abstract class AbstractMethodHandler<C extends MessageLite, R extends MessageLite,
        A extends Api>
        implements MethodHandler<C, R> {
    public final C mRequest;
    public final A mApi;

    public AbstractMethodHandler(C request, Api api) {
        mRequest = Objects.requireNonNull(request);
        // The cast is unchecked under erasure, so only the Api bound is verified here; a wrong
        // subtype fails later where mApi is used as A.
        mApi = Objects.requireNonNull((A) api);
    }

    /**
     * Accepts every request by default; subclasses override it to reject bad fields with an
     * ApiException before doProcess runs.
     */
    public void checkRequest() throws ApiException {

    }

    public Parameters getParameters() {
        return mApi.getParameters();
    }

    public abstract R doProcess() throws ApiException;

    @Override
    public C getRequest() {
        return mRequest;
    }

    @Override
    public final R process() {
        R result;

        try {
            checkRequest();
            result = doProcess();
        } catch (ApiException exception) {
            logd(() -> "_processFailed: " + exception.getMessage());
            result = buildFailedResult(exception.getErrorCode());
        } catch (Exception exception) {
            exception.printStackTrace();
            result = buildFailedResult(getDefaultErrorCode());
        }

        return result;
    }
}

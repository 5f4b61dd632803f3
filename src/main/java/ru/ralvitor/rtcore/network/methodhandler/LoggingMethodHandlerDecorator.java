/*
 * Wraps any MethodHandler so that process is bracketed by verbose log lines. buildFailedResult,
 * getDefaultErrorCode and getRequest pass straight through to the wrapped handler. The entry line
 * names the handler and, for PC/SC handlers, also its context id. The exit line is attempted even
 * when the wrapped process throws.
 */
package ru.ralvitor.rtcore.network.methodhandler;

import static java.util.Objects.requireNonNull;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.protobuf.MessageLite;

import lombok.val;
import ru.ralvitor.shared.utility.Logger;

public class LoggingMethodHandlerDecorator<C extends MessageLite, R extends MessageLite>
    implements MethodHandler<C, R> {
    @NonNull
    public static <C extends MessageLite, R extends MessageLite>
    LoggingMethodHandlerDecorator<C, R> decorate(@NonNull MethodHandler<C, R> methodHandler) {
        return new LoggingMethodHandlerDecorator<>(methodHandler);
    }

    public LoggingMethodHandlerDecorator(@NonNull MethodHandler<C, R> methodHandler) {
        mMethodHandler = requireNonNull(methodHandler);
    }

    @NonNull
    @Override
    public R buildFailedResult(int errorCode) {
        return mMethodHandler.buildFailedResult(errorCode);
    }

    @Override
    public int getDefaultErrorCode() {
        return mMethodHandler.getDefaultErrorCode();
    }

    @Override
    public C getRequest() {
        return mMethodHandler.getRequest();
    }

    @NonNull
    @Override
    public R process() {
        boolean shallLog = Logger.shallLog(Log.VERBOSE);
        // Strips the suffix from the simple class name, so GetAttribMethodHandler becomes
        // GetAttrib and is logged as ">processGetAttrib context: 5", with no space after
        // "process". shortName stays null when verbose logging is off.
        val shortName = shallLog ? mMethodHandler.getClass().getSimpleName()
            .replace("MethodHandler", "") : null;
        if (shallLog) {
            val message =
                mMethodHandler instanceof PcscMethodHandler
                    ? shortName + " context: " +
                    ((PcscMethodHandler) mMethodHandler).getContext().getId()
                    : shortName;
            logv(mMethodHandler.getClass().getName(), () -> ">process" + message);
        }
        try {
            return mMethodHandler.process();
        } finally {
            logv(mMethodHandler.getClass().getName(), () -> "<process" + shortName);
        }
    }

    @NonNull
    public final MethodHandler<C, R> mMethodHandler;
}

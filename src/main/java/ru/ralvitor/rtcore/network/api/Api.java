/*
 * Runs client method calls through handler objects. A subclass's processMethodCall gets a Method
 * plus the raw protobuf request bytes. It builds the matching handler with makeMethodHandler,
 * which uses reflection and wraps the handler in a logging decorator. It then either finishes the
 * handler on the spot or hands it to processAsync, which runs it on the shared pool. close stops
 * that pool, and subclasses that override it must still call it.
 */
package ru.ralvitor.rtcore.network.api;

import androidx.annotation.CallSuper;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.ralvitor.rtcore.exception.UnsupportedMessageException;
import ru.ralvitor.rtcore.network.methodhandler.LoggingMethodHandlerDecorator;
import ru.ralvitor.rtcore.network.methodhandler.Method;
import ru.ralvitor.rtcore.network.methodhandler.MethodHandler;
import ru.ralvitor.shared.utility.NamingThreadFactoryDecorator;

public abstract class Api implements Closeable {
    public final Parameters mParameters;
    public final ExecutorService mAsyncExecutor;

    public Api(Parameters parameters) {
        // Zero core threads, no practical maximum and a SynchronousQueue mean a task never waits
        // in a queue. Each task goes to an idle thread or gets a new one, so a handler that blocks
        // cannot hold up others. Threads idle for five minutes are dropped.
        mAsyncExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                5, TimeUnit.MINUTES,
                new SynchronousQueue<>(),
                NamingThreadFactoryDecorator.defaultThreadFactory("AsyncApiExecutor"));
        mParameters = Objects.requireNonNull(parameters);
    }

    @CallSuper
    @Override
    public void close() {
        // Interrupts any handler threads still running.
        mAsyncExecutor.shutdownNow();
    }

    public abstract CompletableFuture<MessageLite> processMethodCall(
            Method method, ByteString request) throws UnsupportedMessageException;

    public Parameters getParameters() {
        return mParameters;
    }

    /**
     * The class in method.mMethodHandlerClass must declare a (ByteString, Api) constructor, which
     * may be non-public because setAccessible is applied. Request parsing happens inside that
     * constructor. Any failure, including the constructor itself throwing and being wrapped in
     * InvocationTargetException, reaches the caller as an unchecked RuntimeException.
     */
    public MethodHandler makeMethodHandler(Method method, ByteString request) {
        try {
            Constructor<? extends MethodHandler> constructor =
                    method.mMethodHandlerClass.getDeclaredConstructor(
                            ByteString.class, Api.class);
            constructor.setAccessible(true);
            MethodHandler methodHandler = constructor.
                    newInstance(request, this);
            return new LoggingMethodHandlerDecorator<>(methodHandler);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public final CompletableFuture<MessageLite> processAsync(MethodHandler<?, ?> methodHandler) {
        // process maps exceptions to a failed result message, so this future normally completes
        // with a message rather than exceptionally.
        return CompletableFuture.supplyAsync(methodHandler::process, mAsyncExecutor);
    }

    public CompletableFuture<MessageLite> toCompletableFuture(MessageLite result) {
        return CompletableFuture.completedFuture(result);
    }
}

/*
 * Base for dispatchers that read messages from a socket and route them to the PC/SC API. It owns a
 * PcscApi built from the parameters and a single-thread executor for sending responses, and close
 * shuts down both. Subclasses implement dispatch, using readInt and readByteBuffer to take data
 * off the socket and getApiByMethod to pick the API object for a method.
 */
package ru.ralvitor.rtcore.network;

import androidx.annotation.CallSuper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.ralvitor.rtcore.exception.UnsupportedMessageException;
import ru.ralvitor.rtcore.network.api.Api;
import ru.ralvitor.rtcore.network.api.Parameters;
import ru.ralvitor.rtcore.network.api.PcscApi;
import ru.ralvitor.rtcore.network.methodhandler.Method;
import ru.ralvitor.shared.utility.NamingThreadFactoryDecorator;

public abstract class MessageDispatcher implements Closeable {

    public final Socket mSocket;
    public final PcscApi mPcscApi;
    /**
     * A single named thread runs the submitted response tasks one at a time, in the order they
     * were submitted.
     */
    public final ExecutorService mResponseSender = Executors.newSingleThreadExecutor(
            NamingThreadFactoryDecorator.defaultThreadFactory("ResponseSender"));

    @Override
    @CallSuper
    public void close() {
        mPcscApi.close();
        mResponseSender.shutdownNow();
    }

    public abstract void dispatch() throws IOException, UnsupportedMessageException;

    public MessageDispatcher(Socket socket, Parameters parameters) {
        mSocket = Objects.requireNonNull(socket);
        mPcscApi = new PcscApi(parameters);
    }

    public int readInt() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        mSocket.input.readData(buffer);
        // The absolute getInt(0) reads the four bytes in ByteBuffer's default big-endian order.
        return buffer.getInt(0);
    }

    public ByteBuffer readByteBuffer(int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid data length: " + length);
        }
        // Data is read in portions so that memory grows only with the bytes actually received
        final int chunkSize = 8192;
        // The initial capacity is capped at one chunk; for example length 20000 reads chunks of
        // 8192, 8192 and 3616 bytes, and length 0 returns an empty buffer.
        ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(length, chunkSize));
        int remaining = length;
        while (remaining > 0) {
            ByteBuffer chunk = ByteBuffer.allocate(Math.min(remaining, chunkSize));
            mSocket.input.readData(chunk);
            // Each chunk is appended at its full capacity.
            data.write(chunk.array(), 0, chunk.capacity());
            remaining -= chunk.capacity();
        }
        return ByteBuffer.wrap(data.toByteArray());
    }

    public Api getApiByMethod(Method method) throws UnsupportedMessageException {
        // The method's API class must be PcscApi or one of its supertypes; anything else is
        // rejected as unsupported.
        if (method.mApiClass.isAssignableFrom(mPcscApi.getClass())) {
            return mPcscApi;
        } else {
            throw new UnsupportedMessageException("Unsupported method: " + method);
        }
    }
}

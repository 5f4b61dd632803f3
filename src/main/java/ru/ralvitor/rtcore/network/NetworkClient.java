package ru.ralvitor.rtcore.network;

import android.net.LocalSocket;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.ralvitor.proto.PcscVersion;
import ru.ralvitor.rtcore.exception.ConnectionClosedException;
import ru.ralvitor.rtcore.exception.UnsupportedMessageException;
import ru.ralvitor.rtcore.network.api.Parameters;
import ru.ralvitor.shared.utility.Logger;

/**
 * Network remote client.
 *
 * Client communicates over a {@link LocalSocket} and dispatches incoming messages.
 *
 * The interaction runs on a single-thread {@link ExecutorService}.
 */
public class NetworkClient implements Version2MessageDispatcher.Listener {

    /**
     * Listener interface for receiving NetworkClient events.
     * Handling of incoming and outgoing events should not be performed within the listener's methods.
     * Delegate them to other threads to avoid execution hanging.
     */
    @WorkerThread
    public interface Listener {
        /**
         * Invoked when client is connected.
         * @param networkClient The client that has been connected.
         */
        void onClientConnected(NetworkClient networkClient) ;

        /**
         * Invoked when client is disconnected.
         * @param networkClient The client that has been disconnected.
         */
        void onClientDisconnected(NetworkClient networkClient);
    }

    public final Socket mSocket;
    public final Parameters mParameters;

    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * One thread runs the whole session; shutdownNow interrupts it, which ends the dispatch loop.
     */
    public final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    public MessageDispatcher mMessageDispatcher;

    /**
     * Creates NetworkClient object.
     */
    public NetworkClient(LocalSocket socket, Parameters parameters) throws IOException {
        mSocket = new Socket(socket);
        mParameters = Objects.requireNonNull(parameters);
    }

    public void addListener(Listener listener) {
        mListeners.add(Objects.requireNonNull(listener));
    }

    /**
     * Starts client interaction on the executor.
     */
    public void start() {
        mExecutor.submit(this::interact);
    }

    /** Shuts the executor service down, interrupting the interaction. */
    public void shutdown() {
        mExecutor.shutdownNow();
    }

    /**
     * When the peer releases its context under protocol version 2, the session loop is stopped.
     */
    @Override
    public void onScardReleaseContext() {
        shutdown();
    }

    private static String startLabel() {
        return ">disconnect";
    }
    private static String endLabel() {
        return "<disconnect";
    }

    /**
     * Runs once the interaction ends, whether normally, on peer close or on error, and notifies
     * listeners last after the socket is closed.
     */
    public final void disconnect() {
        Logger.v(this.getClass().getName(), NetworkClient::startLabel);

        // Local shutdown
        shutdown();

        // Releasing the message dispatcher
        if (null != mMessageDispatcher)
            mMessageDispatcher.close();

        try {
            try {
                // Input is shut down before closing so a blocked read on the socket returns; close
                // still runs if this throws.
                mSocket.socket.shutdownInput();
            } finally {
                mSocket.close();
            }
        } catch (IOException e) {
            Logger.w(this.getClass().getName(), e::getMessage);
        }

        for (Listener listener : mListeners) {
            listener.onClientDisconnected(this);
        }
        Logger.v(this.getClass().getName(), NetworkClient::endLabel);
    }

    @WorkerThread
    public final void interact() {
        Thread.currentThread().setName(
                this.getClass().getName() + " " + Thread.currentThread().getName());

        try {
            // Listeners are told about the connection before the version handshake, so they are
            // notified even if it fails.
            for (Listener listener : mListeners) {
                listener.onClientConnected(this);
            }
            int protocolVersion = matchProtocolVersion();
            switch (protocolVersion) {
                case 1: {
                    mMessageDispatcher = new Version1MessageDispatcher(mSocket, mParameters);
                    break;
                }
                case 2: {
                    Version2MessageDispatcher version2MessageDispatcher =
                            new Version2MessageDispatcher(mSocket, mParameters);
                    mMessageDispatcher = version2MessageDispatcher;
                    // Only version 2 reports context release, so only it gets this client as a
                    // listener.
                    version2MessageDispatcher.addListener(this);
                    break;
                }
                default: throw new RuntimeException("Unsupported protocol version: "
                        + protocolVersion);
            }

            // Each dispatch handles one message; the loop stops on interruption or when dispatch
            // throws.
            while (!Thread.currentThread().isInterrupted()) {
                mMessageDispatcher.dispatch();
            }
        } catch (ConnectionClosedException e) {
            Logger.i(this.getClass().getName(), e::getMessage);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            disconnect();
        }
    }

    /**
     * Handshake: read a 4-byte socket type that must be 0, then a 4-byte length and that many
     * protobuf bytes holding the client version; reply with a 4-byte length and the chosen
     * version.
     */
    public final int matchProtocolVersion() throws IOException, UnsupportedMessageException {
        /* Socket type is received to check value as the same with client side. */
        ByteBuffer buf = ByteBuffer.allocate(Integer.BYTES);
        mSocket.input.readData(buf);
        int socketType = buf.getInt(0);
        if (socketType != 0) {
            throw new UnsupportedMessageException("Unsupported socket type: " + socketType);
        }

        /* Read the protocol version requested by the client. */
        mSocket.input.readData(buf);
        int protoSize = buf.getInt(0);
        byte[] protoData = readData(protoSize);
        int clientVersion = PcscVersion.Version.parseFrom(protoData).getVersion();

        // Version 1 is kept if requested, any other request falls back to version 2
        int serverVersion = 2;
        int currProtoVer = (clientVersion == 1) ? 1 : serverVersion;

        // send current protocol version to client
        PcscVersion.Version version = PcscVersion.Version.newBuilder()
                .setVersion(currProtoVer)
                .build();
        // The reply length reuses the buffer and is written before the protobuf body, mirroring
        // the request framing.
        buf.putInt(0, version.getSerializedSize());
        mSocket.output.write(buf.array());
        version.writeTo(mSocket.output);

        return currProtoVer;
    }

    /**
     * Reads exactly length bytes in 8192-byte portions so memory grows only with data actually
     * received; zero returns an empty array.
     */
    private byte[] readData(int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid data length: " + length);
        }
        final int chunkSize = 8192;
        ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(length, chunkSize));
        int remaining = length;
        while (remaining > 0) {
            ByteBuffer chunk = ByteBuffer.allocate(Math.min(remaining, chunkSize));
            mSocket.input.readData(chunk);
            data.write(chunk.array(), 0, chunk.capacity());
            remaining -= chunk.capacity();
        }
        return data.toByteArray();
    }

    /**
     * Get connect for the NetworkClient.
     * Further connection can be used to send data/events to remote side.
     * @return current socket connection
     */
    public Socket getSocket() {
        return mSocket;
    }
}

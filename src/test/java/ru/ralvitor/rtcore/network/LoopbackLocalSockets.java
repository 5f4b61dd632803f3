/*
 * TEST STAND-IN for Android's local (AF_UNIX) sockets. Under Robolectric LocalSocket and
 * LocalServerSocket reach native code that is not there, so these shadows carry them over TCP on
 * the loopback interface: a server socket name maps to a loopback port for the life of the test JVM.
 */
package ru.ralvitor.rtcore.network;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds two Robolectric shadows and the name-to-port table they share. A server registers its name
 * when it is constructed and removes it on close, and a client looks the name up on connect. So
 * the server must exist before any client connects.
 */
public final class LoopbackLocalSockets {
    /**
     * Static, so a single table serves every shadow in the JVM, and it is a concurrent map so
     * several threads can register and look up at once. A second server with the same name
     * overwrites the first server's port, and closing either of them removes the entry.
     */
    static final Map<String, Integer> PORTS = new ConcurrentHashMap<>();

    private LoopbackLocalSockets() {
    }

    @Implements(LocalServerSocket.class)
    public static class ShadowLocalServerSocket {
        /**
         * Kept for getLocalSocketAddress and for removing this server's entry from PORTS on close.
         */
        private String name;
        private ServerSocket server;

        @Implementation
        protected void __constructor__(String name) throws IOException {
            this.name = name;
            // Port 0 lets the OS pick a free port; the socket is bound to the loopback address
            // only, with a backlog of 50.
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            PORTS.put(name, server.getLocalPort());
        }

        @Implementation
        protected LocalSocket accept() throws IOException {
            // Blocks until a client connects, then wraps the TCP socket in a fresh LocalSocket.
            // Its shadow gets the socket directly because the shadowed constructor sets nothing.
            // Shadow.extract works only when ShadowLocalSocket is listed in the test's @Config
            // shadows.
            Socket socket = server.accept();
            LocalSocket localSocket = new LocalSocket();
            ((ShadowLocalSocket) Shadow.extract(localSocket)).socket = socket;
            return localSocket;
        }

        @Implementation
        protected LocalSocketAddress getLocalSocketAddress() {
            return new LocalSocketAddress(name);
        }

        @Implementation
        protected FileDescriptor getFileDescriptor() {
            // Returns a fresh FileDescriptor that is not tied to the TCP server socket.
            return new FileDescriptor();
        }

        @Implementation
        protected void close() throws IOException {
            // The name is removed before the socket closes, so a later connect fails with the
            // IOException in connect rather than with a refused TCP connection.
            PORTS.remove(name);
            server.close();
        }
    }

    @Implements(LocalSocket.class)
    public static class ShadowLocalSocket {
        private Socket socket;

        /**
         * Does nothing: socket stays null until connect or the server's accept sets it.
         */
        @Implementation
        protected void __constructor__(int sockType) {
        }

        @Implementation
        protected void connect(LocalSocketAddress endpoint) throws IOException {
            // An unknown name throws IOException; no TCP connection is attempted.
            Integer port = PORTS.get(endpoint.getName());
            if (port == null) {
                throw new IOException("No local server socket " + endpoint.getName());
            }
            socket = new Socket(InetAddress.getLoopbackAddress(), port);
        }

        @Implementation
        protected void setSoTimeout(int millis) throws IOException {
            socket.setSoTimeout(millis);
        }

        @Implementation
        protected boolean isConnected() {
            // Returns false until connect or accept has set socket.
            return socket != null && socket.isConnected();
        }

        @Implementation
        protected InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        @Implementation
        protected OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Implementation
        protected void shutdownInput() throws IOException {
            socket.shutdownInput();
        }

        @Implementation
        protected void shutdownOutput() throws IOException {
            socket.shutdownOutput();
        }

        @Implementation
        protected FileDescriptor getFileDescriptor() {
            return new FileDescriptor();
        }

        @Implementation
        protected void close() throws IOException {
            // The null check lets a LocalSocket that never connected be closed without error.
            if (socket != null) {
                socket.close();
            }
        }

        @Implementation
        public String toString() {
            // Before connect, socket is null, and string concatenation prints it as "null".
            return "LocalSocket over " + socket;
        }
    }
}

/*
 * Runs a local socket server whose name includes the process id, accepts clients on a pooled
 * thread and wraps each in a NetworkClient that reports back through the NetworkClient.Listener
 * callbacks. The constructor binds the socket and then starts two pool tasks: the notification
 * loop and the accept loop. Client callbacks from many threads are handed one by one to a single
 * notifier thread, so Listener methods never run concurrently. The monitor of mNetworkClients ties
 * the client set to the executor's shutdown state, so no notification is queued once close has
 * begun. close stops the pool, shuts down and closes the server socket, then shuts down every
 * remaining client.
 */
package ru.ralvitor.rtcore.network;

import android.content.Context;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;

import ru.ralvitor.rtcore.network.api.Parameters;
import ru.ralvitor.rtcore.utils.ContextCloseable;
import ru.ralvitor.shared.utility.FeaturesKt;
import ru.ralvitor.shared.utility.Logger;

/**
 * Отвечает за работу с сокетом.
 * Создает и запускает сокет и ожидает подключения клиентов на него.
 * При установке соединения создает сущность NetworkClient, работающую с каждым клиентом в отдельности,
 * и хранит все созданные сущности для дальнейшей работы с ними.
 * Также оповещает об установленном подключении и отключении последнего клиента,
 * через интерфейс Listener, реализованный теми сущностями, которые заинтересованы в этом.
 * Через интерфейс ContextCloseable позволяет корректно завершить свою работу.
 */
public class NetworkServer implements NetworkClient.Listener, ContextCloseable {

    /**
     * Операции с Listener выполняются в несколько потоков (в onClientConnected/onClientDisconnected) поэтому
     * для него используется thread-safe контенер.
     */
    public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Используется для отправки уведомлений последовательно в одном потоке.
     */
    public static class Notificator {

        /**
         * A SynchronousQueue has no capacity, so put blocks the calling client thread until the
         * notifier thread takes the notification; notifications are delivered in the order they
         * are handed off.
         */
        public final BlockingQueue<Notification> mNotifications = new SynchronousQueue<>();

        private Notificator() {}

        @FunctionalInterface
        public interface Notification {
            void send();
        }

        /**
         * If the caller is interrupted while waiting, the notification is dropped and the
         * interrupt flag is set again so the caller can still see it.
         */
        public void putNotification(Notification notification) {
            try {
                mNotifications.put(notification);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }

        @WorkerThread
        public void sendNotifications() {
            Thread.currentThread().setName(NetworkServer.Notificator.class.getName() + " " +
                    Thread.currentThread().getName());
            // The loop ends when shutdownNow interrupts this pool thread; the catch sets the flag
            // again so the loop condition sees it and exits.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    mNotifications.take().send();
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public final Notificator mNotificator = new Notificator();

    @WorkerThread
    public interface Listener {
        void onClientConnected();

        void onLastClientDisconnected();
    }

    public final static String SOCKET_ADDRESS;

    static {
        // API level 28
        FeaturesKt.isAndroidAtLeast(Build.VERSION_CODES.P);
        // Because the process id is part of the address, each process binds its own name and does
        // not clash with another instance of the server.
        SOCKET_ADDRESS = "ru.ralvitor.rtcore.socket." + Process.myPid();
    }

    public final LocalServerSocket mServer;
    /**
     * Besides guarding the set itself, this object's monitor is the lock that close and both
     * client callbacks share.
     */
    public final Set<NetworkClient> mNetworkClients =
            Collections.synchronizedSet(new HashSet<>());
    public final Parameters mParameters;

    public final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Any failure to create or bind the socket is thrown as an unchecked RuntimeException. The two
     * tasks are submitted only after mServer is assigned, because the accept loop uses it.
     */
    public NetworkServer(Parameters parameters) {
        mParameters = Objects.requireNonNull(parameters);
        try {
            mServer = new LocalServerSocket(SOCKET_ADDRESS);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        mExecutor.submit(mNotificator::sendNotifications);
        mExecutor.submit(this::acceptConnections);
    }

    @WorkerThread
    public final void acceptConnections() {
        Thread.currentThread().setName(this.getClass().getName() + " " +
                Thread.currentThread().getName());
        // accept blocks. When close shuts down the descriptor, accept fails with an IOException,
        // which is logged. The loop then exits because shutdownNow has already set the interrupt
        // flag.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                LocalSocket socket = mServer.accept();
                Logger.v(this.getClass().getName(), () ->
                        "new client accepted, socket: " + socket);
                NetworkClient client = new NetworkClient(socket, mParameters);
                // The server registers as listener and adds the client to the set before start. A
                // later disconnect can then remove the client, and the empty-set check stays
                // correct.
                client.addListener(this);
                mNetworkClients.add(client);
                client.start();
            } catch (IOException e) {
                Logger.i(this.getClass().getName(), e::getMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addListener(Listener listener) {
        mListeners.add(Objects.requireNonNull(listener));
    }

    @Override
    public void close(@NonNull Context context) {
        try {
            // Calling shutdownNow under the same lock as the callbacks means each callback either
            // finishes queuing its notification before shutdown or sees isShutdown and queues
            // nothing.
            synchronized (mNetworkClients) {
                mExecutor.shutdownNow();
            }
            // Shutting down the descriptor is what makes the blocked accept call return in the
            // accept thread.
            Os.shutdown(mServer.getFileDescriptor(), OsConstants.SHUT_RDWR);
            mServer.close();
            // A copy is iterated, so the loop does not depend on the set staying unchanged while
            // clients are being shut down.
            for (NetworkClient networkClient : new ArrayList<>(mNetworkClients)) {
                networkClient.shutdown();
            }
        } catch (IOException | ErrnoException e) {
            Logger.w(this.getClass().getName(), e::getMessage);
        }
    }

    /**
     * Создает отключенный сокет и соединяет его с локальным сервером.
     * @return файловый дескриптор созданного соединенного сокета.
     */
    public ParcelFileDescriptor makeNewConnectedSocketFd() throws IOException {
        // This connects to this server's own address, so the accept loop treats it as a new
        // client. The LocalSocket is closed when the try block ends, but the duplicated descriptor
        // keeps the connection open, and the caller owns it.
        try (LocalSocket socket = new LocalSocket()) {
            socket.connect(mServer.getLocalSocketAddress());
            return ParcelFileDescriptor.dup(socket.getFileDescriptor());
        }
    }

    @Override
    @WorkerThread
    public void onClientConnected(NetworkClient client) {
        synchronized (mNetworkClients) {
            // Once close has started, connections are no longer announced.
            if (mExecutor.isShutdown()) return;
            mNotificator.putNotification(() -> {
                Logger.v(this.getClass().getName(),
                        () -> "client connected, socket: " + client.getSocket().socket);
                for (Listener listener : mListeners) {
                    listener.onClientConnected();
                }
            });
        }
    }

    @Override
    @WorkerThread
    public void onClientDisconnected(NetworkClient client) {
        Logger.v(this.getClass().getName(), () -> "client disconnected, socket: " +
                client.getSocket().socket);
        synchronized (mNetworkClients) {
            // The notice is sent only if the client was actually in the set, so a repeated
            // disconnect report cannot announce twice. With two clients, the first disconnect
            // leaves one entry and sends nothing; the second empties the set and notifies
            // listeners.
            if (mNetworkClients.remove(client) && mNetworkClients.isEmpty()
                    && !mExecutor.isShutdown()) {
                mNotificator.putNotification(() -> {
                    Logger.v(this.getClass().getName(),
                            () -> "it was last client, socket: " + client.getSocket().socket);
                    for (Listener listener : mListeners) {
                        listener.onLastClientDisconnected();
                    }
                });
            }
        }
    }
}

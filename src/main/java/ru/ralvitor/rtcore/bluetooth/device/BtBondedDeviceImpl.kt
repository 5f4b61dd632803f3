/*
 * Keeps one RFCOMM link to a paired token and carries request–reply exchanges over it. initialize
 * starts a connector thread that retries until a socket is installed, then tells the listeners.
 * dropConnection, close and breakConnectionAndBeginReestablishing tear down the socket and stop
 * the connector. transmit frames a command with a running packet number, writes it, and reads
 * frames until a reply other than WAIT_PACKET arrives. The fields socket, connector and closed are
 * guarded by lock, while whole exchanges are serialized on the object itself.
 */
package ru.ralvitor.rtcore.bluetooth.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import ru.ralvitor.rtcore.bluetooth.device.exception.BtException
import ru.ralvitor.shared.utility.Logger

/**
 * A paired token reached over an RFCOMM (serial port profile) socket. A background thread connects
 * and retries every [RECONNECT_DELAY_MILLIS] until it succeeds or the device is closed; commands go
 * out as [Message] frames numbered one after another.
 */
@SuppressLint("MissingPermission")
internal class BtBondedDeviceImpl(override val bluetoothDevice: BluetoothDevice) : BtBondedDevice {
    /**
     * A copy-on-write set, so the connector thread can iterate while another thread adds; a
     * listener added twice is notified once.
     */
    private val listeners = CopyOnWriteArraySet<BtBondedDevice.Listener>()
    /**
     * Guards socket, connector and closed. It is held only briefly, so connect and reads run
     * outside it and transmit never holds it while waiting for the token.
     */
    private val lock = Object()
    private var socket: BluetoothSocket? = null
    private var connector: Thread? = null
    private var closed = false
    /**
     * Advanced once per transmit under synchronized(this); Short arithmetic wraps, so 32767 is
     * followed by -32768.
     */
    private var packetNumber: Short = 0

    override fun addListener(listener: BtBondedDevice.Listener) {
        listeners.add(listener)
    }

    override fun initialize() {
        synchronized(lock) {
            // After close, or while a connector is already running, this does nothing; that is
            // what keeps breakConnectionAndBeginReestablishing from starting a second thread.
            if (closed || connector != null) return
            connector = Thread({ connect() }, "BtBondedDevice ${bluetoothDevice.address}").apply { start() }
        }
    }

    private fun connect() {
        while (!Thread.currentThread().isInterrupted) {
            try {
                val newSocket = bluetoothDevice.createRfcommSocketToServiceRecord(SPP_UUID)
                try {
                    newSocket.connect()
                } catch (e: IOException) {
                    // A failure while closing is ignored, so the original connect error is the one
                    // logged and retried.
                    runCatching { newSocket.close() }
                    throw e
                }
                synchronized(lock) {
                    // The blocking connect ran without the lock, and close or dropConnection may
                    // have cleared connector meanwhile. A socket that arrives late is then closed,
                    // not installed. For example, close() during connect leaves closed true, and
                    // the fresh socket is discarded.
                    if (closed || connector !== Thread.currentThread()) {
                        newSocket.close()
                        return
                    }
                    socket = newSocket
                    // Clearing connector lets a later initialize start a new thread.
                    connector = null
                }
                // Listeners are notified outside the lock, so one that calls back into this object
                // does not deadlock.
                listeners.forEach { it.onBondedDeviceConnected(this) }
                return
            } catch (e: IOException) {
                Logger.d(BtBondedDeviceImpl::class.qualifiedName, e) { "Cannot connect ${bluetoothDevice.address}" }
                try {
                    // An interrupt from dropConnection during this pause ends the thread;
                    // otherwise it waits three seconds and the loop tries again.
                    Thread.sleep(RECONNECT_DELAY_MILLIS)
                } catch (e: InterruptedException) {
                    return
                }
            }
        }
    }

    /** Closes the socket; true if there was one, i.e. the device was connected. */
    private fun dropConnection(): Boolean {
        synchronized(lock) {
            // The interrupt only ends the pause between attempts; a connect already blocking goes
            // on, and the check in connect discards its socket.
            connector?.interrupt()
            connector = null
            // Returns false while merely connecting, so no disconnect is reported for a link that
            // was never reported connected.
            val old = socket ?: return false
            socket = null
            runCatching { old.close() }
            return true
        }
    }

    override fun close() {
        // Set before dropping, so a connector that finishes at the same moment sees closed and
        // discards its socket.
        synchronized(lock) { closed = true }
        if (dropConnection()) {
            listeners.forEach { it.onBondedDeviceDisconnected(this) }
        }
    }

    override fun breakConnectionAndBeginReestablishing() {
        if (dropConnection()) {
            listeners.forEach { it.onBondedDeviceDisconnected(this) }
        }
        initialize()
    }

    @Throws(BtException::class)
    override fun transmit(command: ByteBuffer): ByteBuffer {
      // Serializes whole exchanges so two callers' frames and replies cannot interleave on the one
      // socket.
      synchronized(this) {
        val socket = synchronized(lock) { socket } ?: throw BtException("Not connected")
        try {
            // Post-increment: the first request carries packet number 0.
            val request = Message.makeCommandMessage(Header.Pid.APDU, command, packetNumber++)
            val frame = request.buffer
            socket.outputStream.write(frame.array(), 0, frame.limit())
            socket.outputStream.flush()

            // Bytes are gathered until a whole frame (':' ... 0x0A) is there; a WAIT_PACKET reply
            // only says the token is busy, the answer follows in a later frame.
            var received = ByteBuffer.allocate(MAX_FRAME_SIZE)
            val chunk = ByteArray(READ_CHUNK_SIZE)
            while (true) {
                val count = socket.inputStream.read(chunk)
                // A read of -1 means the stream ended, so the exchange fails rather than waiting
                // for a reply.
                if (count < 0) throw BtException("Connection closed")
                received.put(chunk, 0, count)
                while (true) {
                    val rest = ByteBuffer.allocate(MAX_FRAME_SIZE)
                    // Null means no complete frame yet, so the outer loop reads more. Otherwise
                    // received is replaced by rest, the buffer checkStartEnd was given besides the
                    // frame, and the inner loop looks at it again, so several frames from one read
                    // are handled in turn.
                    val frameBytes = Message.checkStartEnd(received, rest) ?: break
                    received = rest
                    // The reply is built against the request, then its CRC and return code are
                    // checked before its payload is used.
                    val reply = Message.makeReplyMessage(frameBytes, request)
                    reply.checkCrc32()
                    reply.checkRet()
                    if (!reply.isWaitPacket) return reply.command
                }
            }
        } catch (e: IOException) {
            // I/O errors from write, flush or read reach the caller as BtException.
            throw BtException(e)
        }
      }
    }

    private companion object {
        /** Serial port profile. */
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        /**
         * Pause between connection attempts, three seconds.
         */
        const val RECONNECT_DELAY_MILLIS = 3000L
        const val READ_CHUNK_SIZE = 1024
        /**
         * 2 * (16 + 32767) + 2 = 65568 bytes, the size of each receive buffer.
         */
        const val MAX_FRAME_SIZE = 2 * (Header.SIZE + Short.MAX_VALUE) + 2
    }
}

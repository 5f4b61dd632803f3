/*
 * Reads exact-length messages from a socket stream into array-backed ByteBuffers.
 */
package ru.ralvitor.rtcore.network

import java.io.InputStream
import java.nio.ByteBuffer
import ru.ralvitor.rtcore.exception.ConnectionClosedException

internal class SocketReader(private val input: InputStream) {
    fun readData(buffer: ByteBuffer) {
        var offset = 0
        // Loops because read may return fewer bytes than asked; fills indices 0 until limit
        // regardless of position, and end of stream throws ConnectionClosedException.
        while (offset != buffer.limit()) {
            val num = input.read(buffer.array(), offset, buffer.limit() - offset)
            if (num == -1) {
                throw ConnectionClosedException("Connection closed while read")
            }
            offset += num
        }
    }
}

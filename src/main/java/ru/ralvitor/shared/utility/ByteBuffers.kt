/*
 * Extensions that read ByteBuffers without moving their position, plus unsigned reads and a CRC.
 */
package ru.ralvitor.shared.utility

import java.nio.ByteBuffer

/** Copy of the bytes from position to limit; the buffer's position is left as it is. */
fun ByteBuffer.asArray(): ByteArray {
    val bytes = ByteArray(remaining())
    // duplicate shares the bytes but has its own position, so only the copy advances.
    duplicate().get(bytes)
    return bytes
}

/** Read-only view of the same content with its position at 0. */
fun ByteBuffer.asROBufferResetPosition(): ByteBuffer = asReadOnlyBuffer().apply { position(0) }

fun ByteBuffer.getUByte(): UByte = get().toUByte()

/**
 * The two bytes are combined in the buffer's byte order, which is big-endian unless it was
 * changed.
 */
fun ByteBuffer.getUShort(): UShort = getShort().toUShort()

/**
 * CRC-16/X-25 (ISO/IEC 13239: reflected polynomial 0x1021, initial value and final XOR 0xFFFF) of
 * the bytes from 0 to limit, read by absolute index.
 */
fun ByteBuffer.crc16x25(): Short {
    var crc = 0xFFFF
    for (i in 0 until limit()) {
        crc = crc xor (get(i).toInt() and 0xFF)
        repeat(8) {
            // An empty buffer gives 0xFFFF xor 0xFFFF = 0, and the ASCII bytes 123456789 give the
            // check value 0x906E.
            crc = if (crc and 1 != 0) (crc ushr 1) xor 0x8408 else crc ushr 1
        }
    }
    return (crc xor 0xFFFF).toShort()
}

/*
 * Upper-case hex text of byte arrays, buffers and shorts.
 */
package ru.ralvitor.shared.utility

import java.nio.ByteBuffer

/** Hex digits of the bytes, two per byte, upper case, no separators. */
fun ByteArray.asHex(): String = joinToString("") { String.format("%02X", it) }

/** Hex of the bytes from position to limit; the buffer's position is left as it is. */
fun ByteBuffer.asHex(): String {
    val bytes = ByteArray(remaining())
    duplicate().get(bytes)
    return bytes.asHex()
}

/**
 * The mask keeps a negative short from widening to eight digits: (-1).toShort() gives FFFF.
 */
fun Short.asHex(): String = String.format("%04X", this.toInt() and 0xFFFF)

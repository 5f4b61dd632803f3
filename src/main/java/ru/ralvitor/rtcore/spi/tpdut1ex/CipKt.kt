@file:JvmName("CipKt")

package ru.ralvitor.rtcore.spi.tpdut1ex

import java.nio.ByteBuffer

import ru.ralvitor.shared.utility.getUByte

const val MAX_CIP_SIZE = 64
const val SPI_PHYSICAL_LAYER_ID = 1
const val I2C_PHYSICAL_LAYER_ID = 2
val ISSUER_ID_LENGTHS = intArrayOf(3, 4)
const val HISTORICAL_BYTES_MAX_LENGTH = 32

/**
 * A zero length byte yields an empty array; lengths are unsigned, so 0xFF means 255.
 */
fun ByteBuffer.getLengthPrecededByteArray(): ByteArray {
    val bytes = ByteArray(getUByte().toInt())
    get(bytes)
    return bytes
}

// Returns a view of the preceded data alone and moves this buffer past it
fun ByteBuffer.sliceSkipLengthPreceded(): ByteBuffer {
    val size = getUByte().toInt()
    val result = slice().apply { limit(size) }
    position(position() + size)
    return result
}

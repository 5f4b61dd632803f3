@file:JvmName("TpduT1ExImplKt")

package ru.ralvitor.rtcore.spi.tpdut1ex

import java.nio.ByteBuffer

import ru.ralvitor.rtcore.usb.ccid.tpdut1.ITpduT1.ISBlockType
import ru.ralvitor.rtcore.usb.ccid.tpdut1.ITpduT1.SBlockType
import ru.ralvitor.shared.utility.asHex
import ru.ralvitor.shared.utility.crc16x25

/**
 * Prologue is NAD, PCB and a two-byte big-endian length.
 */
const val PROLOGUE_LENGTH = 4

/**
 * In an S-block PCB this bit marks a response rather than a request.
 */
const val PCB_RESPONSE_BIT_MASK: Byte = 0x20

const val DEFAULT_NAD: Byte = 0x21

/**
 * The two-byte length field could encode more, but info is capped at this size.
 */
const val MAX_INFORMATION_LENGTH = 4089

const val MAX_CIP_RESPONSE_LENGTH = 64

/**
 * Checks whether the CRC16 attached to the buffer is valid. Please note that this method does not
 * change buffer's position, but it changes buffer's limit. However, the limit is restored back
 * before returning from the method.
 */
internal fun ByteBuffer.checkCrc16() {
    val originalCrc16 = getShort(limit() - Short.SIZE_BYTES)
    // The CRC is computed over everything up to the last two bytes, then the limit is put back so
    // the caller's view is unchanged.
    limit(limit() - Short.SIZE_BYTES)
    val calculatedCrc16 = crc16x25()
    limit(limit() + Short.SIZE_BYTES)

    check(originalCrc16 == calculatedCrc16) {
        "Original CRC16 ${originalCrc16.asHex()} is not equal to calculated ${calculatedCrc16.asHex()}, buffer: " +
                asHex()
    }
}

/**
 * Appends an auto-calculated CRC16 to the end of the buffer. This method changes buffer's position
 * to the end of the just appended CRC16.
 *
 * @throws IllegalStateException in case there is no space to write the CRC16 to the buffer
 */
fun ByteBuffer.putCrc16(): ByteBuffer {
    check(limit() - position() >= Short.SIZE_BYTES) {
        "No space to put CRC16: position ${position()} with limit ${limit()}"
    }
    // Hiding the trailing CRC slot keeps it out of the checksum; the bytes already written before
    // the position are what get summed.
    limit(limit() - Short.SIZE_BYTES)
    val crc16 = crc16x25()
    limit(limit() + Short.SIZE_BYTES)
    return putShort(crc16)
}

/** Checks the S-block information length for known S-block types and throws for unknown types */
internal fun checkInformationLength(type: ISBlockType, info: ByteArray, responseBit: Boolean) {
    when (type) {
        is SBlockType -> when (type) {
            SBlockType.RESYNCH, SBlockType.ABORT -> require(info.isEmpty()) {
                "Info in S-block of type $type shall be 0 byte long, but is: ${info.size}"
            }
            SBlockType.WTX -> require(info.size == 1) {
                "Info in S-block of type $type shall be 1 byte long, but is: ${info.size}"
            }
            // IFS info may be one or two bytes long.
            SBlockType.IFS -> require(info.size == 1 || info.size == 2) {
                "Info in S-block of type $type shall be 1 or 2 byte long, but is: ${info.size}"
            }
        }
        is SBlockTypeEx -> when (type) {
            SBlockTypeEx.RELEASE, SBlockTypeEx.SWR -> require(info.isEmpty()) {
                "Info in S-block of type $type shall be 0 byte long, but is: ${info.size}"
            }
            // A CIP request carries no data while its response must carry 1 to 64 bytes.
            SBlockTypeEx.CIP -> if (responseBit) {
                require(info.isNotEmpty() && info.size <= MAX_CIP_RESPONSE_LENGTH) {
                    "Info in S-block of type $type response shall be up to $MAX_CIP_RESPONSE_LENGTH byte long and not" +
                            " empty, but is: ${info.size}"
                }
            } else {
                require(info.isEmpty()) {
                    "Info in S-block of type $type request shall be 0 byte long, but is: ${info.size}"
                }
            }
        }
        else -> error("Unknown S-block type: $type")
    }
}

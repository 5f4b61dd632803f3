/*
 * Turns a CIP byte structure into value objects. The bytes are read in a fixed order: protocol
 * version, a length-prefixed issuer ID, the physical layer ID, a length-prefixed physical layer
 * block, a length-prefixed data link block and length-prefixed historical bytes. Each block goes
 * to its nested parser as a slice limited to its declared length. The outer read then resumes
 * right after that block. A check that fails throws IllegalArgumentException. Bytes after the
 * historical bytes are ignored.
 */
package ru.ralvitor.rtcore.spi.tpdut1ex

import java.nio.ByteBuffer

import ru.ralvitor.shared.utility.asHex
import ru.ralvitor.shared.utility.asROBufferResetPosition
import ru.ralvitor.shared.utility.getUByte
import ru.ralvitor.shared.utility.getUShort

class Cip(
    val protocolVersion: Int,
    val issuerId: ByteArray,
    val physicalLayerId: Int,
    val physicalLayerParams: PhysicalLayerParameters,
    val dataLayerParams: DataLinkLayerParameters,
    val historicalBytes: ByteArray
) {

    companion object {
        fun parse(buffer: ByteBuffer): Cip {
            val buf = buffer.asROBufferResetPosition()
            // The limit covers all remaining input, checked before any field is read. So 64 bytes
            // are accepted and 65 are rejected at once.
            require(buf.remaining() <= MAX_CIP_SIZE) { "CIP cannot be greater than $MAX_CIP_SIZE, got ${buf.remaining()}" }

            val protocolVersion = buf.getUByte().toInt()
            // One unsigned length byte, then that many bytes. For example, 03 AA BB CC gives a
            // 3-byte ID, and only 3 or 4 bytes pass the check.
            val issuerId = buf.getLengthPrecededByteArray()
            require(issuerId.size in ISSUER_ID_LENGTHS) {
                "Issuer ID size is ${issuerId.size}, but can be ${ISSUER_ID_LENGTHS.joinToString()}"
            }
            val physicalLayerId = buf.getUByte().toInt()
            require(physicalLayerId == SPI_PHYSICAL_LAYER_ID) {
                "Only SPI can be the Physical Layer, got layer ID: $physicalLayerId"
            }
            // Because the slice is limited to the declared length, a block shorter than the nested
            // layout fails inside that parser. Longer blocks are skipped whole, so the next field
            // still lines up.
            val physicalLayerParams = PhysicalLayerParameters.parse(buf.sliceSkipLengthPreceded())
            val dataLayerParams = DataLinkLayerParameters.parse(buf.sliceSkipLengthPreceded())
            val historicalBytes = buf.getLengthPrecededByteArray()
            require(historicalBytes.size <= HISTORICAL_BYTES_MAX_LENGTH) {
                "Historical bytes cannot be longer than $HISTORICAL_BYTES_MAX_LENGTH, got ${historicalBytes.size}"
            }
            return Cip(
                protocolVersion,
                issuerId,
                physicalLayerId,
                physicalLayerParams,
                dataLayerParams,
                historicalBytes
            )
        }
    }

    /**
     * Arrays are shown as hex, and line separators split the nested parameter groups onto their
     * own lines.
     */
    override fun toString(): String {
        return "${Cip::class.simpleName}(protocolVersion=$protocolVersion, issuerId=${issuerId.asHex()}, " +
                "physicalLayerId=$physicalLayerId, ${System.lineSeparator()}" +
                "physicalLayerParams=$physicalLayerParams, ${System.lineSeparator()}" +
                "dataLayerParams=$dataLayerParams, ${System.lineSeparator()}" +
                "historicalBytes=${historicalBytes.asHex()})"
    }

    class PhysicalLayerParameters(
        val configuration: Byte,
        val pwtMillis: Int,
        val mcfKHz: Int,
        val pstMillis: Int,
        val mpotMultiplier: Int,
        val segtMicros: Int,
        val seal: Int,
        val wutMicros: Int
    ) {
        override fun toString(): String {
            return "${PhysicalLayerParameters::class.simpleName}(configuration=$configuration, pwtMillis=$pwtMillis, " +
                    "mcfKHz=$mcfKHz, pstMillis=$pstMillis, mpotMultiplier=$mpotMultiplier, segtMicros=$segtMicros, " +
                    "seal=$seal, wutMicros=$wutMicros)"
        }

        companion object {
            /**
             * Reads a fixed 12-byte layout (1+1+2+1+1+2+2+2). Any bytes past that in the slice are
             * left unread.
             */
            fun parse(buffer: ByteBuffer): PhysicalLayerParameters {
                val buf = buffer.asROBufferResetPosition()
                // Kept as a raw signed byte, while the other fields are widened as unsigned
                // values.
                val configuration = buf.get()
                val pwtMillis = buf.getUByte().toInt()
                val mcfKHz = buf.getUShort().toInt()
                val pstMillis = buf.getUByte().toInt()
                val mpotMultiplier = buf.getUByte().toInt()
                val segtMicros = buf.getUShort().toInt()
                val seal = buf.getUShort().toInt()
                val wutMicros = buf.getUShort().toInt()
                return PhysicalLayerParameters(configuration, pwtMillis, mcfKHz, pstMillis,
                    mpotMultiplier, segtMicros, seal, wutMicros)
            }
        }
    }

    class DataLinkLayerParameters(
        val bwtMillis: Int,
        val ifsc: Int
    ) {
        override fun toString(): String {
            return "${DataLinkLayerParameters::class.simpleName}(bwtMillis=$bwtMillis, ifsc=$ifsc)"
        }

        companion object {
            /**
             * Reads two unsigned 16-bit fields, so the block needs at least 4 bytes.
             */
            fun parse(buffer: ByteBuffer): DataLinkLayerParameters {
                val buf = buffer.asROBufferResetPosition()
                val bwtMillis = buf.getUShort().toInt()
                val ifsc = buf.getUShort().toInt()
                return DataLinkLayerParameters(bwtMillis, ifsc)
            }
        }
    }

}

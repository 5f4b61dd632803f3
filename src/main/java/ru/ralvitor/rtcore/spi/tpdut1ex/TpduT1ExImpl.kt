/*
 * Builds and parses extended T=1 frames laid out as a NAD byte, a PCB byte, a two-byte information
 * length, the information bytes and a trailing CRC16, so the smallest frame is six bytes. The
 * companion factories write each frame into a fresh buffer and append the CRC. Parse checks the
 * CRC and the length before copying the information out. Both paths end in the private
 * constructor, which keeps its own buffer view for the absolute-index accessors and rejects
 * S-block responses whose information length does not suit their type.
 */
package ru.ralvitor.rtcore.spi.tpdut1ex

import java.nio.ByteBuffer
import kotlin.experimental.and

import ru.ralvitor.rtcore.usb.ccid.tpdut1.ITpduT1
import ru.ralvitor.rtcore.usb.ccid.tpdut1.ParametersT1
import ru.ralvitor.shared.utility.Utils
import ru.ralvitor.shared.utility.asROBufferResetPosition
import ru.ralvitor.shared.utility.getUShort

internal class TpduT1ExImpl private constructor(
    private val info: ByteArray,
    rawTpdu: ByteBuffer
) : TpduT1Ex {
    override fun getInfo(): ByteArray = info

    // All accessor methods do not change the buffer position, thanks to the absolute get methods
    private val roBuffer = rawTpdu.asROBufferResetPosition()

    init {
        // Only frames with the response bit 0x20 set are checked here, so a parsed S-block request
        // passes without a length check, while buildSBlock checks requests itself.
        if (type == ITpduT1.Type.S_BLOCK && (pcb and PCB_RESPONSE_BIT_MASK != 0x00.toByte())) {
            checkInformationLength(sBlockType, info, true)
        }
    }

    override fun getNad(): Byte =
        roBuffer[0]
    override fun getPcb(): Byte =
        roBuffer[1]

    override fun getLrc(): Byte =
        throw UnsupportedOperationException("LRC is not supported")

    override fun getCrc(): Short =
        roBuffer.getShort(roBuffer.limit() - 2)

    override fun getRawTpdu(): ByteBuffer =
        roBuffer.duplicate()

    override fun getSBlockType(): ITpduT1.ISBlockType
        {
            check(type == ITpduT1.Type.S_BLOCK) { "Wrong block type: $type"}
            // The low five bits of the PCB select the S-block type, and the standard types are
            // tried before the extended ones.
            val type = pcb and 0x1F
            return ITpduT1.SBlockType.values().firstOrNull { it.mValue == type }
                ?: SBlockTypeEx.values().firstOrNull { it.value == type }
                ?: error("Unknown S-block type: ${type.toUInt()}")
        }

    companion object {
        fun parse(tpdu: ByteBuffer): TpduT1Ex {
            val buffer = tpdu.asROBufferResetPosition()
            require(buffer.remaining() >= 6) {
                "Minimum TPDU length is 6, but has ${buffer.remaining()}"
            }
            buffer.checkCrc16()

            buffer.position(2)
            val length = buffer.getUShort().toInt()
            require(length <= MAX_INFORMATION_LENGTH) {
                "Length cannot be greater than $MAX_INFORMATION_LENGTH: $length"
            }

            // After the four-byte prologue, what is left must be exactly the information plus the
            // two CRC bytes; for a six-byte frame with length 0, two bytes remain, which matches 0
            // + 2.
            require(buffer.remaining() == length + 2) {
                "TPDU parsing error"
            }

            val info = ByteArray(length)
            buffer.get(info)

            return TpduT1ExImpl(info, buffer)
        }

        fun iBlock(info: ByteArray, sequenceNumber: Boolean, hasMoreData: Boolean): TpduT1Ex {
            require(info.size <= MAX_INFORMATION_LENGTH) {
                "Data cannot fit into T1Ex block, data size: ${info.size}"
            }
            val rawTpdu = ByteBuffer.allocate(PROLOGUE_LENGTH + info.size + 2)
                .put(DEFAULT_NAD)
                .put(ITpduT1.pcbIBlock(sequenceNumber, hasMoreData))
                .putShort(info.size.toShort())
                .put(info)
                .putCrc16()

            return TpduT1ExImpl(info, rawTpdu)
        }

        fun buildIBlocks(info: ByteArray, parametersT1: ParametersT1): List<TpduT1Ex> {
            val infoBlocks = Utils.splitByteArray(info, parametersT1.ifsc)

            val result = mutableListOf<TpduT1Ex>()
            infoBlocks.forEachIndexed { i, bytes ->
                val nextSequenceNumber = parametersT1.sequenceSupplier.nextT1SequenceNumber
                // Every chunk but the last announces more data; with three chunks the flags are
                // true, true, false.
                val hasMoreData = i != infoBlocks.size - 1
                result.add(TpduT1ExImpl.iBlock(bytes, nextSequenceNumber, hasMoreData))
            }
            return result
        }

        fun buildRBlock(
            expectedIBlockSequenceNumber: Boolean,
            type: ITpduT1.RBlockType
        ): TpduT1Ex {
            // An R-block carries no information, which gives the six-byte minimum frame that parse
            // accepts.
            val rawTpdu = ByteBuffer.allocate(PROLOGUE_LENGTH + 2)
                .put(DEFAULT_NAD)
                .put(ITpduT1.pcbRBlock(expectedIBlockSequenceNumber, type))
                .putShort(0)
                .putCrc16()

            return TpduT1ExImpl(ByteArray(0), rawTpdu)
        }

        fun buildSBlock(info: ByteArray, responseBit: Boolean, type: ITpduT1.ISBlockType): TpduT1Ex {
            checkInformationLength(type, info, responseBit)

            val rawTpdu = ByteBuffer.allocate(PROLOGUE_LENGTH + info.size + 2)
                .put(DEFAULT_NAD)
                .put(ITpduT1.pcbSBlock(responseBit, type))
                .putShort(info.size.toShort())
                .put(info)
                .putCrc16()

            return TpduT1ExImpl(info, rawTpdu)
        }

        fun nad() = DEFAULT_NAD
    }
}

/*
 * Carries APDUs over an SPI transport using T=1-style blocks. Each APDU is split into I-blocks,
 * and each block is sent with up to three attempts; the reply is then handled by its type.
 * Construction runs a RESYNCH and then an IFS exchange before any transmit. Host and card sequence
 * bits are shared state: the host bit toggles whenever the lambda given to ParametersT1 is called,
 * and the card bit is updated from each received I-block and checked against the next one. A WTX
 * request stores a multiplier that is passed to the next sendReceive only.
 */
package ru.ralvitor.rtcore.spi

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays

import ru.ralvitor.rtcore.reader.PhysicalReader
import ru.ralvitor.rtcore.reader.card.Apdu
import ru.ralvitor.rtcore.spi.device.SpiPhysicalTransport
import ru.ralvitor.rtcore.spi.tpdut1ex.Cip
import ru.ralvitor.rtcore.spi.tpdut1ex.SBlockTypeEx
import ru.ralvitor.rtcore.spi.tpdut1ex.TpduT1Ex
import ru.ralvitor.rtcore.usb.ccid.tpdut1.ITpduT1
import ru.ralvitor.rtcore.usb.ccid.tpdut1.ParametersT1
import ru.ralvitor.shared.utility.Logger
import ru.ralvitor.shared.utility.asHex
import ru.ralvitor.shared.utility.getUShort

internal class SpiTransmitter(private val spiTransport: SpiPhysicalTransport, ifsc: Int) :
    PhysicalReader.Transmitter, Closeable {

    private var t1HostSequenceNumber = false
    /**
     * The bit the card's next I-block must carry. It is checked in sendReceiveErrorFree and used
     * as the sequence bit of the acknowledgement and OTHER_ERROR R-blocks the host sends.
     */
    private var t1CardNextSequenceNumber = false
    /**
     * Rebuilt by setParametersT1 when the card sends an IFS request, so later buildIBlocks calls
     * use the card's new IFSC.
     */
    private var parametersT1 = ParametersT1({ getT1HostSequenceNumber() }, ifsc)
    private var bwtMultiplier = 1

    /**
     * RESYNCH must come first, then IFS negotiation; if either exchange fails, the exception
     * leaves the constructor.
     */
    init {
        resetSequenceNumberForCard()
        negotiateIfsd()
    }

    override fun close() {}

    // The multiplier applies to a single exchange only, so it is reset after being read
    private fun getBwtMultiplier(): Int = bwtMultiplier.also { bwtMultiplier = 1 }

    override fun transmit(apdu: Apdu): ByteBuffer {
        val apduResponse = ByteArrayOutputStream()
        // The response bytes of all blocks in the chain collect in one stream, which becomes the
        // returned buffer.
        for (block in TpduT1Ex.buildIBlocks(apdu, parametersT1)) {
            processBlock(block, apduResponse)
        }
        return ByteBuffer.wrap(apduResponse.toByteArray())
    }

    private fun processBlock(block: TpduT1Ex, apduResponse: ByteArrayOutputStream) {
        val errorFreeBlock = sendReceiveErrorFree(block)
        when (errorFreeBlock.type) {
            ITpduT1.Type.I_BLOCK -> {
                apduResponse.write(errorFreeBlock.info)
                // The next card I-block must carry the inverse bit: after receiving 0 the host
                // expects 1.
                t1CardNextSequenceNumber = !errorFreeBlock.sequenceNumberBit!!
                // When the more-data bit is set, the host acknowledges with the expected bit, and
                // the card's next chained I-block is appended by this recursive call.
                if (errorFreeBlock.hasMoreDataBit()!!) {
                    processBlock(
                        TpduT1Ex.buildRBlock(
                            ITpduT1.RBlockType.ACKNOWLEDGEMENT,
                            t1CardNextSequenceNumber
                        ), apduResponse
                    )
                }
            }
            ITpduT1.Type.R_BLOCK -> {
                val rBlockType = errorFreeBlock.rBlockType
                // A differing bit acknowledges the block just sent, so the next I-block of the
                // chain can go. An equal bit means the card wants that block sent again.
                if (errorFreeBlock.sequenceNumberBit != block.sequenceNumberBit) {
                    if (rBlockType != ITpduT1.RBlockType.ACKNOWLEDGEMENT) {
                        error("Received error-free R-block with unexpected type $rBlockType")
                    }

                    return
                }
                Logger.w(SpiTransmitter::class.qualifiedName) { "Received R-block indicating an error, block type: $rBlockType" }
                // Resends the same block; each send gets its own three-attempt limit inside
                // sendReceiveErrorFree.
                processBlock(block, apduResponse)
            }
            ITpduT1.Type.S_BLOCK -> {
                // S-blocks reaching this point must be requests from the card, never responses.
                if (errorFreeBlock.hasResponseBit()!!) {
                    error("Received unexpected S-block with response bit set")
                }

                val sBlockType = errorFreeBlock.sBlockType
                when (sBlockType) {
                    ITpduT1.SBlockType.IFS -> {
                        // The info is read as an unsigned big-endian 16-bit value, so bytes 01 00
                        // give an IFSC of 256. The same info is then echoed back in the response.
                        setParametersT1(
                            ByteBuffer.wrap(errorFreeBlock.info).getUShort().toInt()
                        )
                        processBlock(
                            TpduT1Ex.buildSBlock(sBlockType, errorFreeBlock.info, true),
                            apduResponse
                        )
                    }
                    ITpduT1.SBlockType.WTX -> {
                        // single() throws unless the info has exactly one byte; masking makes 0xFF
                        // read as 255. The value applies to the next sendReceive, which is the WTX
                        // response below.
                        bwtMultiplier = errorFreeBlock.info!!.single().toInt().and(0xFF)
                        processBlock(
                            TpduT1Ex.buildSBlock(sBlockType, errorFreeBlock.info, true),
                            apduResponse
                        )
                    }

                    // The abort is answered first, then the transmit fails with an exception.
                    ITpduT1.SBlockType.ABORT -> {
                        processBlock(
                            TpduT1Ex.buildSBlock(sBlockType, errorFreeBlock.info, true),
                            apduResponse
                        )
                        error("Received abort request")
                    }
                }
            }
            else -> error("Unexpected block type: ${errorFreeBlock.type}")
        }
    }

    // Returns the current host sequence number and toggles it for the next block
    private fun getT1HostSequenceNumber(): Boolean =
        t1HostSequenceNumber.also { t1HostSequenceNumber = !t1HostSequenceNumber }

    /**
     * Sends a host-initiated S-block request once, with no retries and no multiplier. The reply
     * must have the same S type and the response bit set.
     */
    private fun transmitSBlock(block: TpduT1Ex): TpduT1Ex {
        require(block.type == ITpduT1.Type.S_BLOCK) { "Wrong block type: $block" }
        Logger.v(SpiTransmitter::class.qualifiedName) { "Sending TpduT1Ex ${block.type} ${block.rawTpdu.asHex()}" }
        return parseTpduT1Ex(spiTransport.sendReceive(block.rawTpdu)).apply {
            check(sBlockType == block.sBlockType) {
                "Wrong S-block type: got $sBlockType, expected ${block.sBlockType}"
            }
            check(hasResponseBit() == true) {
                "Received S-block does not contain response bit"
            }
        }
    }

    private fun setParametersT1(ifsc: Int) {
        parametersT1 = ParametersT1({ getT1HostSequenceNumber() }, ifsc)
    }

    private fun resetSequenceNumberForCard() {
        transmitSBlock(TpduT1Ex.buildSBlock(ITpduT1.SBlockType.RESYNCH))
    }

    /**
     * Proposes an IFSD of 512, encoded as the bytes 02 00; the card must echo exactly those bytes.
     */
    private fun negotiateIfsd() {
        val info = ByteBuffer
            .allocate(UShort.SIZE_BYTES)
            .putShort(512.toShort())
            .array()
        val response = transmitSBlock(TpduT1Ex.buildSBlock(ITpduT1.SBlockType.IFS, info))
        check(Arrays.equals(response.info, info)) { "IFSD was not negotiated" }
    }

    /**
     * Sends a CIP S-block request and parses the info of the reply as a Cip structure.
     */
    fun readCip(): Cip {
        val request = TpduT1Ex.buildSBlock(SBlockTypeEx.CIP)
        val response = transmitSBlock(request)
        check(response.sBlockType == SBlockTypeEx.CIP) {
            "Wrong S-block type: ${response.sBlockType}"
        }
        val codedCip = response.info
        if (response.hasResponseBit() != true) error("S-block does not contain response bit")
        return parseCip(ByteBuffer.wrap(codedCip))
    }

    /**
     * Used for I-blocks, R-blocks and S-block responses only. A transport error, a parse error or
     * a wrong I-block bit counts as a failed attempt, and getNextErrorFreeBlock picks what to send
     * next.
     */
    private fun sendReceiveErrorFree(block: TpduT1Ex): TpduT1Ex {
        require(!(block.type == ITpduT1.Type.S_BLOCK && block.hasResponseBit() != true)) {
            "S-block request should not be processed with this method"
        }

        var errorFreeBlock = block
        for (attempt in 1..3) {
            Logger.v(SpiTransmitter::class.qualifiedName) {
                "Sending TpduT1Ex ${errorFreeBlock.type} ${errorFreeBlock.rawTpdu.asHex()}"
            }
            val receivedTpdu = try {
                // The multiplier is read and reset on every attempt, so a retry uses 1.
                spiTransport.sendReceive(errorFreeBlock.rawTpdu, getBwtMultiplier())
            } catch (ex: SpiSendReceiveException) {
                errorFreeBlock = getNextErrorFreeBlock(errorFreeBlock, attempt, ex)
                continue
            }

            val receivedBlock: TpduT1Ex
            try {
                receivedBlock = parseTpduT1Ex(receivedTpdu)
                if (receivedBlock.type == ITpduT1.Type.I_BLOCK) {
                    check(receivedBlock.sequenceNumberBit == t1CardNextSequenceNumber) {
                        "Received I-block with wrong sequence number bit: ${receivedBlock.sequenceNumberBit}"
                    }
                }
            } catch (ex: Exception) {
                errorFreeBlock = getNextErrorFreeBlock(errorFreeBlock, attempt, ex)
                continue
            }

            return receivedBlock
        }
        // Not reached: a third failure makes getNextErrorFreeBlock throw.
        error("This exception should never be thrown")
    }

    @Suppress("ThrowableNotThrown")
    private fun getNextErrorFreeBlock(
        previousBlock: TpduT1Ex,
        attemptNumber: Int,
        exception: Exception
    ): TpduT1Ex {
        Logger.w(SpiTransmitter::class.qualifiedName, exception) { "TpduT1Ex block transmit failed, attempt $attemptNumber" }
        // After the third failure, an IOException wraps the last cause.
        if (attemptNumber == 3) {
            throw IOException("TpduT1Ex block transmit attempts are expired", exception)
        }
        val nextBlock = when (previousBlock.type!!) {
            // After a failed I- or S-block, an OTHER_ERROR R-block with the expected card bit asks
            // the card to send its block again. A failed R-block is simply resent as it is.
            ITpduT1.Type.I_BLOCK, ITpduT1.Type.S_BLOCK -> {
                Logger.v(SpiTransmitter::class.qualifiedName) { "Asking to retransmit block" }
                TpduT1Ex.buildRBlock(
                    ITpduT1.RBlockType.OTHER_ERROR,
                    t1CardNextSequenceNumber
                )
            }
            ITpduT1.Type.R_BLOCK -> {
                previousBlock
            }
        }

        return nextBlock
    }
}

/**
 * Logs the raw buffer when parsing fails and rethrows the same exception.
 */
private fun parseCip(cip: ByteBuffer): Cip {
    try {
        return Cip.parse(cip)
    } catch (ex: Throwable) {
        Logger.w(SpiTransmitter::class.qualifiedName) { "CIP parsing failed, buffer: ${cip.asHex()}" }
        throw ex
    }
}

/**
 * Logs every parsed block at verbose level; on failure, logs the buffer and rethrows unchanged.
 */
private fun parseTpduT1Ex(tpdu: ByteBuffer): TpduT1Ex {
    try {
        return TpduT1Ex.parse(tpdu).apply {
            Logger.v(SpiTransmitter::class.qualifiedName) { "Received TpduT1Ex $type ${rawTpdu.asHex()}" }
        }
    } catch (ex: Throwable) {
        Logger.w(SpiTransmitter::class.qualifiedName) { "TpduT1Ex parsing failed, buffer: ${tpdu.asHex()}" }
        throw ex
    }
}

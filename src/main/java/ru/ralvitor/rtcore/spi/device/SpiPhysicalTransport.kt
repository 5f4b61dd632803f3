/*
 * Runs one request-response exchange over an SPI device. It writes the whole request, then repeats
 * single-byte transfers until a non-zero attribute word arrives. It then reads a five-byte header
 * and the payload length that header declares, and returns everything as one buffer.
 */
package ru.ralvitor.rtcore.spi.device

import java.nio.ByteBuffer
import ru.ralvitor.rtcore.spi.checkSpiSendReceiveCondition
import ru.ralvitor.shared.utility.asArray
import ru.ralvitor.spi.SpiDevice

/**
 * SPI physical transport: writes a message, polls for the attribute word and reads the response.
 */
internal class SpiPhysicalTransport(
    val spiDevice: SpiDevice,
    val pollingDelayMicros: Long = DEFAULT_POLLING_TIME_MICROS,
    val blockWaitingTimeMillis: Int = DEFAULT_BLOCK_WAITING_TIME_MILLIS,
) {
    /**
     * Polls the spi transport until a non-zero attribute word is received or the timeout expires.
     */
    fun poll(timeoutMillis: Int): Byte {
        val transmitBuffer = byteArrayOf(0x0)
        val receiveBuffer = byteArrayOf(0x0)
        val startMillis = System.currentTimeMillis()
        while (!Thread.currentThread().isInterrupted) {
            // Each transfer clocks out a zero byte and reads one back; a zero reply means the
            // device has no response yet.
            spiDevice.transfer(transmitBuffer, receiveBuffer, transmitBuffer.size)
            if (receiveBuffer.single() != 0x0.toByte()) return receiveBuffer.single()
            Thread.sleep(pollingDelayMicros / 1000)
            // The elapsed time is checked against timeoutMillis after each sleep, before the next
            // transfer.
            checkSpiSendReceiveCondition(System.currentTimeMillis() - startMillis <= timeoutMillis) { "SPI polling timeout $timeoutMillis" }
        }
        throw InterruptedException("SPI polling interrupted")
    }

    fun sendReceive(
        buffer: ByteBuffer,
        bwtMultiplier: Int = DEFAULT_BLOCK_WAITING_TIME_MULTIPLIER,
    ): ByteBuffer {
        val sendMessage = buffer.asArray()
        spiDevice.write(sendMessage, sendMessage.size)
        // With the defaults the timeout is 300 * 1 * 3 = 900 ms.
        val attributeWord =
            poll(blockWaitingTimeMillis * bwtMultiplier * POLLING_TIMEOUT_MULTIPLIER)

        val messageHeader = ByteArray(MESSAGE_MIN_LENGTH - 1)
        spiDevice.read(messageHeader, messageHeader.size)
        // Takes bytes 1 and 2 of the header in big-endian order, read as unsigned so values above
        // 32767 stay positive.
        val transmittedPayloadLength =
            ByteBuffer.wrap(messageHeader).getShort(LENGTH_VALUE_OFFSET)
                .toUShort().toInt()
        checkSpiSendReceiveCondition(transmittedPayloadLength <= 4089) { "Length cannot be greater than 4089: $transmittedPayloadLength" }
        // Rebuilds the full message as attribute word, header, then payload, so a 4089-byte
        // payload gives 4095 bytes in all.
        val buffer = ByteBuffer.allocate(messageHeader.size + 1 + transmittedPayloadLength)
            .put(attributeWord)
            .put(messageHeader)
        if (transmittedPayloadLength > 0) {
            val receiveBuffer = ByteArray(transmittedPayloadLength)
            spiDevice.read(receiveBuffer, receiveBuffer.size)
            buffer.put(receiveBuffer)
        }
        // Rewinding lets the caller read from the attribute word onward, and the limit stays at
        // capacity.
        return buffer.apply { position(0) }
    }
}

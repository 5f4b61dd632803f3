/*
 * Sets the defaults and message-layout values for SPI transport timing and framing.
 */
@file:JvmName("SpiPhysicalTransportKt")

package ru.ralvitor.rtcore.spi.device

/**
 * The attribute word plus the five header bytes read after polling.
 */
const val MESSAGE_MIN_LENGTH = 6
const val LENGTH_VALUE_OFFSET = 1
const val DEFAULT_BLOCK_WAITING_TIME_MILLIS = 300
const val DEFAULT_BLOCK_WAITING_TIME_MULTIPLIER = 1
const val POLLING_TIMEOUT_MULTIPLIER = 3
const val DEFAULT_DELAY_MICROS = 200
const val DEFAULT_FREQUENCY_KHZ = 1000
/**
 * 1000 microseconds, so poll sleeps 1 ms between transfers.
 */
const val DEFAULT_POLLING_TIME_MICROS = (DEFAULT_DELAY_MICROS + 800).toLong()
const val BITS_PER_WORD = 8

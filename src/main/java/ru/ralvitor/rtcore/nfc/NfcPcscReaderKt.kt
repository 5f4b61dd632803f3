/*
 * Timeouts in milliseconds for hung NFC calls and for transmits.
 */
package ru.ralvitor.rtcore.nfc

const val HANG_TIMEOUT = 500L

/**
 * Twenty minutes, as an Int to match IsoDep.setTimeout.
 */
const val TRANSMIT_TIMEOUT: Int = 20 * 60 * 1000

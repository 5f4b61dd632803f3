/*
 * Message-only exception, thrown by checkSpiSendReceiveCondition when its condition fails.
 */
package ru.ralvitor.rtcore.spi

internal class SpiSendReceiveException(message: String) : Exception(message)

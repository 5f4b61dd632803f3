@file:JvmName("SpiSendReceiveExceptionKt")

package ru.ralvitor.rtcore.spi

// Бросает SpiSendReceiveException с лениво вычисляемым сообщением, если условие не выполнено
internal inline fun checkSpiSendReceiveCondition(condition: Boolean, lazyMessage: () -> String) {
    if (!condition) {
        // The message is built only on failure, so a costly message costs nothing on success.
        val message = lazyMessage()
        throw SpiSendReceiveException(message)
    }
}

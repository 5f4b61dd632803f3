/*
 * Declares the "spi" service-name constant, exposed to Java through SpiDeviceManagerKt.
 */
@file:JvmName("SpiDeviceManagerKt")

package ru.ralvitor.rtcore.spi.device

const val SPI_SYSTEM_SERVICE: String = "spi"

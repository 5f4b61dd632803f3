/*
 * Polling intervals in milliseconds: a 1 s discovery check and a 55 s idle-connection check.
 */
@file:JvmName("NfcConnectionCoroutineKt")

package ru.ralvitor.rtcore.nfc

internal const val DISCOVERY_TIMEOUT: Long = 1_000 // ms
internal const val IDLE_CONNECTION_DISCONNECT_TIMEOUT: Long = 55_000 // ms

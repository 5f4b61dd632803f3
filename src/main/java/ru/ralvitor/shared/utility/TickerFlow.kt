/*
 * Endless cold flow of Unit, first after initialDelayMillis, then delayMillis after each collector
 * step returns.
 */
package ru.ralvitor.shared.utility

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun tickerFlow(delayMillis: Long, initialDelayMillis: Long = delayMillis): Flow<Unit> = flow {
    delay(initialDelayMillis)
    while (true) {
        emit(Unit)
        delay(delayMillis)
    }
}

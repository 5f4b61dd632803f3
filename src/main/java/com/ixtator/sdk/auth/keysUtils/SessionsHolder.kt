/*
 * Keeps one process-wide mutable map of Session values keyed by string.
 */
package com.ixtator.sdk.auth.keysUtils

object SessionsHolder {
    @JvmField
    val sessions = mutableMapOf<String, Session>()
}

/*
 * Defers building a text until get is called; because it is a fun interface, a Kotlin or Java
 * lambda can supply it.
 */
package ru.ralvitor.shared.utility

/**
 * A log message built only when it is printed (see [Logger]).
 */
fun interface LazyString {
    fun get(): String
}

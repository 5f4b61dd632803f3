/*
 * Resolves a serialized code to its AppLocales entry; unknown codes such as "de" give NONE.
 */
@file:JvmName("AppLocalesKt")

package com.example.zaltevio.presentation

fun findAppLocale(name: String): AppLocales {
    return AppLocales
        .values()
        .find { it.serializeName == name } ?: AppLocales.NONE
}

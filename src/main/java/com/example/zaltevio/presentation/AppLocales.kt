/*
 * Maps each locale option to a serialized code and index; NONE and RESET both use -1.
 */
package com.example.zaltevio.presentation

enum class AppLocales(
    val serializeName: String,
    val index: Int
) {
    NONE("none", -1),
    RESET("reset", -1),
    RUSSIAN("ru", 0),
    ENGLISH("en", 1),
}

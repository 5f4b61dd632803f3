/*
 * Sealed base for a string list and selected index; nothing checks the index against the list
 * size.
 */
package com.example.zaltevio.domain.models.settings.cert

sealed class State(val values: List<String>, val selectedPosition: Int)

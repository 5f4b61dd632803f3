/*
 * Pairs two string-to-string maps, keys and values, with nothing tying their entries to each
 * other.
 */
package com.example.zaltevio.data.entity

data class AuthOperationWrapper(
    val keys:Map<String, String>,
    val values:Map<String, String>
)

/*
 * Holds signType and signFormat as two non-null strings, compared by value as a data class.
 */
package com.example.zaltevio.data.entity

data class SignType(
    val signType: String,
    val signFormat: String
)

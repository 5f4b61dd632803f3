/*
 * Pairs a SignFullKeys with a SignFullValue; the two types have the same four field names.
 */
package com.example.zaltevio.data.entity

data class SignFull(
    val keys: SignFullKeys,
    val values: SignFullValue
)

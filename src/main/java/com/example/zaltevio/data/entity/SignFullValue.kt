/*
 * Mirrors SignFullKeys field for field, with certid again the only var and so changeable later.
 */
package com.example.zaltevio.data.entity

data class SignFullValue(
    val dss: String,
    val date: String,
    val login: String,
    var certid: String
)

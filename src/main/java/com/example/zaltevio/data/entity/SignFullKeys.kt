/*
 * Four non-null strings; only certid is a var, so it alone can be reassigned after construction.
 */
package com.example.zaltevio.data.entity

data class SignFullKeys(
    val dss: String,
    val date: String,
    val login: String,
    var certid: String
)

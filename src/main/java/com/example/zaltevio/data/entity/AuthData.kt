/*
 * Holds three nullable strings, fio, lastName and email, so any of them may be absent.
 */
package com.example.zaltevio.data.entity

data class AuthData(
    val fio: String?,
    val lastName: String?,
    val email: String?
)

/*
 * Pairs a user name and kid with verification centers, which default to an empty list.
 */
package com.example.zaltevio.domain.models.settings

data class UserCertParams(
    val userName: String,
    val kid: String,
    val centers: List<VerificationCenter> = ArrayList()
)

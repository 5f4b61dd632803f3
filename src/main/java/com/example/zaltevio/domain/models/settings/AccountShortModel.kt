/*
 * Account record: id, kId and name can be reassigned, but uId cannot.
 */
package com.example.zaltevio.domain.models.settings

data class AccountShortModel(
    var id: String,
    var kId: String,
    val uId: String,
    var name: String
)

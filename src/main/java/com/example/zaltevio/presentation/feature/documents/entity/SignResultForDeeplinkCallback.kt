/*
 * Pairs each sign outcome with the result text and result code used for a deeplink callback; three
 * of the four outcomes share code "0".
 */
package com.example.zaltevio.presentation.feature.documents.entity

enum class SignResultForDeeplinkCallback(val resultText: String, val resultCode: String) {
    SUCCESS("success", "0"),
    PROCESSED_PARTIALLY("processed_partially", "0"),
    USER_CANCELED("user_canceled", "0"),
    ERROR_SIGN("error", "")
}

package com.example.zaltevio.presentation.base

/**
 * An error for the error dialog: the operation that failed (dialog title) and what went wrong.
 * code is the SDK or server error code when there is one.
 */
data class ShowErrorModel(
    val operation: String = "",
    val description: String = "",
    val code: Int? = null,
)

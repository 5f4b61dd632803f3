package com.example.zaltevio.app.sync

/**
 * A problem found by a sync: 20 = this device was detached from an account, 1001 = repeating
 * accounts were removed; other codes are server or database errors.
 */
data class SyncError(
    val code: Int,
    val message: String?,
)

package com.ixtator.sdk.utils

/**
 * Pairs a numeric error code with its message text.
 */
data class BaseDssError(
    val code:Int,
    val message:String
)

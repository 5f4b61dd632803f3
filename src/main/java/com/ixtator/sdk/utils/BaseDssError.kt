/*
 * Pairs a numeric error code with its message text.
 */
package com.ixtator.sdk.utils

data class BaseDssError(
    @JvmField val code:Int,
    @JvmField val message:String
)

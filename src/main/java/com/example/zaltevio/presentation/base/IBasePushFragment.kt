/*
 * One-method contract: the shown screen receives the push's notification id and type and decides
 * whether to reload.
 */
package com.example.zaltevio.presentation.base

/**
 * A screen that refreshes itself when a push arrives while it is shown.
 */
interface IBasePushFragment {
    fun updateIfNeed(notifyId: Int, pushType: String)
}

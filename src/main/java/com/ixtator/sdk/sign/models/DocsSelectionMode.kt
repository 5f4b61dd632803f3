/*
 * Holds three string constants used as raw values for a document selection mode.
 */
package com.ixtator.sdk.sign.models

/**
 * Sign Doc methods.
 */
object DocsSelectionMode {
    const val NONE = "None"
    const val FORCE_PARTIAL_PACKAGE = "ForcePartialPackageOperation"
    const val FORCE_ENTIRE_PACKET = "ForceEntirePacketOperation"
}

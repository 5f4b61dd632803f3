/*
 * Immutable data class carrying the web view content as a single string.
 */
package com.ixtator.sdk.ui.operation.model

internal data class OperationContentWebViewModel(
    val webviewContent: String,
)

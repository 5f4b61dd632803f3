package com.ixtator.sdk.ui.operation.model

/**
 * Modes of the pdf viewer.
 */
internal enum class PdfViewerMode { RAW, PRINTABLE }

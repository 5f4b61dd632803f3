package com.ixtator.sdk.ui.operation.model

/**
 * Modes of the pdf viewer.
 */
enum class PdfViewerMode { RAW, PRINTABLE }

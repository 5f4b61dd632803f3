package com.ixtator.sdk.ui.operation

/**
 * Uses "HH", a 24-hour clock, and colons between the date parts.
 */
internal const val OPERATION_CONTENT_OPERATION_EXPIRED_TIME_DATE_FORMAT = "HH:mm:ss dd:MM:yyyy"

/**
 * Placeholder HTML shown when a document preview cannot be displayed.
 */
internal const val OPERATION_CONTENT_DEFAULT_WEB_VIEW_CONTENT = """<p align="center">&nbsp;</p>
<p align="center">Превью документа не доступно</p>
<p align="center">&nbsp;</p>
"""

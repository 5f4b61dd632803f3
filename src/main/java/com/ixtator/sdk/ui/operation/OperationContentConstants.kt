package com.ixtator.sdk.ui.operation

/**
 * Uses "hh", a 12-hour clock with no AM/PM marker, and colons between the date parts.
 */
internal const val OPERATION_CONTENT_OPERATION_EXPIRED_TIME_DATE_FORMAT = "hh:mm:ss dd:MM:yyyy"

/**
 * Placeholder HTML shown when a document preview cannot be displayed.
 */
internal const val OPERATION_CONTENT_DEFAULT_WEB_VIEW_CONTENT = """<p align="center">&nbsp;</p>
<p align="center">Превью документа не доступно</p>
<p align="center">&nbsp;</p>
"""

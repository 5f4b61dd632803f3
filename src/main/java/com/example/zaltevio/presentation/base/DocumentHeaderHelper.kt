/*
 * Sets each operation's header in place, formatted dd.MM.yyyy in the first configured locale, and
 * blanks it when the day equals the previous operation's; the same list comes back mutated.
 */
package com.example.zaltevio.presentation.base

import android.content.Context
import com.example.zaltevio.domain.models.documents.OperationModel
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Puts a day header on the first operation of each day of a list sorted by creation time; the
 * other operations of that day get an empty header.
 */
class DocumentHeaderHelper(private val context: Context) {

    fun fillHeaders(operations: List<OperationModel>): List<OperationModel> {
        val format = SimpleDateFormat("dd.MM.yyyy", context.resources.configuration.locales[0])
        var previousDay: String? = null
        operations.forEach { operation ->
            val day = format.format(Date(operation.createdAt * 1000))
            // Only neighbours are compared, so an unsorted list can show the same day header more
            // than once.
            operation.header = if (day != previousDay) day else ""
            previousDay = day
        }
        return operations
    }
}

/*
 * Describes one log entry as a data class that turns itself into JSON, plus helpers that render
 * the current moment as text with SimpleDateFormat in the device's default locale. Each helper
 * builds a fresh formatter per call and reads the clock once.
 */
package com.example.zaltevio.app.logs

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only method lacks a default; dateTime is computed when each entry is constructed, to the minute.
 */
data class LogModel(
    val dateTime: String = formatLogActualDateTime(),
    val parentMethod: String = "",
    val method: String,
    val section: Section = Section.OTHER,
    val user: String = "",
    val cert: String = "",
    val template: String = "",
    val message: String = "",
    val code: Int? = null,
    val error: Throwable? = null,
    val path: String = "",
) {

    override fun toString(): String = Gson().toJson(this)
}

// Текущая дата с точностью до часа
fun actualDateFormatWithoutMin(): String {
    val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy_HH", Locale.getDefault())
    return simpleDateFormat.format(Date()) ?: ""
}

// Имя файла лога по текущей дате и времени
fun createLogFileName(): String {
    val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy_HH:mm", Locale.getDefault())
    return simpleDateFormat.format(Date()) + ".txt"
}

// Текущая дата + время
fun createStringTimeForEntry(): String {
    // SS prints milliseconds padded to at least two digits, so 7 ms gives 07 and 123 ms stays 123.
    val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SS", Locale.getDefault())
    return simpleDateFormat.format(Date())
}

// Текущая дата + время
fun formatLogActualDateTime(): String {
    val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    return simpleDateFormat.format(Date()) ?: ""
}

package com.example.zaltevio.app.logs

/**
 * Source of the logged data. Adding values changes the JSON output of LogModel.
 */
enum class Section {
    DB, // Данные в бд
    SDK, // Данные из sdk
    PREFS, // Данные в хранилище
    OTHER, // Прочее
}

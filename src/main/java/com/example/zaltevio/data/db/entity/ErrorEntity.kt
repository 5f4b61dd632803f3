package com.example.zaltevio.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table is named errors; queries must use that name, not the class name.
 */
@Entity(
    tableName = "errors"
)
data class ErrorEntity(
    @PrimaryKey
    val id: Long,
    val text: String,
    val code: Int,
)

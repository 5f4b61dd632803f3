package com.example.zaltevio.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table keyed by kid, so saving a second account with the same kid meets the primary key.
 * byKid and protectionType carry a column default of empty text for rows that existed before those
 * columns.
 */
@Entity
class AccountEntity(
    @PrimaryKey
    val kid: String,
    val name: String,
    val serverUrl: String,
    val profileName: String,
    val state: String,
    var selectedCertificateId: Int,
    var profilePhone: String,
    var profileEmail: String,
    var notBefore: Long = 0,
    val notAfter: Long = 0,
    val uid: String,
    val bindingType: String,
    val accountName: String,
    val blockTimer: Long = 0,
    val errorState: String,
    val alias: String = "",
    @ColumnInfo(defaultValue = "")
    val byKid: String,
    @ColumnInfo(defaultValue = "")
    val protectionType: String,
)

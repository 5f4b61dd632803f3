/*
 * Room table of accounts, one row per unique kid; with no tableName set, the table takes the class
 * name.
 */
package com.example.zaltevio.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class AccountEntity(
    @PrimaryKey
    @JvmField val kid: String,
    @JvmField val name: String,
    @JvmField val serverUrl: String,
    @JvmField val profileName: String,
    @JvmField val state: String,
    @JvmField var selectedCertificateId: Int,
    @JvmField var profilePhone: String,
    @JvmField var profileEmail: String,
    @JvmField var notBefore: Long = 0,
    @JvmField val notAfter: Long = 0,
    @JvmField val uid: String,
    @JvmField val bindingType: String,
    @JvmField val accountName: String,
    @JvmField val blockTimer: Long = 0,
    @JvmField val errorState: String,
    @JvmField val alias: String = "",
    @ColumnInfo(defaultValue = "")
    @JvmField val byKid: String,
    @ColumnInfo(defaultValue = "")
    @JvmField val protectionType: String,
)

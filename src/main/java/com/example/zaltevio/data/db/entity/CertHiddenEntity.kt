/*
 * Room table holding one hidden flag per certificate, keyed by certId.
 */
package com.example.zaltevio.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class CertHiddenEntity(
    @PrimaryKey
    val certId: String,
    val isHidden: Boolean
)

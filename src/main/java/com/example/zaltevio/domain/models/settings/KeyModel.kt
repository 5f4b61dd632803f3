/*
 * Parcelable key record whose Parcel code comes from @Parcelize, so CertificateModel and
 * CertKeyContainerType must also be parcelable; only keyName is mutable.
 */
package com.example.zaltevio.domain.models.settings

import android.os.Parcelable
import com.example.zaltevio.domain.models.base.CertKeyContainerType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class KeyModel (
    var keyName: String,
    val state: KeyModelState,
    val cId: Int,
    val rid: Int,
    val dopInfo: Int? = null,
    val certificat: CertificateModel?,
    val keyContainerType: CertKeyContainerType,
    val date: Long = 0L
) : Parcelable

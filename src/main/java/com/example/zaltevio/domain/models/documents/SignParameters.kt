/*
 * Parcelable bundle of per-user signing parameters plus a flag for using the default template.
 */
package com.example.zaltevio.domain.models.documents

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SignParameters(val users: List<UserSignParams>, val useDefaultTemplate: Boolean) : Parcelable

/*
 * Parcelable signing options for one user, carrying their name, kid, certificates and templates.
 */
package com.example.zaltevio.domain.models.documents

import android.os.Parcelable
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.TemplateModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserSignParams(val userName: String, val kid: String, val certs: ArrayList<CertificateModel>, val templates: List<TemplateModel>) : Parcelable

/*
 * Parcelable record pairing a processed document's reference and content info with its original's;
 * content info may be null.
 */
package com.example.zaltevio.domain.models.documents

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProcessedDocumentModel(val refId: String,
                                  val contentInfo: String?,
                                  val originalRefId: String,
                                  val originalContentInfo: String?) : Parcelable

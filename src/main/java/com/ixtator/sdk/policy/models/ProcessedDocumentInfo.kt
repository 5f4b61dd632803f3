package com.ixtator.sdk.policy.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds one processed document's reference id and content info plus those of its original, filled
 * by Gson from capitalized JSON keys; any field may be null.
 */
data class ProcessedDocumentInfo(
    @SerializedName("RefId")
    @Expose
    val refId: String?,
    @SerializedName("ContentInfo")
    @Expose
    val contentInfo: String?,
    @SerializedName("OriginalRefId")
    @Expose
    val originalRefId: String?,
    @SerializedName("OriginalContentInfo")
    @Expose
    val originalContentInfo: String?
)

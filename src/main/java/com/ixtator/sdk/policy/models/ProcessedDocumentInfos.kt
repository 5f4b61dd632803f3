/*
 * Wraps a JSON array string received under ssProcessedDocs and parses it on demand into
 * ProcessedDocumentInfo objects, repeating the parse on every call.
 */
package com.ixtator.sdk.policy.models

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProcessedDocumentInfos(
    @SerializedName("ssProcessedDocs")
    @Expose
    val processedDocsRaw: String?
) {
    fun getProcessedDocuments(): List<ProcessedDocumentInfo>? {
        return processedDocsRaw?.let { jsonString ->
            val rawList = Gson().fromJson(jsonString, ArrayList::class.java)
            // Untyped parsing leaves each element as a generic map, so it is serialized and parsed
            // again into the typed class.
            rawList.map { Gson().fromJson<ProcessedDocumentInfo>(Gson().toJson(it), ProcessedDocumentInfo::class.java) }
        }
    }
}

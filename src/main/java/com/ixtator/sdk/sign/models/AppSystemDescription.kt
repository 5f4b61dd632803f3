/*
 * Gson data model for a client system: a required clientId plus an optional title and description,
 * each under its matching JSON key.
 */
package com.ixtator.sdk.sign.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppSystemDescription(
    @Expose
    @SerializedName("clientId")
    val clientId: String,

    // Optional properties
    @Expose
    @SerializedName("title")
    val title: String?,

    @Expose
    @SerializedName("description")
    val description: String?
)

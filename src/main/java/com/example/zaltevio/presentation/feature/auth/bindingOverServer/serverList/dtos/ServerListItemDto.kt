/*
 * Holds one server entry that Gson builds from JSON; every field is nullable, so absent keys stay
 * null.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.dtos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Three flags read lowercase JSON keys; serverURL alone can be reassigned after parsing.
 */
data class ServerListItemDto(
    val name: String?,
    val info: String?,
    val description: String?,
    val image: String?,
    var serverURL: String?,
    val site: String?,
    val support: String?,
    val isSelfRegistrationEnabled: Boolean?,
    @SerializedName("istest") val isTest: Boolean?,
    @SerializedName("iscloudsupported") val isCloudSupported: Boolean?,
    @SerializedName("isdsssdksupported") val isDssSdkSupported: Boolean?,
) : Serializable

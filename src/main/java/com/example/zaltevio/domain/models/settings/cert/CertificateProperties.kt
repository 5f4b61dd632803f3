/*
 * Holds mutable flags and container details for a certificate, marked Parcelable so it can travel
 * between Android components.
 */
package com.example.zaltevio.domain.models.settings.cert

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class CertificateProperties : Parcelable {
    var canChangePin: Boolean = false
    var canResetPin: Boolean = false
    var canBeInstalledToOuterContainer: Boolean = false
    /**
     * Stays null until a container type is assigned; every other field starts as false or null.
     */
    var keyContainerType: ClientKeyContainerType? =
        null // внешний или внутренний контейнер сертификата
    var fullContainerName: String? = null
    var isInstall: Boolean = false

    /**
     * Written by hand because a plain class gets no generated toString; it lists all six fields.
     */
    override fun toString(): String {
        return "CertificateProperties(canChangePin=$canChangePin, canResetPin=$canResetPin, canBeInstalledToOuterContainer=$canBeInstalledToOuterContainer, keyContainerType=$keyContainerType, fullContainerName=$fullContainerName, isInstall=$isInstall)"
    }
}

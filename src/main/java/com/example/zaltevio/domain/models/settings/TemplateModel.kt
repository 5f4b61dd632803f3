/*
 * A parcelable template model whose free-form params map holds string settings, with constant keys
 * and values for signature settings in the companion.
 */
package com.example.zaltevio.domain.models.settings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TemplateModel(
    val id: Long,
    val name: String,
    val isDefault: Boolean,
    val params: Map<String, String>,
    val isFromServer: Boolean,
    val userKid: String,
    val isEditable: Boolean
) : Parcelable {
    companion object {
        /**
         * These are constant keys and values for the params map, and nothing in this class
         * requires params to use them.
         */
        const val SIGNATURE_TYPE_KEY = "signatureType"
        const val CADES_TYPE_KEY = "CADESType"
        const val TSP_ADDRESS_KEY = "TSPAddress"
        const val IS_DETACHED_KEY = "IsDetached"
        const val CADES_TYPE_VALUE = "CAdES"
        const val CADES_BES_FORMAT_VALUE = "BES"
        const val CADES_T_FORMAT_TYPE_VALUE = "T"
        const val CADES_XLT1_VALUE = "XLT1"

    }

}

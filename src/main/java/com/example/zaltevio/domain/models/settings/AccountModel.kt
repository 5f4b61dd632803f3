/*
 * Holds one account's data as a Parcelable value that can be passed between Android components,
 * along with string constants for binding types, account states and error states. isActive is
 * computed from state when it is read and is not stored.
 */
package com.example.zaltevio.domain.models.settings

import android.os.Parcelable
import com.ixtator.sdk.utils.Constants
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountModel(
    var checked: Boolean = false,
    var kid: String,
    var name: String = "",
    var serverUrl: String = "",
    var profile: String = "",
    var state: String = "",
    var selectedCertificateId: Int = 0,
    var email: String = "",
    var phone: String = "",
    var notBeforeInSeconds: Long = 0,
    val notAfterInSeconds: Long = 0,
    val uid: String = "",
    val bindingType: String = "",
    val accountName: String = "",
    var isDefault: Boolean = false,
    var blockTimer: Long = 0,
    var errorState: String = "",
    val alias: String = "",
    val byKid: String = "",
    var protectionType: Constants.KeyProtectionType = Constants.KeyProtectionType.NO_PROTECTION
) : Parcelable {
    /**
     * This value is recomputed from state on each read and is excluded from parceling. The
     * comparison is case-sensitive, so "active" yields false.
     */
    @IgnoredOnParcel
    val isActive: Boolean
        get() = state == STATE_ACTIVE

    companion object {
        const val BIND_OVER_QR = "BIND_OVER_QR"
        const val BIND_OVER_DEVICE = "BIND_OVER_DEVICE"
        const val BIND_OVER_SERVER = "BIND_OVER_SERVER"
        const val STATE_CREATED = "Created"
        const val STATE_INSTALLED = "Installed"
        const val STATE_APPROVEREQUIRED = "ApproveRequired"
        const val STATE_ACTIVE = "Active"
        const val STATE_NOT_VERIFIED = "NotVerified"
        const val STATE_REJECTED = "Rejected"
        const val STATE_EXPIRED = "Expired"
        const val STATE_INACTIVE = "Inactive"
        const val STATE_DELETED = "Deleted"

        /**
         * Unlike the capitalised states above, these values equal their constant names, so none of
         * them can match one of those states.
         */
        const val STATE_HIDDEN = "STATE_HIDDEN"
        const val STATE_WAIT_QR = "STATE_WAIT_QR"
        const val ERROR_STATE_UNKNOWN = "ERROR_STATE_UNKNOWN"
        const val ERROR_STATE_INVALID_KEY_STATE = "ERROR_STATE_INVALID_KEY_STATE"
        const val ERROR_STATE_USER_DETACHED = "ERROR_STATE_USER_DETACHED"
        const val ERROR_STATE_USER_EXPIRED = "ERROR_STATE_USER_EXPIRED"
        const val ERROR_STATE_USER_BLOCKED = "ERROR_STATE_USER_BLOCKED"
        const val ERROR_STATE_BLOCKED = "ERROR_STATE_BLOCKED"
        const val ERROR_STATE_AUTHENTICATION_OFF = "ERROR_STATE_AUTHENTICATION_OFF"
    }

}

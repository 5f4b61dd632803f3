/*
 * Holds a certificate or certificate request as a Parcelable data object, plus enums that turn
 * string codes and state names into typed values. Both lookups scan the enum values in declaration
 * order and return None or Unknown when nothing matches, rather than null. Fields declared var,
 * such as state, checked and cid, can be changed in place after construction.
 */
package com.example.zaltevio.domain.models.settings

import android.os.Parcelable
import com.example.zaltevio.domain.models.base.CertKeyContainerType
import com.example.zaltevio.domain.models.settings.cert.CertificateProperties
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CertificateModel(
    val id: Int,
    val name: String,
    val type: Type,
    var state: State,
    val notBefore: Long,
    val notAfter: Long,
    var checked: Boolean,
    val accountName: String,
    val secondName: String,
    val nameUser: String,
    var issuer: String = "",
    var serialNumber: String = "",
    val email: String,
    val initials: String,
    val verifyCenterName: String,
    var isHidden: Boolean = false,
    val accountId: String,
    val content: String,
    var errorState: String = "",
    var canBeHold: Boolean,
    var isClient: Boolean,
    var isArchived: Boolean = false,
    var cid: Int,
    val rid: Int,
    val caId: Int,
    var keyContainerType: CertKeyContainerType = CertKeyContainerType.UNDEFINED,
    var isNotAccessibleOnThisDevice: Boolean,
    val certificateProperties: CertificateProperties = CertificateProperties(),
    val dnInfo: ArrayList<Pair<String, String>> = ArrayList(),
    val issuerInfo: ArrayList<Pair<String, String>> = ArrayList()
) : Parcelable {
    /**
     * toString returns the description, so string templates show the Russian label and not the
     * enum name.
     */
    enum class Type(val code: String, val description: String) {
        Certificate(code = "Crt", description = "Сертификат"),
        Request(code = "Req", description = "Запрос на сертификат"),
        None(code = "", description = "Тип неопределен");

        override fun toString(): String {
            return description
        }

        companion object {
            /**
             * The match is exact and case-sensitive: "Crt" gives Certificate, while "crt" falls
             * through to None.
             */
            fun getByCode(string: String): Type {
                for (type in values()) {
                    if (type.code == string) {
                        return type
                    }
                }
                return None
            }

            /**
             * An unknown code maps to None, so this returns false and does not throw.
             */
            fun isTypeCertificate(type: String): Boolean {
                return getByCode(type) == Certificate
            }

            fun isTypeRequest(type: String): Boolean {
                return getByCode(type) == Request
            }
        }
    }

    enum class State(val description: String) {
        Active(description = "active"),
        Revoked(description = "revoked"),
        OutOfOrder(description = "out_of_order"),
        NotValid(description = "not_valid"),
        Hold(description = "hold"),
        Rejected(description = "rejected"),
        Accepted(description = "accepted"),
        Pending(description = "pending"),
        Registration(description = "registration"),
        Expired(description = "expired"),
        SignWait(description = "sign_wait"),
        Unknown(description = "");

        override fun toString(): String {
            return description
        }

        companion object {
            /**
             * Matches on description, not on the enum name: "out_of_order" gives OutOfOrder, while
             * "OutOfOrder" gives Unknown.
             */
            fun getByName(string: String): State {
                for (state in values()) {
                    if (state.description == string) {
                        return state
                    }
                }
                return Unknown
            }
        }
    }

    /**
     * These are standard attribute OIDs: X.500 commonName, surname, givenName and initials, plus
     * PKCS#9 emailAddress.
     */
    companion object {
        const val COMMON_NAME_CODE = "2.5.4.3"
        const val SECOND_NAME_CODE = "2.5.4.4"
        const val NAME_USER_CODE = "2.5.4.42"
        const val INITIALS_CODE = "2.5.4.43"
        const val EMAIL_CODE = "1.2.840.113549.1.9.1"
    }

    /**
     * True only for the two RALVITOR types, so the UNDEFINED default gives false.
     */
    fun isRalviTorContainerType(): Boolean {
        return setOf(
            CertKeyContainerType.RALVITOR_NFC,
            CertKeyContainerType.RALVITOR_PKCS11
        ).contains(keyContainerType)
    }
}

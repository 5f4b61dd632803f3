/*
 * Contract for storing a key protection type for the account given by kid, with no callbacks to
 * report the outcome.
 */
package com.example.zaltevio.domain.interactor.user

import com.ixtator.sdk.utils.Constants

interface SetProtectionTypeDBUseCase {
    fun setProtectionTypeDB(kid: String, protectionType: Constants.KeyProtectionType)
}

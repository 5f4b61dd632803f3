/*
 * Derives the key protection type from the server policy parameters.
 */
package com.example.zaltevio.data.converts

import com.ixtator.sdk.policy.models.ParamsDss
import com.ixtator.sdk.utils.Constants.KeyProtectionType

/**
 * The key protection the server's policy (GET v1/policy) asks for: biometrics when a fingerprint
 * is required, a password when the password policy is set (above 0), else none.
 */
val ParamsDss.keyProtection: KeyProtectionType
    get() = when {
        // Fingerprint is checked first, so with both flags set the result is BIOMETRIC.
        // fingerprintRequired false with passwordPolicy 2 gives PASSWORD; null flags give
        // NO_PROTECTION.
        keyProtectionFlags?.fingerprintRequired == true -> KeyProtectionType.BIOMETRIC
        (keyProtectionFlags?.passwordPolicy ?: 0) > 0 -> KeyProtectionType.PASSWORD
        else -> KeyProtectionType.NO_PROTECTION
    }

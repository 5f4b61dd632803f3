package com.example.zaltevio.app.utils

import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel

/**
 * Every account state the app knows (server states and the app's own ones).
 */
val accountModelStates = listOf(
    AccountModel.STATE_CREATED,
    AccountModel.STATE_INSTALLED,
    AccountModel.STATE_APPROVEREQUIRED,
    AccountModel.STATE_ACTIVE,
    AccountModel.STATE_NOT_VERIFIED,
    AccountModel.STATE_REJECTED,
    AccountModel.STATE_EXPIRED,
    AccountModel.STATE_INACTIVE,
    AccountModel.STATE_DELETED,
    AccountModel.STATE_HIDDEN,
    AccountModel.STATE_WAIT_QR,
)

/**
 * States in which the account itself is out of use, so a server error about the user or device
 * does not change it again.
 */
val accountUserStates = listOf(
    AccountModel.STATE_INACTIVE,
    AccountModel.STATE_DELETED,
    AccountModel.STATE_EXPIRED,
    AccountModel.STATE_REJECTED,
)

/**
 * States of a binding or update that was started and not finished: the account can be continued.
 */
fun getAccountActualStates() = listOf(
    AccountModel.STATE_CREATED,
    AccountModel.STATE_WAIT_QR,
    AccountModel.STATE_NOT_VERIFIED,
    AccountModel.STATE_INSTALLED,
)

/**
 * States of a device binding that waits for the server or another device, checked by status.
 */
fun getAccountBindDeviceStates() = listOf(
    AccountModel.STATE_INSTALLED,
    AccountModel.STATE_APPROVEREQUIRED,
)

/**
 * Certificate states in which the certificate can be used for signing.
 */
fun getActiveStateCert() = listOf(
    CertificateModel.State.Active,
    CertificateModel.State.OutOfOrder,
)

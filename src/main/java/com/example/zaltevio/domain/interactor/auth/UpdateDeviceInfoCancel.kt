/*
 * A reusable no-argument callback whose invoke does nothing, usable wherever a cancel handler is
 * required.
 */
package com.example.zaltevio.domain.interactor.auth

object UpdateDeviceInfoCancel : () -> Unit {
    override fun invoke() {
    }
}

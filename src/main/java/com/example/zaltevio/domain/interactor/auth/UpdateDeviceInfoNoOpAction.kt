/*
 * Success callback for device-info updates that does nothing when it is called.
 */
package com.example.zaltevio.domain.interactor.auth

internal object UpdateDeviceInfoNoOpAction : () -> Unit {
  override fun invoke() = Unit
}

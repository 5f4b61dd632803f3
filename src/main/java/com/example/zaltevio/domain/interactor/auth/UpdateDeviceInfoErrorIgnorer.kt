/*
 * Error callback for device-info updates that discards every error it receives.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError

internal object UpdateDeviceInfoErrorIgnorer : (CommonError) -> Unit {
  override fun invoke(error: CommonError) = Unit
}

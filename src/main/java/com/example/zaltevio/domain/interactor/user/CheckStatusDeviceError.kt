/*
 * Error callback that drops the CommonError and reports the device status as an empty string.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.CommonError

class CheckStatusDeviceError(
    private val onCompleted: (String) -> Unit
) : (CommonError) -> Unit {
    override fun invoke(it: CommonError) {
        onCompleted("")
    }
}

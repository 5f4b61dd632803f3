/*
 * Success callback that passes the received device status string on to onCompleted unchanged.
 */
package com.example.zaltevio.domain.interactor.user

class CheckStatusDeviceSuccess(
    private val onCompleted: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        onCompleted(it)
    }
}

/*
 * Plain data about one device on an account, including its state and whether it is the current
 * device.
 */
package com.example.zaltevio.domain.models.settings

data class AccountDeviceModel(
        val kId: String,
        val deviceId: String,
        val deviceName: String,
        val deviceState: DeviceState,
        val isCurrentDevice: Boolean
)

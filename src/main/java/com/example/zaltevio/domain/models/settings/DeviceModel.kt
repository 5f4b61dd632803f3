/*
 * Device entry holding its state as text, a mutable account list and a current-device flag.
 */
package com.example.zaltevio.domain.models.settings

data class DeviceModel(
    val deviceId: String,
    val deviceName: String,
    val state: String,
    val accounts: ArrayList<AccountShortModel>,
    val isCurrentDevice: Boolean
)

/*
 * Ten device states, though DeviceModel stores its state as a String, not this enum.
 */
package com.example.zaltevio.domain.models.settings

enum class DeviceState {
    CREATED,
    INSTALLED,
    NOTVERIFIED,
    ACTIVE,
    EXPIRED,
    INACTIVE,
    APPROVEREQUIRED,
    BLOCKED,
    REJECTED,
    UNDEFINED
}

/*
 * Selects the profile screen variant; DEVICE_INFO adds the tertiary button.
 */
package com.ixtator.sdk.ui.profile.model

enum class ProfileInfoType {
    PROFILE_INFO,
    DEVICE_INFO
}

/*
 * An immutable value with four independent boolean flags and no logic or checks.
 */
package com.example.zaltevio.domain.models.settings

data class ParamsDssInfo(
    val withOutPinEnable: Boolean,
    val pinEnable: Boolean,
    val bioEnable: Boolean,
    val isKeyActivationRequired: Boolean
)

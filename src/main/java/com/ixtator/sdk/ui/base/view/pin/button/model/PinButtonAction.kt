/*
 * BIOMETRICS, CLEAR and UNKNOWN share the empty value, so only the constant tells them apart, and
 * appending that value types nothing.
 */
package com.ixtator.sdk.ui.base.view.pin.button.model

/**
 * Keys of the PIN keyboard in grid order (three per row, see PinKeyboardView); [value] is the
 * digit a key types, empty for the other keys.
 */
enum class PinButtonAction(val value: String) {
    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6"),
    SEVEN("7"),
    EIGHT("8"),
    NINE("9"),
    BIOMETRICS(""),
    ZERO("0"),
    CLEAR(""),
    UNKNOWN("")
}

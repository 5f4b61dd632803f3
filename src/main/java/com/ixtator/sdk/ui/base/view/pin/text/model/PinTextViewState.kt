/*
 * Lists the four visual states a PIN text view can take.
 */
package com.ixtator.sdk.ui.base.view.pin.text.model

enum class PinTextViewState {
    DEFAULT,
    FOCUS,
    SUCCESS,
    ERROR
}

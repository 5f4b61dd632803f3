/*
 * Maps a no-argument callback to onError with an empty message.
 */
package com.example.zaltevio.domain.interactor.auth

class CheckExistedUserEmptyErrorCallback(
    val onError: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onError("")
    }
}

/*
 * Maps a no-arguments failure to onError with an empty message.
 */
package com.example.zaltevio.domain.interactor.auth

class ChangeKeyProtectionNotFound (
    private val onError: onError
):()->Unit {
    override fun invoke() {
        onError("")
    }
}

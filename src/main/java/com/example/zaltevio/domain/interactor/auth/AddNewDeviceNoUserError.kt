/*
 * Turns a no-arguments failure callback into onError with an empty message.
 */
package com.example.zaltevio.domain.interactor.auth

class AddNewDeviceNoUserError (
    private val onError: onError
): ()->Unit {
    override fun invoke(){
        onError("")
    }
}

/*
 * Reports a failed lookup as onError with an empty message and no other detail.
 */
package com.example.zaltevio.domain.interactor.auth

class AddNewDeviceUnknownStateError (
    private val onError: onError
): ()->Unit {
    override fun invoke(){
        onError("")
    }
}

/*
 * Another reusable no-argument callback whose invoke does nothing, for cancel slots.
 */
package com.example.zaltevio.domain.interactor.auth

object VerifyUserCancel : () -> Unit {
    override fun invoke() {
    }
}

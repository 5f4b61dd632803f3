/*
 * A string-taking callback that discards its argument and does nothing.
 */
package com.example.zaltevio.domain.interactor.auth

object VerifyUserNoOpHandler : (String) -> Unit {
    override fun invoke(it: String) {
    }
}

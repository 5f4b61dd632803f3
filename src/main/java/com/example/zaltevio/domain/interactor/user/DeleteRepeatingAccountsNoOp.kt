package com.example.zaltevio.domain.interactor.user

/**
 * Shared callback that accepts a string and ignores it.
 */
object DeleteRepeatingAccountsNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}

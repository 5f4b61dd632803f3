/*
 * Deletes one account by kid; byKid defaults to null and sits before onSuccess, so callers pass
 * onSuccess by name or as a trailing lambda.
 */
package com.example.zaltevio.domain.interactor.user

interface DeleteOneAccountUseCase {
    fun deleteOneAccount(
        kid: String,
        byKid: String? = null,
        onSuccess: () -> Unit,
    )
}

/*
 * Contract for fetching keys from the server, delivering either a mutable list or error text.
 */
package com.example.zaltevio.domain.interactor.key

import com.example.zaltevio.domain.models.settings.KeyModel

interface GetServerKeysUseCase {
    fun getServerKeys(
        onSuccess: (MutableList<KeyModel>) -> Unit,
        onError: (String) -> Unit
    )
}

/*
 * Contract for deleting a key, reporting either completion or an error message string.
 */
package com.example.zaltevio.domain.interactor.key

import com.example.zaltevio.domain.models.settings.KeyModel

interface DeleteKeyUseCase {
    fun deleteKey(
        keyModel: KeyModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    )
}

/*
 * Forwards a sign error unchanged to the wrapped onError function and adds no handling of its own.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.presentation.feature.documents.entity.SignError

class ConfirmNoSignErrorCallback(
    private val onError: (SignError) -> Unit
) : (SignError) -> Unit {

    override fun invoke(signError: SignError) {
        onError.invoke(signError)
    }

}

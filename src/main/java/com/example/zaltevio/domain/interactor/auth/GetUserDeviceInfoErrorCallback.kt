/*
 * Adapts a CommonError to a string callback by passing on only its description and dropping the
 * code.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError

class GetUserDeviceInfoErrorCallback(
    private val onError: (String) -> Unit
) : (CommonError) -> Unit {
    override fun invoke(it: CommonError) {
        onError(it.description)
    }
}

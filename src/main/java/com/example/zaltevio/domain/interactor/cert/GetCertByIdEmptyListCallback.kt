/*
 * Error-list callback, one shared instance, that drops the given errors unused.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.CommonError

internal object GetCertByIdEmptyListCallback : (List<CommonError>) -> Unit {

    override fun invoke(it: List<CommonError>) = Unit
}

/*
 * Failure callback that ignores the code, message and throwable and reports absence by calling
 * onSuccess with null.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.domain.models.settings.CertificateModel

internal class GetCertByAccountNullCallback(private val onSuccess: (CertificateModel?) -> Unit) :
    (Int, String?, Throwable?) -> Unit {

    override fun invoke(code: Int, message: String?, error: Throwable?) =
        onSuccess.invoke(null)
}

/*
 * Turns the user's sign parameters into a SignParameters result, adding certsModel to the first
 * entry's certificate list and passing useDefault along.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.documents.SignParameters
import com.example.zaltevio.domain.models.documents.UserSignParams
import com.example.zaltevio.domain.models.settings.CertificateModel

internal class SignParamsSuccessHandler(
    private val certsModel: List<CertificateModel>,
    private val onSuccess: (SignParameters) -> Unit,
    private val useDefault: Boolean
) : (List<UserSignParams>) -> Unit {
    override fun invoke(it: List<UserSignParams>) {
        val params = it.firstOrNull()?.certs
        // Changes the received list in place; with an empty list nothing is added, yet onSuccess
        // still runs.
        params?.addAll(certsModel)
        onSuccess(SignParameters(it, useDefault))
    }
}

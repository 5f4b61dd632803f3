/*
 * Collects server URLs whose client-side signature check succeeded and, after each result, calls
 * back into the interactor to check the next URL.
 */
package com.example.zaltevio.domain.interactor.docs

import kotlin.jvm.internal.Ref

class CheckClientSideSignatureCallback(
    private val actualServerUrls: ArrayList<String>,
    private val serverUrl: String,
    private val interactor: DocsInteractor,
    private val localIndex: Ref.IntRef,
    private val serverUrls: List<String>,
    private val onComplete: (List<String>) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(signatureValid: Boolean) {
        if (signatureValid) {
            actualServerUrls.add(serverUrl)
        }
        // Вызов основного метода для следующей итерации
        interactor.checkClientSideSignatureByServerUrl(
            ++localIndex.element,
            actualServerUrls,
            serverUrls,
            onComplete
        )
    }

}

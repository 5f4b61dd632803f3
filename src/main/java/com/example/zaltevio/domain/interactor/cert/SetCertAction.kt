/*
 * Sends a key id and Base64 certificate to the certificate repository, passing the success and
 * error callbacks through unchanged.
 */
package com.example.zaltevio.domain.interactor.cert

class SetCertAction(
    private val interactor: CertInteractor,
    private val kid: String,
    private val certBase64: String,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) {

    fun run() {
        interactor.certRepository.setCert(
            kid,
            certBase64,
            onSuccess,
            onError
        )
    }
}

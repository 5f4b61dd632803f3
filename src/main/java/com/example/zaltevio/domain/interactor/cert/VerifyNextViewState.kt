/*
 * Enumerates four next-view targets: document, create certificate, certificate list, users.
 */
package com.example.zaltevio.domain.interactor.cert

enum class VerifyNextViewState {
    GO_TO_DOC,
    GO_TO_CREATE_CERT,
    GO_TO_CERT_LIST,
    GO_TO_USERS
}

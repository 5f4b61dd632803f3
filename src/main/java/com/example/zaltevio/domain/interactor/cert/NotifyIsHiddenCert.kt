/*
 * Reports isHide to onSuccess, treating null as false.
 */
package com.example.zaltevio.domain.interactor.cert

suspend fun notifyIsHiddenCert(onSuccess: (Boolean) -> Unit, isHide: Boolean?) {
        onSuccess(isHide ?: false)
    }

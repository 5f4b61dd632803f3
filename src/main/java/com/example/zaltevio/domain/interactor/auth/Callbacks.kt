/*
 * Names the lambda types passed to the device binding and authorization steps, so their signatures
 * share one spelling; each is a plain function type, and any matching lambda fits.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel

/**
 * The callback types of the device binding and authorization steps (the same lambdas
 * AuthInteractor's addNewDevice and authWithKid take).
 */
typealias onSuccess = (AccountModel) -> Unit

typealias onNeedRepeat = (String) -> Unit

typealias onError = (String) -> Unit

typealias onCommonError = (CommonError) -> Unit

typealias onCancel = () -> Unit

/*
 * Declares a device-binding status check for a kid that needs an Android Context. A separate
 * onNeedRepeat callback takes a string and is distinct from success and error.
 */
package com.example.zaltevio.domain.interactor.auth

import android.content.Context
import com.example.zaltevio.domain.models.settings.AccountModel

interface CheckStatusDeviceBindingUseCase {
    fun checkStatusDeviceBinding(
        kid: String,
        context: Context,
        onSuccess: (AccountModel) -> Unit,
        onNeedRepeat: (String) -> Unit,
        onError: (String) -> Unit
    )
}

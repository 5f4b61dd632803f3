/*
 * Success path for fetching register info. It builds the info from the token and device name,
 * stores it in the shared reference, logs the thread name and passes it on.
 */
package com.example.zaltevio.domain.interactor.auth

import android.util.Log
import com.ixtator.sdk.auth.models.RegisterInfo
import kotlin.jvm.internal.Ref

class GetRegisterInfoSuccessCallback(
    private val registerInfo: Ref.ObjectRef<RegisterInfo?>,
    private val interactor: AuthInteractor,
    private val deviceName: String,
    private val onSuccess: (RegisterInfo) -> Unit
) : (String?) -> Unit
{
    override fun invoke(token: String?) {
        // A null token becomes an empty string, the same token the error path uses.
        registerInfo.element = interactor.buildRegisterInfoResponse(token ?: "", deviceName)
        Log.d("myTag", "AuthRepositoryImpl getRegisterInfo onSuccess thread name: " + Thread.currentThread().name)
        onSuccess(
            registerInfo.element!!
        )
    }
}

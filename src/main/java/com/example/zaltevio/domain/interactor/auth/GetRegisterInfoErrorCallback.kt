/*
 * Error path for fetching register info. It logs the failure with the thread name, then still
 * succeeds by building register info with an empty token.
 */
package com.example.zaltevio.domain.interactor.auth

import android.util.Log
import com.ixtator.sdk.auth.models.RegisterInfo
import kotlin.jvm.internal.Ref

class GetRegisterInfoErrorCallback(
    private val registerInfo: Ref.ObjectRef<RegisterInfo?>,
    private val interactor: AuthInteractor,
    private val deviceName: String,
    private val onSuccess: (RegisterInfo) -> Unit
) : (Throwable) -> Unit
{
    override fun invoke(error: Throwable) {
        Log.d("myTag", "AuthRepositoryImpl getRegisterInfo onError thread name: " + Thread.currentThread().name + " error: " + error)
        // Written into the shared reference so the caller holding the same ObjectRef sees the
        // result.
        registerInfo.element = interactor.buildRegisterInfoResponse("", deviceName)
        onSuccess(
            registerInfo.element!!
        )
    }
}

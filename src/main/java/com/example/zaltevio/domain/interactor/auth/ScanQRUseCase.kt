/*
 * Declares a QR scan that hands back the SDK's RawQR, a CommonError or a cancellation.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.RawQR
import com.example.zaltevio.domain.models.CommonError

interface ScanQRUseCase {
    fun scanQR(
        onSuccess: (RawQR) -> Unit,
        onError: (CommonError) -> Unit,
        onCancel: () -> Unit
    )
}

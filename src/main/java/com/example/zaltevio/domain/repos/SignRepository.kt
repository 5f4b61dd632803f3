/*
 * Signs operations described by OperationModel, each call taking an Android Context and failing
 * with SignError.
 */
package com.example.zaltevio.domain.repos

import android.content.Context
import com.ixtator.sdk.sign.models.SignatureResult
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.presentation.feature.documents.entity.SignError

/**
 * signLocalOperation takes an extra parameters map and yields a SignatureResult, while
 * signServerOperation yields only a nullable String.
 */
interface SignRepository {

    /**
     * Подписание локальной операции
     */
    fun signLocalOperation(
        context: Context,
        operation: OperationModel,
        parameters: Map<String, String>,
        onSuccess: (SignatureResult) -> Unit,
        onError: (SignError) -> Unit
    )

    /**
     * Подписание операции полученной с сервера
     */
    fun signServerOperation(
        context: Context,
        operationModel: OperationModel,
        onSuccess: (String?) -> Unit,
        onError: (SignError) -> Unit
    )
    /**
     * Gives onSuccess no value, so a caller gets no signature or String back from it.
     */
    fun immediateConfirmServerOperation(
        context: Context,
        operation: OperationModel,
        onSuccess: () -> Unit,
        onError: (SignError) -> Unit
    )
}

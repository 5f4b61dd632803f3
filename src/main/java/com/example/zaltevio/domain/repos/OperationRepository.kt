/*
 * Loads operation history for accounts through callbacks, reporting failures as a list of
 * CommonError rather than a single error.
 */
package com.example.zaltevio.domain.repos

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.domain.models.settings.AccountModel
import java.util.ArrayList

interface OperationRepository {
    fun getHistory(
        user: AccountModel,
        bookmark: Int?,
        isCheck: Boolean,
        onSuccess: (List<OperationModel>) -> Unit,
        onError: (List<CommonError>) -> Unit
    )

    /**
     * commonErrors defaults to a new empty ArrayList, so a call without it starts with no errors
     * while a caller can pass in its own list; results arrive through onNext, the end through
     * onCompleted.
     */
    fun getServerOperationsByUsers(
        index: Int,
        users: List<AccountModel>,
        commonErrors: ArrayList<CommonError> = ArrayList(),
        onCompleted: () -> Unit,
        onNext: (List<OperationModel>) -> Unit,
        onError: (errors: List<CommonError>) -> Unit
    )
}

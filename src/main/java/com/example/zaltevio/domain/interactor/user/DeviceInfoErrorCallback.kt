/*
 * Builds the failure handler for one account's device lookup. It passes the error to errorHandler
 * along with the shared lists, then lowers the shared counter. When the counter reaches zero, it
 * delivers the entity list, followed by onError if any errors were gathered.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import kotlin.jvm.internal.Ref

fun UserInteractor.deviceInfoErrorCallback(
    user: AccountModel,
    accountEntities: ArrayList<AccountEntity>,
    errors: ArrayList<CommonError>,
    onShowError: (error: CommonError) -> Unit,
    userCount: Ref.IntRef,
    onSuccess: (List<AccountEntity>) -> Unit,
    onError: (errors: List<CommonError>) -> Unit
): (error: CommonError) -> Unit = {
    errorHandler(it, user, accountEntities, errors, onShowError)
    userCount.element--
    if (userCount.element == 0) {
        onSuccess(accountEntities)
        if (errors.isNotEmpty()) onError(errors)
    }
}

/*
 * When fetching templates for one account fails, records the error in the shared list and calls
 * getAllTemplateByKid again with the same accumulators, so the loop continues despite the failure.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.documents.UserSignParams
import com.example.zaltevio.domain.models.settings.AccountModel
import kotlin.jvm.internal.Ref

class GetAllTemplateByKidErrorCallback(
    private val errors: ArrayList<CommonError>,
    private val interactor: DocsInteractor,
    private val accountModels: List<AccountModel>,
    private val userSignParams: ArrayList<UserSignParams>,
    private val localCount: Ref.IntRef,
    private val onCompleted: (List<UserSignParams>) -> Unit,
    private val onError: (List<CommonError>) -> Unit
) : (CommonError) -> Unit {

    override fun invoke(it: CommonError) {
        errors.add(it)
        // Passes the current value of localCount as it is read now; this callback never changes
        // the count itself.
        interactor.getAllTemplateByKid(
            accountModels,
            userSignParams,
            errors,
            localCount.element,
            onCompleted,
            onError
        )
    }

}

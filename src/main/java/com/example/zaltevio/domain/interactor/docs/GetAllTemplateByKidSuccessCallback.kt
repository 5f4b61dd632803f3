/*
 * When the template fetch for one account succeeds, appends the result to the shared parameter
 * list and calls getAllTemplateByKid again, so results and errors keep accumulating in the same
 * lists.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.documents.UserSignParams
import com.example.zaltevio.domain.models.settings.AccountModel
import kotlin.jvm.internal.Ref

class GetAllTemplateByKidSuccessCallback(
    private val userSignParams: ArrayList<UserSignParams>,
    private val interactor: DocsInteractor,
    private val accountModels: List<AccountModel>,
    private val errors: ArrayList<CommonError>,
    private val localCount: Ref.IntRef,
    private val onCompleted: (List<UserSignParams>) -> Unit,
    private val onError: (List<CommonError>) -> Unit
) : (UserSignParams) -> Unit {

    override fun invoke(servTemp: UserSignParams) {
        userSignParams.add(servTemp)
        // The same userSignParams and errors instances are passed back, so each step sees
        // everything gathered so far.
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

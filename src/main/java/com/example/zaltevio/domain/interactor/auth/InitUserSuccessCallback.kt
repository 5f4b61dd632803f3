/*
 * After an SDK user is initialised, saves it as a new account row, then passes its kid to
 * onSuccess.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.data.db.entity.AccountEntity

class InitUserSuccessCallback(
    private val interactor: AuthInteractor,
    private val byKid: String?,
    private val pt: Constants.KeyProtectionType,
    private val onSuccess: (String) -> Unit
) : (DssUser) -> Unit {
    override fun invoke(user: DssUser) {
        // Identity, URL and state fields come from the user, and protection is stored by its
        // title. Null alias or byKid become empty strings, the other profile fields start empty,
        // and the certificate id starts at 0.
        val accountEntity = AccountEntity(
            kid = user.kid, name = user.name, serverUrl = user.serviceUrl, state = user.state,
            alias = user.alias ?: "", byKid = byKid ?: "", protectionType = pt.title,
            profileName = "", selectedCertificateId = 0, profilePhone = "", profileEmail = "",
            uid = "", bindingType = "", accountName = "", errorState = ""
        )
        interactor.saveNewUserIntoDB(accountEntity)
        onSuccess(user.kid)
    }
}

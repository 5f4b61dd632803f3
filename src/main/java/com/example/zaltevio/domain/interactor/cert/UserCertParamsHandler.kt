/*
 * Turns the CaParams received for one account into a UserCertParams entry, appends it to the
 * shared userParams list, and moves the walk on to the next account. Each CA policy becomes a
 * VerificationCenter with its name, ID, EKU templates, name policies and key container names from
 * the interactor. The shared index then advances, and either the full list goes to onSuccess or
 * createUserCertParamsByCaParams is called for the next index.
 */
package com.example.zaltevio.domain.interactor.cert

import com.ixtator.sdk.policy.models.CaParams
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.UserCertParams
import com.example.zaltevio.domain.models.settings.VerificationCenter
import kotlin.jvm.internal.Ref

internal class UserCertParamsHandler(
    private val userParams: ArrayList<UserCertParams>,
    private val account: AccountModel,
    private val localIndex: Ref.IntRef,
    private val accounts: List<AccountModel>,
    private val onSuccess: (List<UserCertParams>) -> Unit,
    private val interactor: CertInteractor,
    private val onError: (String) -> Unit
) : (CaParams) -> Unit {
    override fun invoke(params: CaParams) {
        // Every center gets the same container names, since the key support flags come from
        // params, not the policy; templates copied into a HashMap come out in hash order, and a
        // value ["a b", "c"] joins to "a b, c" and ends as "ab,c".
        val verificationCenters: List<VerificationCenter> = params.getCAPolicies().map {
            VerificationCenter(
                it.getName(),
                it.getID(),
                // EKU template values are joined and stripped of all whitespace
                HashMap(it.getEkuTemplates())
                    .map { map ->
                        Pair(
                            map.key,
                            map.value.joinToString().replace("\\s".toRegex(), "")
                        )
                    },
                it.getNamePolicy().map { pol ->
                    com.example.zaltevio.domain.models.settings.NamePolicy(
                        pol.getName(),
                        pol.getOID(),
                        pol.getIsRequired()
                    )
                },
                interactor.getClientKeyContainerNames(
                    params.isServerKeysSupported(),
                    params.isMobileKeysSupported()
                )
            )
        }
        userParams.add(UserCertParams(account.name, account.kid, verificationCenters))

        // With 3 accounts, a result for index 2 raises the index to 3 and ends the walk.
        localIndex.element++
        if (localIndex.element == accounts.size) {
            onSuccess(userParams)
        } else {
            interactor.createUserCertParamsByCaParams(
                accounts = accounts,
                userParams = userParams,
                index = localIndex.element,
                onSuccess = onSuccess,
                onError = onError
            )
        }
    }
}

/*
 * Suspending account lookups by kid or by uid; both return a nullable AccountModel that callers
 * must check.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.settings.AccountModel

interface GetAccountByKidUseCase {
    suspend fun getDaoAccountByKid(kid: String): AccountModel?
    suspend fun getDaoAccountByUid(uid: String): AccountModel?
}

/*
 * Suspending account lookup by kid with an update step; the returned AccountModel may be null.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.settings.AccountModel

interface GetAccountByKidWithUpdate {
    suspend fun getDaoAccountByKidWithUpdate(kid: String): AccountModel?
}

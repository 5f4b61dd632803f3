/*
 * Suspending account check by user name; the Boolean result is nullable, so callers must handle
 * null as well as true and false.
 */
package com.example.zaltevio.domain.interactor.user

interface CheckUserExistsUseCase {
    suspend fun isAccountExists(userName: String): Boolean?
}

/*
 * Manages account data, mostly by passing calls straight to accountDao. changeUserName is the
 * exception: it renames the account in the database and then renames it through the SDK Auth on
 * the IO dispatcher. The blocked-account query filters on a fixed state string, and the update
 * methods with block bodies return Unit and discard any value from the DAO.
 */
package com.example.zaltevio.data.repos

import com.ixtator.sdk.auth.Auth
import com.example.zaltevio.data.db.AppDatabase
import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.domain.repos.UserRepository
import com.example.zaltevio.presentation.base.ContextResource

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepositoryImpl @Inject constructor(
    private val database: AppDatabase,
    private val context: ContextResource
) : UserRepository {

    /**
     * The database rename runs first, so if renameAuth throws, the local name has already changed.
     */
    override suspend fun changeUserName(kid: String, name: String) {
        database.accountDao.changeNameByKid(name, kid)
        // Only the Auth call is moved to Dispatchers.IO; the DAO call above runs in the caller's
        // coroutine context.
        withContext(Dispatchers.IO) {
            // A new Auth object is built on each rename and is given the injected ContextResource.
            Auth().renameAuth(context, kid, name)
        }
    }

    override suspend fun clearAccountInfoByKid(kid: String) =
        database.accountDao.clearInfoByKid(kid)

    override suspend fun deleteAccountInfo(kid: String) =
        database.accountDao.deleteAccountByKid(kid)

    /**
     * byKid and kid go to the DAO in the same order they arrive.
     */
    override suspend fun deleteOldAccountByDb(byKid: String, kid: String) =
        database.accountDao.deleteOldAccount(byKid, kid)

    /**
     * Not a suspend function; it returns whatever the DAO's getAccountList returns.
     */
    override fun getAccountListDao() = database.accountDao.getAccountList()

    override suspend fun getActiveAccountDbByUid(uId: String) =
        database.accountDao.getActiveAccountByUid(uId)

    /**
     * The state literal is the only filter passed, so it must match the stored state text exactly.
     */
    override suspend fun getBlockedAccountForDb() =
        database.accountDao.getBlockedAccounts("ERROR_STATE_BLOCKED")

    override suspend fun getDaoAccountByKid(kid: String): AccountEntity? =
        database.accountDao.getAccountByKid(kid)

    override suspend fun getDaoAccountByName(name: String) =
        database.accountDao.getAccountByName(name)

    override suspend fun getLastAccountByNameForDb(name: String) =
        database.accountDao.getLastAccountByName(name)

    override suspend fun getUpdateAccountByDb(deletedKId: String) =
        database.accountDao.getUpdateAccount(deletedKId)

    override suspend fun insertAccountListByDb(list: List<AccountEntity>) =
        database.accountDao.insertAccounts(list)

    /**
     * The block body makes this return Unit, whatever the DAO call returns.
     */
    override suspend fun updateProtectionType(kid: String, protectionType: String) {
        database.accountDao.updateProtectionType(kid, protectionType)
    }

    override suspend fun updateUserStateForDb(userKid: String, userState: String) {
        database.accountDao.updateUserState(userKid, userState)
    }

}

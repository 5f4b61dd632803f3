/*
 * Reads and changes stored accounts as AccountEntity rows; every method except getAccountListDao
 * is suspend, and most lookups return nullable results.
 */
package com.example.zaltevio.domain.repos

import com.example.zaltevio.data.db.entity.AccountEntity

interface UserRepository {
    fun getAccountListDao(): List<AccountEntity>?

    suspend fun getActiveAccountDbByUid(uId: String): AccountEntity?
    suspend fun getDaoAccountByName(name: String): List<AccountEntity>?
    suspend fun getDaoAccountByKid(kid: String): AccountEntity?

    suspend fun getUpdateAccountByDb(deletedKId: String): AccountEntity?

    suspend fun deleteOldAccountByDb(byKid: String, kid: String)
    /**
     * Returns one nullable AccountEntity, while getDaoAccountByName returns a nullable list for
     * the same name.
     */
    suspend fun getLastAccountByNameForDb(name: String): AccountEntity?
    suspend fun getBlockedAccountForDb(): List<AccountEntity>?

    suspend fun insertAccountListByDb(list: List<AccountEntity>)

    /**
     * Like clearAccountInfoByKid, this takes only a kid.
     */
    suspend fun deleteAccountInfo(kid: String)
    /**
     * The user state and, in updateProtectionType, the protection type are passed as plain
     * Strings.
     */
    suspend fun updateUserStateForDb(userKid: String, userState: String)
    suspend fun updateProtectionType(kid: String, protectionType: String)
    suspend fun changeUserName(kid: String, name: String)
    suspend fun clearAccountInfoByKid(kid: String)
}

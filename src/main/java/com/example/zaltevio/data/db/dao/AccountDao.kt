/*
 * Room queries over AccountEntity, looked up mostly by kid, plus two transactional default
 * methods. Name lookups come in two forms: getLastAccountByName matches the name exactly and takes
 * the row with the greatest kid, while getAccountByName trims and upper-cases both sides and skips
 * Inactive rows. insertAccounts merges a fetched list into stored rows without inserting new ones.
 */
package com.example.zaltevio.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.example.zaltevio.app.utils.getAccountActualStates
import com.example.zaltevio.data.db.entity.AccountEntity

@Dao
interface AccountDao {
    @Query("SELECT uid FROM AccountEntity WHERE kid = :kid")
    fun getUidByKid(kid: String): String

    @Query("UPDATE AccountEntity SET state = :userState WHERE kid = :userKid")
    fun updateUserState(userKid: String, userState: String)

    @Query("UPDATE AccountEntity SET protectionType = :protectionType WHERE kid = :userKid")
    fun updateProtectionType(userKid: String, protectionType: String)

    @Query("SELECT * FROM AccountEntity WHERE kid = :kid LIMIT 1")
    suspend fun getAccountByKid(kid: String): AccountEntity?

    @Query("SELECT * FROM AccountEntity WHERE byKid = :kid")
    fun getUpdateAccount(kid: String): AccountEntity?

    @Query("UPDATE AccountEntity SET byKid = '' WHERE kid = :currentAccount")
    fun clearInfoByKid(currentAccount: String)

    @Query("DELETE FROM AccountEntity WHERE kid = :userKid")
    suspend fun deleteAccountByKid(userKid: String)

    @Update
    fun update(account: AccountEntity)

    @Insert
    fun insertAccount(account: AccountEntity)

    @Query("SELECT * FROM AccountEntity WHERE name = :name ORDER BY kid DESC LIMIT 1")
    fun getLastAccountByName(name: String): AccountEntity?

    @Query("SELECT * FROM AccountEntity WHERE TRIM(UPPER(name)) = TRIM(UPPER(:name)) AND state != 'Inactive'")
    suspend fun getAccountByName(name: String): List<AccountEntity>?

    @Query("SELECT * FROM AccountEntity WHERE uid = :uid AND state = 'Active' LIMIT 1")
    fun getActiveAccountByUid(uid: String): AccountEntity?

    @Transaction
    suspend fun deleteOldAccount(oldAccountKid: String, newAccountKid: String) {
        // In one transaction the new account's byKid is set to '' and the old row is deleted; if
        // either fails, neither change stays.
        clearInfoByKid(newAccountKid)
        deleteAccountByKid(oldAccountKid)
    }

    @Query("UPDATE AccountEntity SET name = :name WHERE kid = :kid")
    suspend fun changeNameByKid(name: String, kid: String)

    @Query("SELECT * FROM AccountEntity ORDER BY notBefore")
    fun getAccountList(): List<AccountEntity>?

    @Transaction
    suspend fun insertAccounts(list: List<AccountEntity>) {
        // Only items whose kid is already stored are updated; items with no stored match are
        // skipped, not inserted.
        list.forEach { item ->
            val oldAccount = getAccountByKid(item.kid)
            if (oldAccount != null) {
                // Copying the stored selectedCertificateId onto the item keeps the local selection
                // when update rewrites the row.
                item.selectedCertificateId = oldAccount.selectedCertificateId
                // An Active account is not downgraded to a state of an unfinished binding (a copy
                // read before its verification).
                if (oldAccount.state != "Active" || item.state !in getAccountActualStates()) {
                    // A stored Inactive account changes only to Active or Deleted: stored Inactive
                    // with incoming Active is written, and with any other incoming state the
                    // stored row stays.
                    if (oldAccount.state != "Inactive" || setOf("Active", "Deleted").contains(item.state)) {
                        update(item)
                    }
                }
            }
        }
    }

    /**
     * LIKE lets the caller pass % or _ patterns, and SQLite matches ASCII letters
     * case-insensitively.
     */
    @Query("SELECT * FROM AccountEntity WHERE errorState like :state")
    fun getBlockedAccounts(state: String): List<AccountEntity>?
}

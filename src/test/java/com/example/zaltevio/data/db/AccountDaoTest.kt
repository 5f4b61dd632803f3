/*
 * Runs the account DAO against a fresh in-memory Room database and drives two sync rounds through
 * insertAccounts, reading each row back with getAccountByKid. The first round tries the moves the
 * rules refuse, plus a kid with no stored row. The second round tries moves the rules allow, so
 * together the two rounds pin down both sides of each rule.
 */
package com.example.zaltevio.data.db

import androidx.room.Room
import com.example.zaltevio.data.db.entity.AccountEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A sync writes the server's account states with AccountDao.insertAccounts (AccountDao_Impl on
 * an in-memory AppDatabase): only known accounts change, an Active one is not set back to
 * Installed, an Inactive one changes only to Active or Deleted, the chosen certificate stays.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDaoTest {
    /**
     * Each test class instance starts with an empty database. Main-thread queries are allowed
     * because runBlocking runs the suspend DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.accountDao

    private fun account(kid: String, state: String, certificateId: Int = 0) = AccountEntity(
        kid, "name $kid", "https://dss/", "", state, certificateId, "", "", 0, 0, "uid $kid",
        "BIND_OVER_SERVER", "", 0, "", "", "", "PASSWORD"
    )

    /**
     * Closing the in-memory database after each test discards all of its rows.
     */
    @After
    fun close() = db.close()

    @Test
    fun syncUpdatesOnlyKnownAccountsByTheStateRules() = runBlocking {
        dao.insertAccount(account("k1", "Active", certificateId = 7))
        dao.insertAccount(account("k2", "Inactive"))

        // Two moves are refused here: k1 from Active to Installed, and k2 from Inactive to
        // Expired. k3 is not inserted, because no row has that kid.
        dao.insertAccounts(listOf(account("k1", "Installed"), account("k2", "Expired"), account("k3", "Active")))
        assertEquals("Active", dao.getAccountByKid("k1")!!.state)
        assertEquals("Inactive", dao.getAccountByKid("k2")!!.state)
        assertNull(dao.getAccountByKid("k3"))

        dao.insertAccounts(listOf(account("k1", "Expired"), account("k2", "Deleted")))
        assertEquals("Expired", dao.getAccountByKid("k1")!!.state)
        // The sync row carries certificateId 0, yet the stored 7 survives the state change to
        // Expired.
        assertEquals(7, dao.getAccountByKid("k1")!!.selectedCertificateId)
        assertEquals("Deleted", dao.getAccountByKid("k2")!!.state)
    }
}

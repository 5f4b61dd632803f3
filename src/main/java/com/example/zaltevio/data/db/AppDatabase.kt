/*
 * Declares the Room database over four entity tables at schema version 7 and exposes their DAOs.
 * Two are abstract properties and two are abstract functions, and Room generates their bodies. The
 * companion holds one Migration for each step from 1 to 7. Room runs the steps it is given in
 * version order to bring an older file to 7, so each step assumes the schema the previous one
 * left. Several steps touch tables that are not among the four entities, and a statement on a
 * table missing from the migrated file fails.
 */
package com.example.zaltevio.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.zaltevio.data.db.dao.AccountDao
import com.example.zaltevio.data.db.dao.CertDao
import com.example.zaltevio.data.db.dao.ErrorDao
import com.example.zaltevio.data.db.dao.TemplateDao
import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.data.db.entity.CertHiddenEntity
import com.example.zaltevio.data.db.entity.ErrorEntity
import com.example.zaltevio.data.db.entity.TemplateEntity

@Database(
    entities = [AccountEntity::class, TemplateEntity::class, CertHiddenEntity::class, ErrorEntity::class],
    version = 7,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {

    abstract val accountDao: AccountDao

    abstract fun templateDao(): TemplateDao

    abstract fun certDao(): CertDao

    abstract val errorDao: ErrorDao

    companion object {
        val migration1to2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Drops the table outright, so every row it held is lost, then recreates it with a
                // composite primary key on deviceId and kId.
                database.execSQL("DROP TABLE AccountShortEntity")
                database.execSQL("CREATE TABLE AccountShortEntity (uId TEXT NOT NULL, deviceId TEXT NOT NULL, kId TEXT NOT NULL, name TEXT NOT NULL, byKId TEXT NOT NULL, PRIMARY KEY (deviceId, KId)) ")
            }
        }

        val migration2to3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite accepts ADD COLUMN with NOT NULL only when a default is given, so every
                // new column gets '' or 0, and existing rows carry that value.
                database.execSQL("ALTER TABLE AccountEntity ADD COLUMN protectionType TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE AccountEntity ADD COLUMN byKid TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE DeviceEntity ADD COLUMN kid TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE OperationEntity ADD COLUMN certificateId TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE OperationEntity ADD COLUMN isFullDocRequired INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE OperationEntity ADD COLUMN isClientSide INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE CertEntity ADD COLUMN canBeHold INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE CertEntity ADD COLUMN isClient INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE CertEntity ADD COLUMN cid INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE CertEntity ADD COLUMN rid INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE CertEntity ADD COLUMN caId INTEGER NOT NULL DEFAULT 0")
                // Created here keyed on cId; step 3 to 4 rebuilds it keyed on keyName.
                database.execSQL("CREATE TABLE keys (cId INTEGER NOT NULL, rid INTEGER NOT NULL, keyName TEXT NOT NULL, state TEXT NOT NULL, accountName TEXT NOT NULL, date INTEGER NOT NULL, PRIMARY KEY (cId)) ")
            }
        }

        val migration3to4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite cannot change a primary key in place, so the table is dropped and
                // recreated, and its rows are discarded.
                database.execSQL("DROP TABLE keys")
                database.execSQL("CREATE TABLE keys (cId INTEGER NOT NULL, rid INTEGER NOT NULL, keyName TEXT NOT NULL, state TEXT NOT NULL, accountName TEXT NOT NULL, date INTEGER NOT NULL, PRIMARY KEY (keyName)) ")
                database.execSQL("ALTER TABLE CertEntity ADD COLUMN isNotAccessibleOnThisDevice INTEGER NOT NULL DEFAULT 0")
            }
        }

        val migration4to5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE CertEntity ADD COLUMN isArchived INTEGER NOT NULL DEFAULT 0")
            }
        }

        val migration5to6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Removes rows only; the table's columns are left unchanged.
                database.execSQL("DELETE FROM DocumentEntity")
            }
        }

        val migration6to7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Empties these tables; TemplateEntity loses only rows with fromServer = 1, so
                // rows with any other value are kept.
                database.execSQL("DELETE FROM keys")
                database.execSQL("DELETE FROM OperationEntity")
                database.execSQL("DELETE FROM CertEntity")
                database.execSQL("DELETE FROM ApproveRequestEntity")
                database.execSQL("DELETE FROM TemplateEntity WHERE fromServer = 1")
                database.execSQL("DELETE FROM DeviceEntity")
                database.execSQL("DELETE FROM AccountShortEntity")
            }
        }
    }
}

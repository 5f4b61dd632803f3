/*
 * Buffers ErrorEntity rows in the errors table and drains them in one read-and-delete.
 */
package com.example.zaltevio.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.example.zaltevio.data.db.entity.ErrorEntity

@Dao
interface ErrorDao {

    /**
     * Returns the rowid of the new row.
     */
    @Insert
    suspend fun insert(entity: ErrorEntity): Long

    @Query("SELECT * FROM errors")
    suspend fun getAllErrors(): List<ErrorEntity>

    @Query("DELETE FROM errors")
    suspend fun deleteAllErrors(): Int

    @Transaction // Гарантирует, что удаление произойдет только после получения данных
    suspend fun getAllErrorsAndClear(): List<ErrorEntity> {
        // If the delete fails, the transaction rolls back, so no row is lost unread.
        val list = getAllErrors()
        deleteAllErrors()
        return list
    }
}

/*
 * Keeps a per-certificate hidden flag in CertHiddenEntity, looked up by certId.
 */
package com.example.zaltevio.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.zaltevio.data.db.entity.CertHiddenEntity

@Dao
interface CertDao {
    @Query("SELECT certId FROM CertHiddenEntity where isHidden = 1")
    fun getHiddenCertList(): List<String>

    @Query("SELECT * FROM CertHiddenEntity where certId = :idCert")
    fun getHiddenCertById(idCert: String): CertHiddenEntity?

    @Update
    fun setHiddenCert(certHidden: CertHiddenEntity)

    /**
     * REPLACE overwrites a row with the same primary key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHiddenCert(certHidden: CertHiddenEntity)

    /**
     * Yields null when no row exists, which is distinct from a stored false.
     */
    @Query("SELECT isHidden FROM CertHiddenEntity where certId = :certId")
    fun isCertHidden(certId: String): Boolean?
}

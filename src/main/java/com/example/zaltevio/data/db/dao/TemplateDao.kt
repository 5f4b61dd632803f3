/*
 * Room access to TemplateEntity rows by entity or id. getTemplatesByUserOrEmpty returns the user's
 * templates plus those whose userKid is ''. Its lowercase table name still matches because SQLite
 * table names are case-insensitive.
 */
package com.example.zaltevio.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.example.zaltevio.data.db.entity.TemplateEntity

@Dao
interface TemplateDao {
    @Insert
    fun insertTemplate(template: TemplateEntity)

    @Delete
    fun deleteTemplate(template: TemplateEntity)

    @Query("SELECT * FROM TemplateEntity WHERE id = :id")
    fun getTemplateById(id: Long): TemplateEntity?

    @Query("SELECT * FROM TemplateEntity")
    fun getTemplates(): List<TemplateEntity>?

    @Query("SELECT * FROM templateEntity WHERE userKid = :kid OR userKid = ''")
    fun getTemplatesByUserOrEmpty(kid: String): List<TemplateEntity>?

    @Update
    fun update(template: TemplateEntity)
}

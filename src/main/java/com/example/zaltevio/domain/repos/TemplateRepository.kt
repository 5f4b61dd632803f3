/*
 * Manages templates, fetched from the server for an AccountModel through callbacks and kept as
 * TemplateEntity rows in the database.
 */
package com.example.zaltevio.domain.repos

import android.content.Context
import com.example.zaltevio.data.db.entity.TemplateEntity
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.TemplateModel

interface TemplateRepository {

    fun getServerTemplatesByKid(
        context: Context,
        accountModel: AccountModel,
        onSuccess: (List<TemplateModel>) -> Unit,
        onError: (CommonError) -> Unit
    )

    /**
     * Returns a nullable list without suspending, like insertTemplate, deleteTemplate and
     * updateTemplateDb, while the lookups by id and by kid are suspend.
     */
    fun getRawDbTemplates(): List<TemplateEntity>?
    suspend fun getTemplateDbById(id: Long): TemplateEntity?

    fun insertTemplate(entity: TemplateEntity)
    fun deleteTemplate(templateEntity: TemplateEntity)
    fun updateTemplateDb(templateEntity: TemplateEntity)

    /**
     * The return type is a non-null List, unlike getRawDbTemplates.
     */
    suspend fun getTemplatesModelOrEmpty(kid: String): List<TemplateModel>
}

/*
 * Callback contract for saving a new template entity to the database.
 */
package com.example.zaltevio.domain.interactor.template

import com.example.zaltevio.data.db.entity.TemplateEntity

interface AddNewTemplateDBUseCase {
    fun addNewTemplateDB(entity: TemplateEntity, onSuccess: () -> Unit)
}

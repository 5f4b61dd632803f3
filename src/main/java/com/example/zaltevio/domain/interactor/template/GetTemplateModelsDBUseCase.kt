/*
 * Contract for loading template models from the database, delivered through a success callback or
 * an error-message callback.
 */
package com.example.zaltevio.domain.interactor.template

import com.example.zaltevio.domain.models.settings.TemplateModel

interface GetTemplateModelsDBUseCase {
    fun getTemplateModelsDB(onSuccess: (List<TemplateModel>) -> Unit, onError: (message: String) -> Unit)
}

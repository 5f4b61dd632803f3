/*
 * Contract for saving changes to a template model, with callbacks for success and for an error
 * message.
 */
package com.example.zaltevio.domain.interactor.template

import com.example.zaltevio.domain.models.settings.TemplateModel

interface UpdateTemplateUseCase {
    fun updateTemplate(templateModel: TemplateModel, onSuccess: () -> Unit, onError: (message: String) -> Unit)
}

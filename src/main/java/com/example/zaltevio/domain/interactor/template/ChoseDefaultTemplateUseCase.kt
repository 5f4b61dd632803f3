/*
 * Contract for marking a template as default or not, reporting either the resulting template list
 * or an error message through callbacks.
 */
package com.example.zaltevio.domain.interactor.template

import com.example.zaltevio.domain.models.settings.TemplateModel

interface ChoseDefaultTemplateUseCase {
    fun choseDefaultTemplate(templateId: Long, isDefault: Boolean, onSuccess: (List<TemplateModel>) -> Unit, onError: (message: String) -> Unit)
}

/*
 * Contract for removing a user template from the database, with callbacks for success and for an
 * error message.
 */
package com.example.zaltevio.domain.interactor.template

import com.example.zaltevio.domain.models.settings.TemplateModel

interface DeleteUserTemplateDbUseCase {
    fun deleteUserTemplateDb(template: TemplateModel, onSuccess: () -> Unit, onError: ((message: String) -> Unit))
}

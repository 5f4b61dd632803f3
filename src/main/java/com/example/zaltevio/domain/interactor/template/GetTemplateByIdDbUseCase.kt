/*
 * Suspending lookup of a stored template by id; the result is nullable, so callers must handle an
 * absent template.
 */
package com.example.zaltevio.domain.interactor.template

import com.example.zaltevio.domain.models.settings.TemplateModel

interface GetTemplateByIdDbUseCase {
    suspend fun getTemplateByIdDb(id: Long): TemplateModel?
}

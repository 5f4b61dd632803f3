/*
 * A singleton ContextWrapper whose base is the context returned by modifyContextNotNull, called
 * after updateLocale on the same repository.
 */
package com.example.zaltevio.presentation.base

import android.content.Context
import android.content.ContextWrapper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContextResource @Inject constructor(
    context: Context,
    localeRepository: LocaleRepository
) : ContextWrapper(localeRepository.apply { updateLocale() }.modifyContextNotNull(context))

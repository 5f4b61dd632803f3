/*
 * Stores, lists, updates and deletes signing templates through the repository, and builds user
 * sign parameters by joining server templates with stored ones. Most operations launch work on the
 * injected application scope with the IO dispatcher and then switch to Main to call the success or
 * error callback. So callers get their results later through callbacks, not through return values.
 * A missing row or a null list from the repository is logged under Section.DB and reported through
 * onError with an empty string. getTemplateByIdDb is the one suspend call and returns its value
 * directly.
 */
package com.example.zaltevio.domain.interactor.template

import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.mapToJson
import com.example.zaltevio.data.converts.SignConverts
import com.example.zaltevio.data.db.entity.TemplateEntity
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.documents.UserSignParams
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.TemplateModel
import com.example.zaltevio.domain.repos.TemplateRepository
import com.example.zaltevio.presentation.base.ContextResource

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateInteractor @Inject constructor(
    private val appCoroutineScope: CoroutineScope,
    private val templateRepository: TemplateRepository,
    private val logManager: LogManager,
    private val context: ContextResource
) : CreateUserSignParamsUseCase, GetTemplateModelsDBUseCase, AddNewTemplateDBUseCase,
    DeleteUserTemplateDbUseCase, GetTemplateByIdDbUseCase, UpdateTemplateUseCase,
    ChoseDefaultTemplateUseCase {

    /**
     * Finds the stored row by the model's id and overwrites only its name, its params (serialized
     * to JSON) and its editable flag (true becomes 1, false becomes 0). It keeps the other stored
     * columns, such as isDefault, so editing a template does not clear its default mark.
     */
    override fun updateTemplate(
        templateModel: TemplateModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // launch returns at once, so the caller must not assume the row is updated when this
        // method returns.
        appCoroutineScope.launch(Dispatchers.IO) {
            templateRepository.getTemplateDbById(templateModel.id)?.let { templateEntity ->
                templateRepository.updateTemplateDb(
                    templateEntity.copy(
                        name = templateModel.name,
                        params = mapToJson(templateModel.params),
                        editable = if (templateModel.isEditable) 1 else 0
                    )
                )
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            } ?: run {
                // When no row has this id, the log entry is written here on the Main thread, and
                // then the caller gets onError("").
                withContext(Dispatchers.Main) {
                    val modelLog = LogModel(
                        parentMethod = ::updateTemplate.name,
                        method = "getTemplateById",
                        section = Section.DB,
                        template = templateModel.name,
                        message = context.getString(R.string.error_not_value_in_db)
                    )
                    logManager.writeLog(modelLog)
                    onError("")
                }
            }
        }
    }

    override fun deleteUserTemplateDb(
        template: TemplateModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        appCoroutineScope.launch(Dispatchers.IO) {
            // The whole converted entity is passed to deleteTemplate, but only its id is checked
            // against the stored rows below.
            val templateId = SignConverts.templateModelToEntity(template)
            // A null result from the repository becomes an empty list, so a failed read is
            // reported the same way as a template that is not stored.
            val templateDb = templateRepository.getRawDbTemplates() ?: listOf()
            if (templateDb.any { temp -> temp.id == templateId.id }) {
                templateRepository.deleteTemplate(templateId)
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            } else {
                withContext(Dispatchers.Main) {
                    val modelLog = LogModel(
                        parentMethod = "deleteUserTemplate",
                        method = "getTemplates",
                        section = Section.DB,
                        template = template.name,
                        message = context.getString(R.string.error_not_value_in_db)
                    )
                    logManager.writeLog(modelLog)
                    onError("")
                }
            }
        }
    }

    /**
     * Fetches the account's server templates first. On success it reads the stored templates for
     * account.kid on IO, then calls onSuccess on Main. onError is passed straight to the
     * repository, so a server failure skips the stored-template read.
     */
    override fun createUserSignParams(
        account: AccountModel,
        onSuccess: (UserSignParams) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        templateRepository.getServerTemplatesByKid(
            context = context,
            accountModel = account,
            onSuccess = { serverTemplates ->
                appCoroutineScope.launch(Dispatchers.IO) {
                    val dbTemplates = templateRepository.getTemplatesModelOrEmpty(account.kid)
                    withContext(Dispatchers.Main) {
                        // certs is always an empty list in the result built here.
                        val certificates = arrayListOf<CertificateModel>()
                        // Server templates come first in the list, followed by the stored
                        // templates.
                        val templates = mutableListOf<TemplateModel>().apply {
                            addAll(serverTemplates)
                            addAll(dbTemplates)
                        }
                        onSuccess.invoke(
                            UserSignParams(
                                userName = account.name,
                                kid = account.kid,
                                certs = certificates,
                                templates = templates
                            )
                        )
                    }
                }
            },
            onError = onError
        )
    }

    override fun addNewTemplateDB(
        entity: TemplateEntity,
        onSuccess: () -> Unit
    ) {
        appCoroutineScope.launch(Dispatchers.IO) {
            // Only rows with fromServer == 1 are compared, and equality includes fromServer. So an
            // entity whose fromServer is not 1 never matches and is always inserted.
            getDbTemplate { data ->
                // Insert only when no stored template matches it apart from id and default flag
                if (!data.any { dbEntity -> dbEntity.copy(id = 0, isDefault = 0) == entity }) {
                    templateRepository.insertTemplate(entity)
                }
            }
            // onSuccess runs whether the entity was inserted or skipped as a duplicate.
            withContext(Dispatchers.Main) {
                onSuccess.invoke()
            }
        }
    }

    override fun getTemplateModelsDB(
        onSuccess: (List<TemplateModel>) -> Unit,
        onError: (String) -> Unit
    ) {
        appCoroutineScope.launch(Dispatchers.IO) {
            val dbTemplates = templateRepository.getRawDbTemplates()
            if (dbTemplates != null) {
                val templates = dbTemplates.map { templateEntity -> SignConverts.templateEntityToModel(templateEntity) }
                withContext(Dispatchers.Main) {
                    onSuccess.invoke(templates)
                }
            } else {
                withContext(Dispatchers.Main) {
                    onError("")
                }
                // This log entry is written on IO after onError has already been sent, and it
                // carries no template name.
                logManager.writeLog(
                    LogModel(
                        parentMethod = "getTemplatesDB",
                        method = "getTemplates",
                        section = Section.DB
                    )
                )
            }
        }
    }

    /**
     * Returns null when no row has this id; otherwise it returns the row converted to a model.
     */
    override suspend fun getTemplateByIdDb(id: Long): TemplateModel? = withContext(Dispatchers.IO) {
        templateRepository.getTemplateDbById(id)?.let { entity -> SignConverts.templateEntityToModel(entity) }
    }

    /**
     * Issues one update per stored row. For rows 1, 2 and 3 with templateId 2: isDefault true
     * stores 0, 1, 0, and isDefault false stores 0, 0, 0. At most one row ends up with the flag.
     */
    override fun choseDefaultTemplate(
        templateId: Long,
        isDefault: Boolean,
        onSuccess: (List<TemplateModel>) -> Unit,
        onError: (String) -> Unit
    ) {
        appCoroutineScope.launch(Dispatchers.IO) {
            val dbTemplates = templateRepository.getRawDbTemplates()
            if (dbTemplates != null) {
                dbTemplates.forEach { templatesEntity ->
                    when (templatesEntity.id) {
                        templateId -> templateRepository.updateTemplateDb(
                            templatesEntity.copy(
                                isDefault = if (isDefault) 1 else 0
                            )
                        )
                        else -> templateRepository.updateTemplateDb(templatesEntity.copy(isDefault = 0))
                    }
                }
                // The rows are read again after the updates, so onSuccess gets the values as
                // stored, not the values built in memory.
                val templates = templateRepository.getRawDbTemplates()
                if (templates != null) {
                    val models = templates.map { entity -> SignConverts.templateEntityToModel(entity) }
                    withContext(Dispatchers.Main) {
                        onSuccess(models)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        logError("getTemplates", templateId, onError)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    logError("getTemplates", templateId, onError)
                }
            }
        }
    }

    /**
     * The callers run this on Main. parentMethod is always the name of choseDefaultTemplate, and
     * the template field holds the id as text.
     */
    private fun logError(methodEntry: String, templateId: Long, onError: (String) -> Unit) {
        val modelLog = LogModel(
            section = Section.DB,
            parentMethod = ChoseDefaultTemplateUseCase::choseDefaultTemplate.name,
            method = methodEntry,
            template = templateId.toString()
        )
        logManager.writeLog(modelLog)
        onError("")
    }

    /**
     * The read runs in async and is awaited at once, so this suspends until the filtered list is
     * ready. onSuccess then runs in the caller's coroutine, and a null list is delivered as empty.
     */
    private suspend fun getDbTemplate(onSuccess: (List<TemplateEntity>) -> Unit) {
        coroutineScope {
            onSuccess(
                async {
                    templateRepository.getRawDbTemplates()?.filter { templateEntity ->
                        templateEntity.fromServer == 1
                    } ?: listOf()
                }.await()
            )
        }
    }
}

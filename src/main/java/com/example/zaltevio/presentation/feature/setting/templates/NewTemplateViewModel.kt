/*
 * Backs the template editor screen. getTemplate loads an existing template into editTemplate,
 * checkFillingData checks the typed name against the stored templates, and setTemplate either
 * inserts a new entity or updates the loaded model. editTemplate is shared state: the name check
 * skips the loaded template's own id, and an update copies it. So when editing, getTemplate must
 * have delivered its result before the other two run, or the update returns with no event.
 */
package com.example.zaltevio.presentation.feature.setting.templates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.mapToJson
import com.example.zaltevio.data.db.entity.TemplateEntity
import com.example.zaltevio.domain.interactor.template.AddNewTemplateDBUseCase
import com.example.zaltevio.domain.interactor.template.GetTemplateByIdDbUseCase
import com.example.zaltevio.domain.interactor.template.GetTemplateModelsDBUseCase
import com.example.zaltevio.domain.interactor.template.UpdateTemplateUseCase
import com.example.zaltevio.domain.models.settings.TemplateModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Creates a local signing template (name, signature type, CAdES format, detached or not) or edits
 * one. The name must not be empty nor the name of another template.
 */
class NewTemplateViewModel @Inject constructor(
    private val addNewTemplateDBUseCase: AddNewTemplateDBUseCase,
    private val getTemplateModelsDBUseCase: GetTemplateModelsDBUseCase,
    private val updateTemplateUseCase: UpdateTemplateUseCase,
    private val getTemplateByIdDbUseCase: GetTemplateByIdDbUseCase,
    private val context: ContextResource,
) : BaseViewModel() {

    /**
     * Starts false; only checkFillingData changes it.
     */
    private val _isDataFilled = MutableLiveData(false)
    val isDataFilled: LiveData<Boolean> = _isDataFilled

    private val _errorText = MutableLiveData<String>()
    val errorText: LiveData<String> = _errorText

    private val _editTemplate = MutableLiveData<TemplateModel>()
    val editTemplate: LiveData<TemplateModel> = _editTemplate

    /**
     * Set to true once an add or an update succeeds; a failed update goes through showError
     * instead.
     */
    val isOperationSaveSuccessful = LiveEvent<Boolean>()

    fun getTemplate(id: Long) {
        viewModelScope.launch {
            // A null result (no template with that id) leaves editTemplate unset, so a later
            // update in setTemplate is ignored.
            getTemplateByIdDbUseCase.getTemplateByIdDb(id)?.let { setData(_editTemplate, it) }
        }
    }

    fun checkFillingData(name: String) {
        // Blank covers empty and whitespace-only names, so "  " fails here without reading
        // storage.
        if (name.isBlank()) {
            setData(_isDataFilled, false)
            setData(_errorText, context.getString(R.string.error_empty_name))
            return
        }
        // Both outputs are set only inside the callbacks. If the list cannot be read, the name is
        // accepted rather than blocking the save.
        getTemplateModelsDBUseCase.getTemplateModelsDB(
            onSuccess = { templates ->
                val exists = templates.any {
                    // The typed name is trimmed and compared exactly, so " Sign " clashes with
                    // "Sign". The id test lets an edited template keep its own name. With no
                    // template loaded the id is null, so any equal name clashes.
                    it.name == name.trim() && it.id != _editTemplate.value?.id
                }
                setData(_isDataFilled, !exists)
                setData(_errorText, if (exists) context.getString(R.string.cert_name_used) else "")
            },
            onError = {
                setData(_isDataFilled, true)
                setData(_errorText, "")
            }
        )
    }

    /**
     * Stores every setting as a string under TemplateModel's keys; isDetached becomes "true" or
     * "false".
     */
    fun getParamsMap(isDetached: Boolean, signatureType: String, cadesFormat: String): Map<String, String> =
        mapOf(
            TemplateModel.SIGNATURE_TYPE_KEY to signatureType,
            TemplateModel.CADES_TYPE_KEY to cadesFormat,
            TemplateModel.IS_DETACHED_KEY to isDetached.toString(),
        )

    /**
     * id -1 adds a new template, any other id updates that template.
     */
    fun setTemplate(name: String, params: Map<String, String>, id: Long) {
        if (id == -1L) {
            // New entries are local: not default, not from the server, editable, with an empty
            // userKid, and params stored as JSON.
            addNewTemplateDBUseCase.addNewTemplateDB(
                TemplateEntity(
                    id = 0,
                    name = name.trim(),
                    params = mapToJson(params),
                    userKid = "",
                    isDefault = 0,
                    fromServer = 0,
                    editable = 1
                )
            ) { setData(isOperationSaveSuccessful, true) }
        } else {
            // An update needs the template loaded by getTemplate; without it the call returns with
            // no event and no error.
            val template = _editTemplate.value ?: return
            // copy keeps every other field of the loaded model, such as its id, and replaces only
            // the trimmed name and the params.
            updateTemplateUseCase.updateTemplate(
                template.copy(name = name.trim(), params = params),
                onSuccess = { setData(isOperationSaveSuccessful, true) },
                onError = { showError(ShowErrorModel(description = it)) }
            )
        }
    }
}

/*
 * Shows only the user's own templates from the local database and keeps the "use default template"
 * preference consistent with them. Creation loads the list, and each change (delete or choose)
 * refreshes it: a delete reloads from the database, while a choice uses the list the use case
 * returns. Every list update passes through filterAndShowTemplateList, which drops server
 * templates and may reset the preference. The preference is always written before enableDefault,
 * so the two agree.
 */
package com.example.zaltevio.presentation.feature.setting.templates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.preference.IsNeedUseDefaultTemplate
import com.example.zaltevio.domain.interactor.template.ChoseDefaultTemplateUseCase
import com.example.zaltevio.domain.interactor.template.DeleteUserTemplateDbUseCase
import com.example.zaltevio.domain.interactor.template.GetTemplateModelsDBUseCase
import com.example.zaltevio.domain.models.settings.TemplateModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

/**
 * ViewModel экрана списка шаблонов.
 */
class TemplateListViewModel @Inject constructor(
    val needUseDefaultTemplateUseCase: IsNeedUseDefaultTemplate,
    val getTemplateModelsDBUseCase: GetTemplateModelsDBUseCase,
    val choseDefaultTemplateUseCase: ChoseDefaultTemplateUseCase,
    val deleteUserTemplateDbUseCase: DeleteUserTemplateDbUseCase,
    val context: ContextResource
) : BaseViewModel() {

    private val _templateList = MutableLiveData<List<TemplateModel>>()
    /**
     * The starting value is read from the preference once, when the view model is constructed.
     */
    private val _enableDefault =
        MutableLiveData(needUseDefaultTemplateUseCase.needUseDefaultTemplate)

    val enableDefault: LiveData<Boolean> = _enableDefault
    val templateList: LiveData<List<TemplateModel>> = _templateList

    init {
        // Loading here means the list is requested as soon as the view model exists, before the
        // screen asks for anything.
        getTemplatesDB()
    }

    /**Выбор шаблона, который нужно отобразить. Именно не с сервера и именно пользовательский **/
    private fun filterAndShowTemplateList(it: List<TemplateModel>) {
        val somethings = it.filter { !it.isFromServer }
        _templateList.setData(somethings)
        // A default flag counts only on a user template. For example, with [server A marked
        // default, user B], the shown list is [B], nothing in it is default, and the preference is
        // forced to false.
        val needEnableIsDefault = somethings.firstOrNull { it.isDefault } != null
        if (!needEnableIsDefault) setNeedUseDefaultTemplate(false)
        else _enableDefault.setData(needUseDefaultTemplateUseCase.needUseDefaultTemplate)
    }

    fun getTemplatesDB() {
        // Results come back through callbacks. An error passes only its description to the shared
        // error display.
        getTemplateModelsDBUseCase.getTemplateModelsDB(
            onSuccess = ::filterAndShowTemplateList,
            onError = { showError(ShowErrorModel(description = it)) })
    }

    /**Пользователь хочет создать новый шаблон.**/
    fun goToNewTemplate() {
        navigator.goToNewTemplateScreen()
    }

    override fun onBackPressed() {
        //Дисейблим возможность вернуться
    }

    /**Удаление шаблона из БД.**/
    fun onDeleteTemplate(it: TemplateModel) {
        // On success the whole list is fetched again, so the screen shows what the database now
        // holds.
        deleteUserTemplateDbUseCase.deleteUserTemplateDb(
            it,
            onSuccess = {
                getTemplatesDB()
            },
            onError = {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.template_delete),
                        it
                    )
                )
            })
    }

    /**Пользователь хочет редактировать шаблон.**/
    fun onRedactTemplate(it: TemplateModel) {
        // Passing the id opens the same screen as goToNewTemplateScreen, but for the existing
        // template.
        navigator.goToNewTemplateScreen(it.id)
    }

    /**Выбираем шаблон.**/
    fun onTemplateChoose(it: TemplateModel) {
        // The template's current isDefault is passed along. The use case returns the full updated
        // list, including server templates.
        choseDefaultTemplateUseCase.choseDefaultTemplate(
            it.id,
            isDefault = it.isDefault,
            onSuccess = {
                val isNeedUseDefaultTemplate = it.find { it.isDefault } != null
                setNeedUseDefaultTemplate(isNeedUseDefaultTemplate)
                //Обновляем список шаблонов при нажатии на чекбокс
                filterAndShowTemplateList(it)
            },
            onError = {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.template_change),
                        it
                    )
                )
            },
        )
    }

    /** Нужно ли использовать шаблон по умолчанию. */
    fun setNeedUseDefaultTemplate(needUse: Boolean) {
        needUseDefaultTemplateUseCase.needUseDefaultTemplate = needUse
        _enableDefault.setData(needUse)
    }
}

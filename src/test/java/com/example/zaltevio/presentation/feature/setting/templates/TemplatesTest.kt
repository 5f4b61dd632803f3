/*
 * Drives the template screens only through their view models. save observes
 * isOperationSaveSuccessful, listed waits on templateList until a predicate holds, and newTemplate
 * chains the two to store one template and read it back. Every wait goes through idleUntil,
 * because results arrive on the main looper after work done elsewhere. Each test then checks the
 * stored state through a newly built list view model.
 */
package com.example.zaltevio.presentation.feature.setting.templates

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.example.zaltevio.app.utils.SharedPreferenceHolder
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.TemplateModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Local signing templates: the view models from App's DI graph, TemplateInteractor and Room. */
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {

    /**
     * Each of up to 200 rounds runs the main-looper tasks due in the next 50 ms of clock time,
     * checks done, then sleeps 20 ms of real time for work on other threads. That allows about 4 s
     * in total before failing with what.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    private fun save(viewModel: NewTemplateViewModel, name: String, detached: Boolean, id: Long) {
        var saved = false
        // observeForever needs no lifecycle owner. saved turns true once the view model reports
        // success.
        viewModel.isOperationSaveSuccessful.observeForever { saved = it }
        viewModel.setTemplate(name, viewModel.getParamsMap(detached, "CAdES", "CAdES-BES"), id)
        idleUntil("template not saved") { saved }
    }

    private fun listed(viewModel: TemplateListViewModel, expected: (List<TemplateModel>) -> Boolean): List<TemplateModel> {
        // value?.let(expected) == true treats a list not yet loaded (null) as not matching. The
        // failure message shows the last list seen.
        idleUntil("template list: ${viewModel.templateList.value}") { viewModel.templateList.value?.let(expected) == true }
        return viewModel.templateList.value!!
    }

    private fun newTemplate(name: String): TemplateModel {
        // id -1L saves a new template. The list must then hold exactly one template, so this
        // expects an empty store beforehand.
        save(DI.app.newTemplateViewModel(), name, detached = true, id = -1L)
        return listed(DI.app.templateListViewModel()) { it.size == 1 }.single()
    }

    /** A new template is stored with its name and parameters; editing it renames it and changes its type. */
    @Test
    fun createAndEditTemplate() {
        val created = newTemplate(" Contracts ")
        // The name was given with spaces around it, so saving trims it.
        assertEquals("Contracts", created.name)
        assertEquals("true", created.params[TemplateModel.IS_DETACHED_KEY])
        assertEquals("CAdES-BES", created.params[TemplateModel.CADES_TYPE_KEY])

        val edit = DI.app.newTemplateViewModel()
        edit.getTemplate(created.id)
        idleUntil("template not loaded") { edit.editTemplate.value != null }
        save(edit, "Invoices", detached = false, id = created.id)

        // The same id after the edit shows that the row was updated, not that a second row was
        // added.
        val edited = listed(DI.app.templateListViewModel()) { it.singleOrNull()?.name == "Invoices" }.single()
        assertEquals(created.id, edited.id)
        assertEquals("false", edited.params[TemplateModel.IS_DETACHED_KEY])
    }

    /** Choosing a template (the list item reports it with the default flag flipped) makes it the default and turns "use default" on. */
    @Test
    fun choosingTemplateMakesItDefault() {
        val template = newTemplate("Contracts")
        val list = DI.app.templateListViewModel()
        listed(list) { it.size == 1 }
        assertEquals(false, list.enableDefault.value)  // no default template yet

        list.onTemplateChoose(template.copy(isDefault = !template.isDefault))
        assertTrue(listed(list) { it.single().isDefault }.single().isDefault)
        assertEquals(true, list.enableDefault.value)
        val app: Context = RuntimeEnvironment.getApplication()
        // The use-default switch is kept in the preferences file named after the package.
        assertTrue(app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
            .getBoolean(SharedPreferenceHolder.USE_DEFAULT_TEMPLATE, false))
    }

    /** Deleting a template removes it from Room and from the list. */
    @Test
    fun deleteTemplate() {
        val template = newTemplate("Contracts")
        val list = DI.app.templateListViewModel()
        listed(list) { it.size == 1 }
        list.onDeleteTemplate(template)
        listed(list) { it.isEmpty() }
        // A new view model with an always-true predicate checks the first list it loads, apart
        // from the view model that did the delete.
        assertFalse(listed(DI.app.templateListViewModel()) { true }.any { it.id == template.id })
    }
}

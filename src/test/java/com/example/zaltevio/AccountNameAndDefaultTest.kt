/*
 * Robolectric tests of what two view models leave in stored data. The rename tests start
 * MainActivity and wait for the first screen, because the splash is what initialises the SDK. They
 * then reach the view model's database through private fields, seed accounts and drive the view
 * model as the dialog would. Each one polls the main looper until a LiveData answers. The
 * default-account test needs no activity and reads SharedPreferences directly.
 */
package com.example.zaltevio

import android.content.Context
import android.os.Looper
import android.text.SpannableStringBuilder
import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.data.db.AppDatabase
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.interactor.user.UserInteractor
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.dialog.ChangeNameDialog.ChangeNameDialogModel
import com.example.zaltevio.presentation.feature.main.activity.MainActivity
import com.ixtator.sdk.auth.keysUtils.Keys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The local account edits on the account details screen: renaming an account (Room and the
 * SDK's key record) and choosing the default account (SharedPreferences USER_KID). The view
 * models come from App's DI graph.
 */
@RunWith(RobolectricTestRunner::class)
class AccountNameAndDefaultTest {

    /** The rename dialog's view model stores the new name in Room and in the SDK's key record. */
    @Test
    fun renameChangesAccountNameInDatabaseAndSdk() {
        // setup takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppLauncher.Screen.waitForFirstScreen(activity)  // the splash initialises the SDK
        val viewModel = DI.app.editAccountNameViewModel()
        // the account as a binding leaves it: a row in Room and the SDK's key record
        val users = field(viewModel, "userInteractor") as UserInteractor
        val database = field(field(users, "userRepository"), "database") as AppDatabase
        // Room rejects queries on the main thread by default, hence the IO dispatcher.
        runBlocking(Dispatchers.IO) {
            database.accountDao.insertAccount(
                UserConverts.accountModelToEntity(AccountModel(kid = "kid-1", name = "Old name", state = "Active")))
        }
        // The key record with the old name must exist before the rename, so that the last
        // assertion shows the view model changed it.
        Keys().apply { kid = "kid-1"; keyName = "Old name" }.saveKeys(activity)

        var shownName: String? = null
        // observeForever needs no lifecycle owner, so the value reaches the test without a started
        // observer.
        viewModel.newAccountName.observeForever { shownName = it }
        // afterInit gets the current name and kid the dialog would pass, with two empty callbacks.
        viewModel.afterInit(ChangeNameDialogModel.ChangeAccountNameModel("Old name", "kid-1", {}, {}))
        viewModel.onNameChanged(SpannableStringBuilder("New name"))
        viewModel.saveNewName()
        // waitFor keeps idling the main looper until newAccountName has a value, for at most 10 s.
        waitFor { shownName != null }

        assertEquals("New name", shownName)
        assertEquals("New name", runBlocking { users.getDaoAccountByKid("kid-1") }!!.name)
        assertEquals("New name", Keys.loadKeys(activity, "kid-1")!!.keyName)
    }

    /** A name another account already has: the error is shown and the dialog can be used again. */
    @Test
    fun renameToTakenNameShowsErrorAndEnablesInputsAgain() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppLauncher.Screen.waitForFirstScreen(activity)
        val viewModel = DI.app.editAccountNameViewModel()
        val users = field(viewModel, "userInteractor") as UserInteractor
        val database = field(field(users, "userRepository"), "database") as AppDatabase
        runBlocking(Dispatchers.IO) {
            // kid-2 already holds the name the rename will try.
            for ((kid, name) in listOf("kid-1" to "Old name", "kid-2" to "Taken name"))
                database.accountDao.insertAccount(
                    UserConverts.accountModelToEntity(AccountModel(kid = kid, name = name, state = "Active")))
        }

        var error: String? = null
        viewModel.errorText.observeForever { error = it }
        viewModel.afterInit(ChangeNameDialogModel.ChangeAccountNameModel("Old name", "kid-1", {}, {}))
        viewModel.onNameChanged(SpannableStringBuilder("Taken name"))
        viewModel.saveNewName()
        // isNullOrEmpty also waits past an empty text, so only a real message ends the wait.
        waitFor { !error.isNullOrEmpty() }

        assertEquals(activity.getString(R.string.cert_name_used), error)
        // After the failure the dialog must be usable again: inputs enabled and progress hidden.
        assertEquals("inputs enabled again", true, viewModel.isAllEnabled.value)
        assertEquals("progress hidden", false, viewModel.showProgress.value)
        // The failed rename leaves the stored row unchanged.
        assertEquals("Old name", runBlocking { users.getDaoAccountByKid("kid-1") }!!.name)
    }

    /** The details' default toggle keeps the account's kid as the default account. */
    @Test
    fun defaultToggleStoresAccountAsDefault() {
        // No activity is started here; the view model comes straight from DI.app.
        val viewModel = DI.app.accountDetailsViewModel()
        viewModel.setDefaultAccount(AccountModel(kid = "kid-2"), true)
        val context = DI.app.logManager().context
        // The preferences file is named after the package, and USER_KID holds the default
        // account's kid.
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        assertEquals("kid-2", prefs.getString("USER_KID", null))
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException; a null value fails at !!.
     */
    private fun field(owner: Any, name: String): Any =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!

    private fun waitFor(done: () -> Boolean) {
        // The deadline is 10 s. Each round idles the main looper so posted work runs, then sleeps
        // 20 ms to let other threads progress.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

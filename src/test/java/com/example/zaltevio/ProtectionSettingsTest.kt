/*
 * Tests of the protection page in settings, opened in a freshly built MainActivity each time
 * through openProtection. That helper taps the settings tab, waits for SettingsFragment, jumps its
 * pager to the protection page and waits until that child fragment is resumed. idleUntil is the
 * shared wait: it moves the paused main looper on in 100 ms steps and fails with the given message
 * after 200 tries. One test changes the PIN through EditPinCodeFragment and its result dialog. The
 * other picks English in the language dialog, opens a new activity as the restart, and checks the
 * texts there and in an SDK activity; the @After puts the SDK back on Russian.
 */
package com.example.zaltevio

import com.example.zaltevio.ScreenDriver.texts
import android.content.Context
import android.os.Looper
import android.view.View
import com.ixtator.sdk.interfaces.SimpleCallback
import com.ixtator.sdk.ui.qr.activity.QrViewerActivity
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.example.zaltevio.app.utils.SharedPreferenceHolder
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.AppLocales
import com.example.zaltevio.presentation.base.baseView.NavigationTab
import com.example.zaltevio.presentation.base.dialog.BaseOperationResultDialog
import com.example.zaltevio.presentation.base.dialog.ChangeLocaleDialog
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeFragment
import com.example.zaltevio.presentation.feature.main.activity.MainActivity
import com.example.zaltevio.presentation.feature.setting.protection.ProtectionFragment
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingPagerAdapter
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingsFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.ixtator.sdk.ZalteVioDss
import com.ixtator.sdk.ui.base.CustomLocale
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Settings → "Protection" tab (ProtectionFragment) in MainActivity, with App's DI graph and SharedPreferences. */
@RunWith(RobolectricTestRunner::class)
class ProtectionSettingsTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    /**
     * The condition is tested after each 100 ms step of looper time and a 20 ms real sleep, up to
     * 200 times, or about 20 s of looper time.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    private fun shown(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_place)

    /** Starts the app, taps the settings tab and opens the protection page. */
    private fun openProtection(): Pair<FragmentActivity, ProtectionFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppLauncher.Screen.waitForFirstScreen(activity)
        // The click goes to the NavigationTab's first child, the view that handles it.
        activity.findViewById<NavigationTab>(R.id.setting_tab)!!.getChildAt(0).performClick()
        idleUntil("settings not shown") { shown(activity) is SettingsFragment }
        val settings = shown(activity) as SettingsFragment
        settings.binding.settingPager.setCurrentItem(SettingPagerAdapter.PROTECTION_PAGE_INDEX, false)
        var protection: ProtectionFragment? = null
        idleUntil("protection page not shown") {
            // The pager's pages are children of the settings fragment, and only a resumed
            // ProtectionFragment is taken; the block's last expression is the condition idleUntil
            // tests.
            protection = settings.childFragmentManager.fragments
                .firstOrNull { it is ProtectionFragment && it.isResumed } as ProtectionFragment?
            protection != null
        }
        // The pair lets the tests destructure the activity and the page in one line.
        return activity to protection!!
    }

    private fun pressResultDialogButton(activity: FragmentActivity) {
        var dialog: BaseOperationResultDialog? = null
        // Waits until a BaseOperationResultDialog is among the activity's fragments and has a
        // view, because its button cannot be found before then.
        idleUntil("no result dialog") {
            dialog = activity.supportFragmentManager.fragments
                .firstOrNull { it is BaseOperationResultDialog } as BaseOperationResultDialog?
            dialog?.view != null
        }
        dialog!!.requireView().findViewById<android.view.View>(R.id.dialog_info_btn)!!.performClick()
    }

    private fun openEditPin(activity: FragmentActivity, protection: ProtectionFragment): EditPinCodeFragment {
        protection.binding.protectionChangeFrame.performClick()
        // The safe cast makes any other screen count as not yet, instead of throwing.
        idleUntil("PIN editing not shown") { (shown(activity) as? EditPinCodeFragment)?.isResumed == true }
        return shown(activity) as EditPinCodeFragment
    }

    /** Changing the PIN asks for the old one, then saves the new one and goes back. */
    @Test
    fun changePinSavesTheNewPin() {
        val (activity, protection) = openProtection()
        // The PIN is stored after the page has opened, and the editor opened next is checked for
        // the old-PIN field.
        prefs.edit().putString(SharedPreferenceHolder.USER_PIN, "1234")
            .putBoolean(SharedPreferenceHolder.PIN_STATUS, true).commit()
        val edit = openEditPin(activity, protection)
        assertTrue(edit.binding.inputOldPin.isShown)

        AppLauncher.Screen.firstEditText(edit.binding.inputOldPin).setText("1234")
        AppLauncher.Screen.firstEditText(edit.binding.inputPin).setText("2468")
        AppLauncher.Screen.firstEditText(edit.binding.inputPinRepeat).setText("2468")
        // The idle lets any updates posted by the text changes run before the button's enabled
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edit.binding.changeButton.isEnabled)
        edit.binding.changeButton.performClick()
        pressResultDialogButton(activity)

        // The result dialog's button leads back to SettingsFragment, which is polled for before
        // the stored PIN is read.
        idleUntil("not back in settings") { shown(activity) is SettingsFragment }
        assertEquals("2468", prefs.getString(SharedPreferenceHolder.USER_PIN, null))
    }

    /** the SDK keeps its language in a process-wide repository: back to the device's for the next tests */
    @After
    fun sdkLanguageBack() = ZalteVioDss.setCustomLocale(CustomLocale.RUSSIAN, app)

    /** English chosen in the language dialog asks for a restart; after it the screens are in English. */
    @Test
    fun englishChosenShowsAfterRestart() {
        val (activity, protection) = openProtection()
        assertEquals(AppLocales.RUSSIAN, DI.app.getLocaleRepository().localeForView)  // the device's language

        protection.binding.changeLang.performClick()
        var dialog: ChangeLocaleDialog? = null
        idleUntil("no language dialog") {
            // The dialog is found by its tag, the class's full name.
            dialog = activity.supportFragmentManager.findFragmentByTag(ChangeLocaleDialog::class.java.name)
                as ChangeLocaleDialog?
            dialog?.view != null
        }
        // Only the radio button is checked, and the toast below is expected with no confirm step.
        dialog!!.requireView().findViewById<CompoundButton>(R.id.english_lang)!!.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Перезапустите приложение, чтобы сменить язык", ShadowToast.getTextOfLatestToast())

        // A second openProtection builds a new MainActivity, which serves as the restart.
        val (restarted, _) = openProtection()
        val texts = texts(restarted.window.decorView)
        // The new activity's texts must include the English titles and no longer the Russian one.
        assertTrue(texts.toString(), "Language" in texts && "Protection" in texts && "Язык" !in texts)
        // the SDK's screens too
        QrViewerActivity.startActivity(app, "", "kid-1", object : SimpleCallback {
            override fun onOperationSuccessful() = Unit
            override fun onOperationFailed(code: Int, message: String?, t: Throwable?) = Unit
        })
        // The recorded start intent is used to build the SDK activity, so it receives the same
        // extras.
        val qr = Robolectric.buildActivity(QrViewerActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        assertTrue("Scan this QR code on another device" in texts(qr.window.decorView))
    }
}

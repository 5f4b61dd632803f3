/*
 * Tests of the PIN lock that MainActivity applies. savePin writes the PIN and its on flag straight
 * into the package-named preferences before the activity starts, so the start shows
 * EnterPinFragment. press clicks keypad views and idles the looper, and shownWithin polls the
 * fragment_place container for a resumed fragment of a given type. The background test adds an
 * active account to the database from a worker thread. It moves MainViewModel's collapsedTime back
 * by reflection between pause and resume, so the resume sees a long absence.
 */
package com.example.zaltevio

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.example.zaltevio.app.utils.SharedPreferenceHolder
import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.di.modules.DataModule
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.feature.auth.bindingDevice.BindingDeviceFragment
import com.example.zaltevio.presentation.feature.auth.pinCode.EnterPinFragment
import com.example.zaltevio.presentation.feature.main.activity.MainActivity
import com.example.zaltevio.presentation.feature.main.viewmodel.MainViewModel
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** The app PIN as MainActivity asks for it: at the start, and again after a long stay in the background. */
@RunWith(RobolectricTestRunner::class)
class PinLockTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    private fun savePin(pin: String) {
        // commit rather than apply writes the values synchronously, so they are stored before the
        // activity is built.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putString(SharedPreferenceHolder.USER_PIN, pin)
            .putBoolean(SharedPreferenceHolder.PIN_STATUS, true)
            .commit()
    }

    private fun shownWithin(activity: FragmentActivity, what: Class<*>) {
        // Up to 200 rounds, each moving the paused looper's clock on by 100 ms and sleeping 20 ms
        // of real time for work off the main thread; about 20 s of looper time in all before the
        // AssertionError.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_place)
            // isInstance is false for null, so shown is non-null at the !!; isResumed rules out a
            // fragment that is added but still starting.
            if (what.isInstance(shown) && shown!!.isResumed) return
            Thread.sleep(20)
        }
        throw AssertionError("${what.simpleName} not shown: " +
            activity.supportFragmentManager.findFragmentById(R.id.fragment_place))
    }

    private fun press(activity: FragmentActivity, vararg keys: Int) {
        // All the clicks run before a single idle of the main looper.
        keys.forEach { activity.findViewById<View>(it)!!.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** With a PIN the start asks for it; a wrong PIN is cleared with an error, the right one opens the next screen. */
    @Test
    fun savedPinUnlocksTheApp() {
        savePin("1234")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pinScreen = AppLauncher.Screen.waitForFirstScreen(activity)
        assertTrue(pinScreen.toString(), pinScreen is EnterPinFragment)
        // The view model is kept so that the entered PIN and the error flag can be read directly.
        val viewModel = (pinScreen as EnterPinFragment).viewModel

        press(activity, R.id.button_1, R.id.button_1, R.id.button_1, R.id.button_1)
        // After four wrong digits, the entered PIN is empty again and the error flag is true,
        // while the PIN screen stays.
        assertEquals("", viewModel.pinCodeState.value)
        assertEquals(true, viewModel.errorView.value)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_place) is EnterPinFragment)

        press(activity, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4)
        shownWithin(activity, BindingDeviceFragment::class.java)  // no account yet: binding comes next
    }

    /** With biometric unlock on, a finger that doesn't match leaves the PIN screen, the enrolled one opens the next screen. */
    @Test
    fun fingerprintUnlocksTheApp() {
        savePin("1234")
        // The biometrics preference, together with the shadow manager reporting that it can
        // authenticate, puts fingerprint unlock in use.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPreferenceHolder.USER_PERMISSION_BIOMETRICS, true).commit()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppLauncher.Screen.waitForFirstScreen(activity) is EnterPinFragment)

        press(activity, R.id.fingerprint)
        // The prompt fails once; the idle then delivers that result, so the screen can be checked
        // as still showing the PIN.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_place) is EnterPinFragment)
        // Success in the same session then leads on to the binding screen.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shownWithin(activity, BindingDeviceFragment::class.java)
    }

    /** Back after more than five minutes in the background, with a PIN and an active account, the PIN is asked again. */
    @Test
    fun longStayInBackgroundLocksTheApp() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        AppLauncher.Screen.waitForFirstScreen(activity)
        // The PIN is saved only after the first screen has shown, so it is the later resume that
        // is checked for the lock.
        savePin("1234")
        val db = DataModule.provideDataBase(app)
        // The insert runs on a separate thread that is joined before going on, keeping database
        // access off the main thread.
        thread {
            db.accountDao.insertAccount(UserConverts.accountModelToEntity(AccountModel(kid = "k1", state = "Active")))
        }.join()

        controller.pause()
        // the clock of the pause set back by six minutes, as if the app had stayed in the background
        MainViewModel::class.java.getDeclaredField("collapsedTime").apply { isAccessible = true }
            .setLong(activity.viewModel, System.currentTimeMillis() - 6 * 60 * 1000L)
        controller.resume()
        // The resume must bring EnterPinFragment into the container.
        shownWithin(activity, EnterPinFragment::class.java)
    }
}

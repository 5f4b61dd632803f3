/*
 * Starts the password screen with a bare Keys object marked PASSWORD and builds the activity from
 * the Intent that the start recorded. It then presses confirm with the field left empty. The
 * checks look at the screen's texts before and after the main looper runs, and at whether the
 * callback ever fired.
 */
package com.ixtator.sdk.ui.password

import android.app.Application
import android.os.Looper
import android.widget.Button
import com.example.zaltevio.ScreenDriver.texts
import com.example.zaltevio.ScreenDriver.views
import com.ixtator.sdk.auth.keysUtils.Keys
import com.ixtator.sdk.interfaces.PasswordCallback
import com.ixtator.sdk.ui.password.activity.PasswordConfirmationActivity
import com.ixtator.sdk.utils.Constants
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The password screen SessionBuilder opens for a password-protected key: a key with a medium
 * password policy gets the password form, and confirming an empty password is refused on the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordConfirmationActivityTest {

    @Test
    fun emptyPasswordIsRefusedOnTheForm() {
        val app = RuntimeEnvironment.getApplication()
        var enteredPassword: String? = null
        // Only protectionType is set on the key record; nothing is saved to storage.
        val keys = Keys().apply { protectionType = Constants.KeyProtectionType.PASSWORD }

        PasswordConfirmationActivity.startActivity(app, keys, Constants.MEDIUM_PASSWORD, object : PasswordCallback {
            override fun onOperationCancelled(operationState: String?) = Unit
            override fun onPasswordEntered(password: String, vu: String?) {
                enteredPassword = password
            }
            override fun onOperationFailed(code: Int, message: String?, t: Throwable?) = Unit
        })
        val intent = shadowOf(app).nextStartedActivity
        // setup() drives the activity to resumed, so the form is laid out before its texts are
        // read.
        val activity = Robolectric.buildActivity(PasswordConfirmationActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        assertTrue(texts(root).contains("Введите пароль"))
        // The "Пароль не введён" (no password entered) error is absent until confirm is pressed,
        // so its later presence comes from the click.
        assertFalse(texts(root).contains("Пароль не введён"))

        views(root).filterIsInstance<Button>().first { it.text == "Подтвердить" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(texts(root).contains("Пароль не введён"))
        // No password reached the callback, and the screen stays open for another try.
        assertNull(enteredPassword)
        assertFalse(activity.isFinishing)
    }
}

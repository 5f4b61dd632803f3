package com.ixtator.sdk.ui.profile

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.ixtator.sdk.interfaces.ProfileCallback
import com.ixtator.sdk.ui.profile.activity.ProfileInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The profile Auth.verify shows before binding: the server's key/value table in key order, and for
 * a profile (not a new device) only the confirm button, which reports the profile as accepted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileInfoActivityTest {

    @Test
    fun showsTheProfileAndOffersOnlyConfirm() {
        val app = RuntimeEnvironment.getApplication()
        val profile = """{"keys":{"2":"Имя","1":"Фамилия"},"values":{"1":"Иванов","2":"Иван"}}"""
        val confirmations = mutableListOf<Boolean>()

        ProfileInfoActivity.startActivity(app, profile, object : ProfileCallback {
            override fun onOperationConfirmed(isRegistration: Boolean) {
                confirmations += isRegistration
            }
            override fun onOperationCancelled() = Unit
        })
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ProfileInfoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = views<TextView>(activity.window.decorView).map { it.text.toString() }

        assertTrue(texts.contains("Профиль пользователя"))
        assertEquals(listOf("Фамилия", "Иванов", "Имя", "Иван"), texts.filter { it in setOf("Фамилия", "Иванов", "Имя", "Иван") })
        val buttons = views<Button>(activity.window.decorView).map { it.text.toString() }
        assertEquals(listOf("Подтвердить"), buttons)

        views<Button>(activity.window.decorView).single().performClick()

        assertEquals(listOf(true), confirmations)
        assertTrue(activity.isFinishing)
    }

    private inline fun <reified T : View> views(view: View): List<T> = allViews(view).filterIsInstance<T>()

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } }
            ?: emptyList())
}

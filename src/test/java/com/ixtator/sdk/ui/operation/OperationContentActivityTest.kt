/*
 * Builds Operation objects by hand, opens the SDK's operation screen through openMt, and drives it
 * by the visible texts and views ScreenDriver finds. Callback results are read straight after a
 * click, so the screen must report confirm and decline during performClick. State changes, such as
 * the counter, are read after the main looper is idled.
 */
package com.ixtator.sdk.ui.operation

import android.app.Application
import android.os.Looper
import android.util.Base64
import android.widget.Button
import android.widget.CheckBox
import com.example.zaltevio.ScreenDriver.shownTexts
import com.example.zaltevio.ScreenDriver.texts
import com.example.zaltevio.ScreenDriver.views
import com.ixtator.sdk.auth.keysUtils.Session
import com.ixtator.sdk.interfaces.OperationCallback
import com.ixtator.sdk.sign.models.AutoSignStateEnum
import com.ixtator.sdk.sign.models.ConfirmRequest
import com.ixtator.sdk.sign.models.DeclineRequest
import com.ixtator.sdk.sign.models.Document
import com.ixtator.sdk.sign.models.Operation
import com.ixtator.sdk.sign.models.OperationDescription
import com.ixtator.sdk.ui.operation.activity.OperationContentActivity
import com.ixtator.sdk.ui.operation.model.OperationOptions
import com.ixtator.sdk.ui.operation.model.OperationType
import com.ixtator.sdk.ui.operation.view.OperationContentWebView
import org.hamcrest.CoreMatchers.containsString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThat
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The operation a server asks to confirm (MT, multiselect): one card per document with a counter
 * of the chosen ones; a document left unchosen is declined, the chosen ones are confirmed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OperationContentActivityTest {

    @Test
    fun uncheckedDocumentIsDeclinedOnConfirm() {
        // Each document's content is an HTML snippet passed as Base64 without line breaks.
        val snippet = Base64.encodeToString("<p>Договор</p>".toByteArray(), Base64.NO_WRAP)
        val operation = Operation().apply {
            documents = arrayOf(
                Document("doc-1", "hash-1", snippet, "Договор", false, false).apply { order = 1 },
                Document("doc-2", "hash-2", snippet, "Акт", false, false).apply { order = 2 },
            )
            // expireAt is in seconds; one hour ahead keeps the operation valid for the test.
            expireAt = System.currentTimeMillis() / 1000 + 3600
            autoSignState = AutoSignStateEnum.DISABLED
            // The caption is JSON with empty keys and values.
            description = OperationDescription().apply { caption = """{"keys":{},"values":{}}""" }
        }
        var confirmed: List<ConfirmRequest>? = null
        var declined: List<DeclineRequest>? = null

        // This callback records both lists from the single confirm result and ignores the other
        // events.
        val activity = openMt(operation, object : OperationCallback {
            override fun onOperationCancelled() = Unit
            override fun onDeclineResult(declineRequest: List<DeclineRequest>?) = Unit
            override fun onConfirmResult(
                confirmRequest: List<ConfirmRequest>?,
                declineRequest: List<DeclineRequest>?,
                isAutoSign: Boolean?,
            ) {
                confirmed = confirmRequest
                declined = declineRequest
            }
            override fun onOperationFailed(code: Int, message: String?, t: Throwable?) = Unit
        })
        val root = activity.window.decorView

        assertTrue(texts(root).contains("Подтверждение операции"))
        // Both documents start chosen, so the counter reads "2 из 2" (2 of 2).
        assertTrue(texts(root).contains("2 из 2"))
        val cards = views(root).filterIsInstance<OperationContentWebView>()
        assertEquals(2, cards.size)

        // Clicking the second card's only checkbox unchooses it. After the looper runs, the
        // counter drops to 1 of 2.
        views(cards[1]).filterIsInstance<CheckBox>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(root).contains("1 из 2"))

        // Confirm (Подтвердить) splits the documents by their checkboxes. doc-1 goes to the
        // confirmed list and the unchecked doc-2 to the declined list, both in one onConfirmResult
        // call.
        views(root).filterIsInstance<Button>().first { it.text == "Подтвердить" }.performClick()

        assertEquals(listOf("doc-1"), confirmed?.map { it.id })
        assertEquals(listOf("doc-2"), declined?.map { it.id })
        // A confirm ends the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyOperationCanBeConfirmed() {
        val root = openMt(Operation().apply {
            // With no documents at all, the confirm button must still be found and enabled.
            documents = arrayOf()
            expireAt = System.currentTimeMillis() / 1000 + 3600
            autoSignState = AutoSignStateEnum.DISABLED
            description = OperationDescription().apply { caption = """{"keys":{},"values":{}}""" }
        }).window.decorView

        val confirm = views(root).filterIsInstance<Button>().first { it.text == "Подтвердить" }
        // The message is printed only if the assertion fails.
        assertTrue("the confirm button of an empty operation is disabled", confirm.isEnabled)
    }

    @Test
    fun expiredOperationShowsItsEveningExpiryIn24HourTime() {
        val snippet = Base64.encodeToString("<p>Договор</p>".toByteArray(), Base64.NO_WRAP)
        // Yesterday at 21:05:00 in the local time zone, so the operation has already expired when
        // the screen opens. The hour 21 tells 24-hour output apart from 12-hour output, which
        // would give 9:05.
        val yesterdayEvening = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1)
            set(Calendar.HOUR_OF_DAY, 21); set(Calendar.MINUTE, 5); set(Calendar.SECOND, 0)
        }
        val root = openMt(Operation().apply {
            documents = arrayOf(Document("doc-1", "hash-1", snippet, "Договор", false, false).apply { order = 1 })
            expireAt = yesterdayEvening.timeInMillis / 1000
            autoSignState = AutoSignStateEnum.DISABLED
            description = OperationDescription().apply { caption = """{"keys":{},"values":{}}""" }
        }).window.decorView

        // The expiry is reported on confirm, not on opening. The message "Срок операции истёк"
        // (operation expired) must carry the local time 21:05:00.
        views(root).filterIsInstance<Button>().first { it.text == "Подтвердить" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertThat(shownTexts(), containsString("Срок операции истёк: 21:05:00"))
    }

    /** the operation screen of an MT operation, as the SDK starts it */
    private fun openMt(
        operation: Operation,
        callback: OperationCallback = object : OperationCallback {
            // The default callback ignores every result, for tests that only look at the screen.
            override fun onOperationCancelled() = Unit
            override fun onDeclineResult(declineRequest: List<DeclineRequest>?) = Unit
            override fun onConfirmResult(
                confirmRequest: List<ConfirmRequest>?,
                declineRequest: List<DeclineRequest>?,
                isAutoSign: Boolean?,
            ) = Unit
            override fun onOperationFailed(code: Int, message: String?, t: Throwable?) = Unit
        },
    ): OperationContentActivity {
        val app = RuntimeEnvironment.getApplication()
        // startActivity starts an Intent from the application context. Robolectric records it
        // instead of launching anything.
        OperationContentActivity.startActivity(
            app,
            OperationOptions(Session().apply { kid = "kid-1" }, true, OperationType.MT),
            operation,
            false,
            null,
            callback)
        // The Intent that startActivity recorded. Building the activity from it gives the screen
        // the same extras as a real launch.
        val intent = shadowOf(app).nextStartedActivity
        // setup() takes the activity through create, start, resume and visible. Idling the main
        // looper then runs the work the screen posted while starting.
        val activity = Robolectric.buildActivity(OperationContentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }
}

/*
 * Creates container card-1 with PIN 123456, switches NFC on through Robolectric's shadows, opens
 * the PIN screen for that container, and types a different PIN. After confirm, the screen asks for
 * the card. Dispatching a tag then starts the card check, whose outcome arrives later, so
 * waitUntil polls until the PIN prompt returns. The callback fields stay null because a refusal
 * neither delivers a result nor cancels.
 */
package com.ixtator.sdk.ui.smartcard

import android.app.Application
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.example.zaltevio.ScreenDriver.texts
import com.example.zaltevio.ScreenDriver.views
import com.ixtator.sdk.auth.keysUtils.command.DssLibCreateKeyExCommand
import com.ixtator.sdk.cert.models.ProviderInfo
import com.ixtator.sdk.interfaces.SmartCardPinConfirmationCallback
import com.ixtator.sdk.ui.base.view.pin.button.model.PinButtonAction
import com.ixtator.sdk.ui.smartcard.activity.ISmartCardExternalFuns
import com.ixtator.sdk.ui.smartcard.activity.SmartCardPinActivity
import com.ixtator.sdk.ui.smartcard.model.SmartCardFormResult
import com.ixtator.sdk.ui.smartcard.model.SmartCardOperationModel
import com.ixtator.sdk.ui.smartcard.model.SmartCardOperationType
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType
import com.ixtator.sdk.utils.BaseDssError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * The smart-card PIN screen Cert and SigningKey open: the PIN is typed on the screen's keypad, the
 * card is brought to the phone (NFC), and a PIN the card refuses brings the PIN screen back with
 * the card's error instead of a result. The card is the JNI stand-in's container.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmartCardPinActivityTest {

    @Test
    fun pinRefusedByTheCardIsNotConfirmed() {
        val app = RuntimeEnvironment.getApplication()
        // execute() must return 0 here. The provider value 80 and the name card-1 are repeated in
        // ProviderInfo below, so the screen addresses the same container.
        assertEquals(0, DssLibCreateKeyExCommand(null, 80, 0, "card-1", "123456", null, null).execute())
        // These are the same three NFC steps as NfcCard.switchOn: the hardware flag first, then
        // the system feature, then the enabled adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        var result: SmartCardFormResult? = null
        var cancelled: BaseDssError? = null

        SmartCardPinActivity.startActivity(
            app,
            ProviderInfo("card-1", 80, null),
            SmartCardOperationModel(
                SmartCardOperationType.SMART_CARD_PIN_CONFIRM,
                SmartCardPinScreenType.SMART_CARD_PIN_CONFIRMATION_NO_SAVE_PIN_SCREEN
            ),
            object : SmartCardPinConfirmationCallback {
                override fun onCancel(error: BaseDssError, listener: ISmartCardExternalFuns) {
                    cancelled = error
                }
                override fun onPinConfirmResult(smartCardFormResult: SmartCardFormResult) {
                    result = smartCardFormResult
                }
            })
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SmartCardPinActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView

        assertTrue(texts(root).contains("Введите ПИН-код смарт-карты"))

        // the wrong PIN 111111 on the keypad, then confirm
        repeat(6) { digitKey(root, PinButtonAction.ONE).performClick() }
        views(root).filterIsInstance<Button>().first { it.text == "Подтвердить" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After confirm, the screen waits for the card and shows the prompt to hold it to the
        // phone.
        assertTrue(texts(root).contains("Приложите смарт-карту к телефону"))

        // Dispatching a tag to the enabled default adapter is what lets the screen go on to the
        // card.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(ShadowNfcAdapter.createMockTag())
        waitUntil { texts(root).contains("Введите ПИН-код смарт-карты") }

        assertNull(result)
        assertNull(cancelled)
        // The refusal appears as a visible, non-empty text in the SDK's dss_sdk_red_light colour.
        // It is matched by colour because its wording comes from the card's error.
        assertTrue(views(root).filterIsInstance<TextView>().any { it.isShown && it.currentTextColor == app.getColor(com.ixtator.sdk.R.color.dss_sdk_red_light) && it.text.isNotEmpty() })
    }

    /**
     * Returns the first shown, clickable view whose subtree has a TextView with the action's
     * label. isShown leaves out keys that are not on screen.
     */
    private fun digitKey(root: View, action: PinButtonAction): View =
        views(root).first { key ->
            key.isShown && key.hasOnClickListeners() && views(key).filterIsInstance<TextView>().any { it.text == action.value }
        }

    /**
     * Polls for up to 5000 ms of real time, idling the main looper and sleeping 20 ms between
     * checks. The final assert re-checks the condition, so a timeout fails the test.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}

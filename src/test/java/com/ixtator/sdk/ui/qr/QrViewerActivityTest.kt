/*
 * Makes a real PNG in memory, starts the QR screen with it as Base64, and checks that the image
 * and the hint are displayed. It then presses Back and reads the callback. Both callback variables
 * stay untouched unless the screen calls them, so their values after onBackPressed show which path
 * it took.
 */
package com.ixtator.sdk.ui.qr

import android.app.Application
import android.graphics.Bitmap
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import com.example.zaltevio.ScreenDriver.views
import com.ixtator.sdk.interfaces.SimpleCallback
import com.ixtator.sdk.ui.qr.activity.QrViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/**
 * The QR code Auth.checkStatus(showQr = true) shows for binding another device: the image and the
 * hint are shown, and leaving with Back reports the form as closed by the user (287), not success.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrViewerActivityTest {

    @Test
    fun showsTheQrCodeAndReportsBackAsCancelled() {
        val app = RuntimeEnvironment.getApplication()
        // A blank 32×32 bitmap compressed as PNG gives a decodable image; its content is never
        // checked.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        var failedCode: Int? = null
        var succeeded = false

        // Base64.DEFAULT adds line breaks, so the screen has to decode the wrapped form.
        QrViewerActivity.startActivity(app, Base64.encodeToString(png, Base64.DEFAULT), "kid-1", object : SimpleCallback {
            override fun onOperationSuccessful() {
                succeeded = true
            }
            override fun onOperationFailed(code: Int, message: String?, t: Throwable?) {
                failedCode = code
            }
        })
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(QrViewerActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        // Some ImageView must have a drawable, which shows the Base64 was decoded into an image.
        assertNotNull(views(root).filterIsInstance<ImageView>().firstOrNull { it.drawable != null })
        // The hint reads "scan this QR code on another device".
        assertTrue(views(root).filterIsInstance<TextView>().any { it.text == "Отсканируйте этот QR-код на другом устройстве" })

        activity.onBackPressed()

        // Back reports failure code 287 at once, with no looper idling, and never reports success.
        // The screen then finishes.
        assertEquals(287, failedCode)
        assertFalse(succeeded)
        assertTrue(activity.isFinishing)
    }
}

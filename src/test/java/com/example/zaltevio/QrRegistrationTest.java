package com.example.zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.example.zaltevio.ScreenDriver.acceptProfile;
import static com.example.zaltevio.ScreenDriver.click;
import static com.example.zaltevio.ScreenDriver.shownViews;
import static com.example.zaltevio.ScreenDriver.startNextActivity;
import static com.example.zaltevio.ScreenDriver.type;
import static com.example.zaltevio.ScreenDriver.waitFor;
import static com.example.zaltevio.ScreenDriver.waitForId;
import static com.example.zaltevio.ScreenDriver.waitForText;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;
import com.ixtator.sdk.ui.base.view.button.DssSdkButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Registration by an activation QR code: the administrator's Kinit QR, as a picture chosen from the
 * gallery in the SDK's scanner, registers the account; a wrong activation code first is shown at the code
 * field.
 */
@RunWith(RobolectricTestRunner.class)
public class QrRegistrationTest extends ServerJobTest {
    @Test
    public void kinitQrFromGalleryRegistersAccount() throws Exception {
        // The cache directory belongs to the app, so a file Uri to it can be loaded by the
        // scanner.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kinit.png");
        // The login and the activation code go into the PNG; the right code is the one typed at
        // the end.
        server.kinitQrPng("ivan.petrov", "1234", png.getPath());

        Robolectric.buildActivity(MainActivity.class).setup();
        click(waitForId(R.id.over_qr_code));
        type(R.id.account_name, "Иван");
        click(waitForId(R.id.account_ready));
        // The scanner is an SDK activity the app asks for; startNextActivity builds it so its
        // gallery button is on screen.
        pickFromGallery(startNextActivity("QrScannerActivity"), png);

        // the QR asks for the activation code: a wrong one is refused at the code field
        type(R.id.activation_code_view, "9999");
        click(waitForId(R.id.activation_code_enter));
        String wrong = RuntimeEnvironment.getApplication().getString(R.string.error_incorrect_activation_code);
        // Waiting on the field's error state, not on the text alone, ties the message to the code
        // field; the probe returns true or null because waitFor stops on non-null.
        waitFor(() -> ((BaseInputWithInfoView) waitForId(R.id.activation_code_view)).isErrorState() ? true : null, "code error");
        assertNotNull(waitForText(wrong));

        type(R.id.activation_code_view, "1234");
        click(waitForId(R.id.activation_code_enter));
        // The right code leads to the profile screen, which acceptProfile confirms.
        acceptProfile();
        // bound: the result dialog (not the "not completed" one) offers the next step
        TextView title = (TextView) waitForId(R.id.dialog_binding_title);
        // Any title other than the "not completed" string passes.
        assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.binding_not_completed), title.getText().toString());
    }

    /** the gallery button of the SDK's scanner, answered with this picture as the picker would */
    static void pickFromGallery(Activity scanner, File png) {
        // Only a DssSdkButton whose context is the scanner counts, so buttons of activities
        // underneath are not taken; the first such button in view order is taken as the gallery
        // button.
        click(waitFor(() -> shownViews().stream().filter(v -> v instanceof DssSdkButton && v.getContext() == scanner)
                .findFirst().orElse(null), "gallery button"));
        // The picker is never launched: the request Robolectric recorded is checked and then
        // answered directly.
        Intent request = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // receiveResult delivers to the scanner's onActivityResult with the file Uri as data, as a
        // picker returning this picture would.
        shadowOf(scanner).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}

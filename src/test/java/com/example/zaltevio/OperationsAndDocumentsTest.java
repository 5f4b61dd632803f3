/*
 * End-to-end tests that register a user against the server from ServerJobTest and drive the
 * Documents tab with ScreenDriver helpers that wait for views or texts to appear. The first has
 * the server create a key certificate and two sign operations, then checks the list and its
 * counter. It confirms one operation and declines the other in OperationContentActivity, then
 * opens the completed list and downloads the signed document. The second writes two files into the
 * cache, hands them to the app as a picker result, signs them and saves them. saved reads back
 * what the app wrote under its files directory.
 */
package com.example.zaltevio;

import static org.junit.Assert.assertEquals;
import static com.example.zaltevio.ScreenDriver.acceptProfile;
import static com.example.zaltevio.ScreenDriver.tap;
import static org.junit.Assert.assertNotEquals;
import static com.example.zaltevio.ScreenDriver.click;
import static com.example.zaltevio.ScreenDriver.shownViews;
import static com.example.zaltevio.ScreenDriver.startNextActivity;
import static com.example.zaltevio.ScreenDriver.waitFor;
import static com.example.zaltevio.ScreenDriver.waitForId;
import static com.example.zaltevio.ScreenDriver.waitForText;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.zaltevio.presentation.feature.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Operations and documents through the Documents tab, against the signing-server stand-in: operations
 * the server made for the user are listed with the counter, one confirmed and one declined,
 * and the completed one's documents downloaded; local files picked and signed, then listed
 * as available and saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h2000dp")  // a screen tall enough to show the lists whole
public class OperationsAndDocumentsTest extends ServerJobTest {
    @Test
    public void serverOperationsAreConfirmedDeclinedAndDownloaded() throws Exception {
        String user = register();
        // cid is the id of the certificate made for this user, and both operations below are
        // created under it.
        int cid = server.newServerKeyCertificate(user, "Alice");
        server.newSignOperation(user, cid, "contract.txt", "contract".getBytes(StandardCharsets.UTF_8));
        server.newSignOperation(user, cid, "act.txt", "act".getBytes(StandardCharsets.UTF_8));

        // both listed under "На подпись", and the counter says 2
        click(tab(waitForId(R.id.docs_tab)));
        waitForText("act.txt");
        // waitForCounter polls until the counter bubble is visible and shows exactly this text, so
        // a count that is still loading is waited out.
        assertEquals("2", waitForCounter("2"));

        // the first is confirmed (signed on the server), the second declined
        tap(waitForText("contract.txt"));
        startNextActivity("OperationContentActivity");
        tap(waitForText("Подтвердить"));
        waitForText("Готово");
        // After confirming, the counter falls to 1, the one operation still to sign.
        assertEquals("1", waitForCounter("1"));
        // the app lists one history record a second (the server's records of one act): the next act comes later
        long confirmed = System.currentTimeMillis() / 1000;
        // The lambda returns null until the wall-clock second changes, and waitFor keeps polling
        // while it gets null, so the decline lands in a later second than the confirm.
        waitFor(() -> System.currentTimeMillis() / 1000 > confirmed ? true : null, "the next second");
        tap(waitForText("act.txt"));
        startNextActivity("OperationContentActivity");
        tap(waitForText("Отклонить"));
        waitForText("Отклонить операцию?");
        // This second tap on "Отклонить" is in the confirmation dialog the first tap opened, whose
        // question is waited for in between.
        tap(waitForText("Отклонить"));
        // With no operation left, the counter group is not shown at all, so the wait is for no
        // shown view carrying its id.
        waitFor(() -> shownViews().stream().noneMatch(v -> v.getId() == R.id.circle_group) ? true : null, "no counter");

        // the completed list, under today's header; the executed operation's document is
        // downloaded as signed, the declined one's is not signed
        tap(waitForText("Завершённые"));
        waitForText("Операция подписи документа отклонена");
        // The header must equal today's date formatted as dd.MM.yyyy in the default locale, since
        // both operations were completed today.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date()),
                ((TextView) waitForId(R.id.creation_time_header)).getText().toString());
        tap(waitForText("Операция подписи документа отклонена"));
        waitForText("Не подписан");
        // Back returns from the declined operation's details to the completed list.
        main.getOnBackPressedDispatcher().onBackPressed();
        tap(waitForText("Выполнение операции подписи"));
        waitForText("contract.txt.sig");
        click(waitForId(R.id.download_docs_all_btn));
        assertEquals("Документы сохранены", waitFor(ShadowToast::getTextOfLatestToast, "toast"));
        // The saved .sig file's bytes must differ from the plain "contract" content the operation
        // was created with.
        assertNotEquals("contract", new String(saved("contract.txt.sig"), StandardCharsets.UTF_8));
    }

    @Test
    public void localFilesAreSignedListedAndSaved() throws Exception {
        String user = register();
        server.newServerKeyCertificate(user, "Alice");
        // The files are written into the app's cache directory and handed over as file URIs.
        Uri one = file("one.txt", "first"), two = file("two.txt", "second");

        // "add document", the signing options (account, certificate, template), then the picker
        click(tab(waitForId(R.id.docs_tab)));
        click(waitForId(R.id.add_document));
        View choose = waitForId(R.id.confirm_button);
        // The confirm button is polled until it is enabled, that is, until the signing options are
        // filled in.
        waitFor(() -> choose.isEnabled() ? choose : null, "signing options chosen");
        click(choose);
        // the picker app answers with the two files
        ShadowActivity.IntentForResult picker = waitFor(() -> shadowOf(main).getNextStartedActivityForResult(), "file picker");
        Intent picked = new Intent();
        // Both files go into one ClipData, the form in which a multi-select pick returns several
        // URIs.
        ClipData files = ClipData.newRawUri("documents", one);
        files.addItem(new ClipData.Item(two));
        picked.setClipData(files);
        // The result is delivered against the recorded request intent, as if the picker had
        // returned RESULT_OK.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        startNextActivity("OperationContentActivity");
        waitForText("2 из 2");  // both documents listed before signing them
        tap(waitForText("Подписать"));

        // both signed documents are available, and saved (the signed ones, under the originals' names)
        waitForText("Все документы подписаны");
        // Waits until exactly two shown TextViews read "Доступен", one for each signed document.
        waitFor(() -> shownViews().stream().filter(v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals("Доступен")).count() == 2 ? true : null, "both available");
        click(waitForId(R.id.save_doc_btn));
        assertEquals("Документы сохранены", waitFor(ShadowToast::getTextOfLatestToast, "toast"));
        // Only the first file is checked: what was saved under its original name must not be its
        // plain text.
        assertNotEquals("first", new String(saved("one.txt"), StandardCharsets.UTF_8));
    }

    /**
     * Set by register and used by the tests for the back press, the picker request and its result.
     */
    private MainActivity main;

    private Uri file(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(f);
    }

    /** the document saved under this name (written to the app's files, then to Downloads) */
    private static byte[] saved(String name) throws Exception {
        // Files.walk is closed by try-with-resources because its stream holds directories open;
        // the whole files tree is searched, and the first path ending in downloadDocuments/name is
        // read, with orElseThrow failing the test when none exists.
        try (java.util.stream.Stream<java.nio.file.Path> s = Files.walk(RuntimeEnvironment.getApplication().getFilesDir().toPath())) {
            return Files.readAllBytes(s.filter(p -> p.endsWith("downloadDocuments/" + name)).findFirst().orElseThrow());
        }
    }

    private String register() {
        // The server's port is passed as text for the address field, and ScreenDriver returns the
        // MainActivity it brought up.
        main = ScreenDriver.enterServerAddress("Alice", String.valueOf(server.port()));
        // The login returned here is the user name that the tests pass to the server calls.
        String login = acceptProfile();
        // The bind-new-device view appearing marks the end of registration.
        waitForId(R.id.bind_new_device);
        return login;
    }

    /** the clickable view inside a navigation-bar tab */
    private static View tab(View v) {
        // A clickable tab view is returned as it is; otherwise only its direct children are
        // searched, and the cast expects the tab to be a ViewGroup.
        if (v.isClickable()) return v;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View c = ((android.view.ViewGroup) v).getChildAt(i);
            if (c.isClickable()) return c;
        }
        throw new AssertionError("no clickable view in the tab");
    }

    private static String waitForCounter(String expected) {
        return waitFor(() -> {
            // Both lookups run inside the polled lambda, so views that the list replaces are found
            // again on each round.
            View group = waitForId(R.id.circle_group);
            String shown = ((TextView) waitForId(R.id.circle_text)).getText().toString();
            return group.getVisibility() == View.VISIBLE && shown.equals(expected) ? shown : null;
        }, "counter " + expected);
    }
}

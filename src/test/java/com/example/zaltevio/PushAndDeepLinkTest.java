package com.example.zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.zaltevio.ScreenDriver.acceptProfile;
import static com.example.zaltevio.ScreenDriver.tap;
import static com.example.zaltevio.ScreenDriver.shownTexts;
import static com.example.zaltevio.ScreenDriver.startNextActivity;
import static com.example.zaltevio.ScreenDriver.waitFor;
import static com.example.zaltevio.ScreenDriver.waitForId;
import static com.example.zaltevio.ScreenDriver.waitForText;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import com.example.standin.SigningServer;
import com.example.zaltevio.feature.push.provider.PushService;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingPagerAdapter;
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingsFragment;
import com.google.firebase.messaging.RemoteMessage;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pushes and links from outside: a push shown as a notification, the app opened from the
 * notification, a signing deep link and a renewed push token sent to the server. A
 * first start of MainActivity initialises the SDK, as on a phone where the app has run before.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndDeepLinkTest {

  /** A push with an event type reaches PushService and is posted as a notification whose tap opens the documents. */
  @Test
  public void pushIsShownAsNotification() {
    // These keys are the ones PushService reads; the body becomes the notification text, which is
    // also how receivePush tells this notification apart from others.
    Notification n = receivePush(Map.of("app-event-type", "operations.new",
        "transactionID", "op-1", "body", "New document to sign"));
    assertEquals("New document to sign", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // getSavedIntent unwraps the PendingIntent into the Intent it would start, so the target and
    // extras can be checked without firing it.
    Intent tap = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    // The push's transactionID is handed on under the new-documents extra, so the opened
    // MainActivity knows which operation to show.
    assertEquals("op-1", tap.getStringExtra("main_activity_new_docs_params"));
  }

  /** Tapping the notification of a blocked account opens the settings' account list. */
  @Test
  public void notificationOpensAccountList() throws Exception {
    // The first start runs before the tap, so the MainActivity reopened below begins from an
    // initialised SDK rather than the first-run flow.
    startOnce();
    Notification n = receivePush(Map.of("app-event-type", "users.state.changed", "action", "blocked",
        "kid", "kid-1", "body", "b"));
    Intent tap = shadowOf(n.contentIntent).getSavedIntent();
    // setup drives create, start and resume with the tapped intent, as Android does when the
    // notification is opened.
    MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
    // Fragment transactions are posted to the main looper; idling commits them before the fragment
    // container is read.
    shadowOf(Looper.getMainLooper()).idle();
    Fragment shown = opened.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    assertTrue(String.valueOf(shown), shown instanceof SettingsFragment);
    ViewPager2 pager = shown.requireView().findViewById(R.id.setting_pager);
    // Showing the settings is not enough: the pager must sit on the account page.
    assertEquals(SettingPagerAdapter.ACCOUNT_PAGE_INDEX, pager.getCurrentItem());
  }

  /**
   * Each notification of a new operation and a VIEW link with operation_id and callback
   * open their own operation's confirmation; once the link's operation is confirmed, its callback is
   * opened with the result. A push token renewed by the push service reaches the server.
   */
  @Test
  public void notificationAndLinkOpenTheirOperations() throws Exception {
    // The server is started here rather than through ServerJobTest, so the try/finally below owns
    // its stop.
    SigningServer server = ScreenDriver.startServer();
    try {
      ScreenDriver.enterServerAddress("Alice", String.valueOf(server.port()));
      String user = acceptProfile();
      waitForId(R.id.bind_new_device);
      // Both operations use one certificate and the same content and differ only in file name, so
      // the waiting list tells them apart by name alone.
      int cid = server.newServerKeyCertificate(user, "Alice");
      byte[] content = "contract".getBytes(StandardCharsets.UTF_8);
      String pushed = server.newSignOperation(user, cid, "contract.txt", content);
      String linked = server.newSignOperation(user, cid, "act.txt", content);
      // The new token goes through a freshly set-up service; waitFor then polls the server until
      // it holds exactly "tok-1", which proves the upload reached it.
      Robolectric.setupService(PushService.class).onNewToken("tok-1");
      waitFor(() -> server.pushAddress(user).equals("tok-1") ? user : null, "the new push address on the server");

      // both operations pushed; the first notification's tap: its own operation, confirmed, leaves the second waiting
      Notification n = receivePush(Map.of("app-event-type", "operations.new",
          "transactionID", pushed, "body", "Contract to sign"));
      // The second push is posted but never tapped, so its operation must still be waiting after
      // the first is confirmed.
      receivePush(Map.of("app-event-type", "operations.new", "transactionID", linked, "body", "Act to sign"));
      Robolectric.buildActivity(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
      // MainActivity only requests OperationContentActivity; startNextActivity takes that request
      // and builds the activity so the confirm button can be tapped.
      startNextActivity("OperationContentActivity");
      tap(waitForText("Подтвердить"));
      waitForText("Готово");
      // shownTexts brackets each text, so "[act.txt]" matches a whole text view and not part of a
      // longer one; the probe returns "" or null because waitFor stops on any non-null value.
      waitFor(() -> shownTexts().contains("[act.txt]") && !shownTexts().contains("[contract.txt]") ? "" : null,
          "the second operation alone waiting");

      // the link: its operation to confirm; confirmed, then the callback is opened with the result
      Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltevio://sign?operation_id=" + linked
          + "&callback=https%3A%2F%2Fshop.example%2Fdone"));
      // The explicit class makes the link a component intent for MainActivity; the scheme, host
      // and query are what the app must parse.
      link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
      Robolectric.buildActivity(MainActivity.class, link).setup();
      startNextActivity("OperationContentActivity");
      tap(waitForText("Подтвердить"));
      // Other started activities are skipped until one with the VIEW action appears, which is the
      // callback the app opens after confirming.
      Intent callback = waitFor(() -> {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
      }, "the callback");
      // The callback parameter arrives percent-encoded in the link; the app decodes it and appends
      // the result and error as query parameters.
      assertEquals("https://shop.example/done?mydss_result=success&error=0", callback.getDataString());
    } finally {
      ScreenDriver.stopServer(server);
    }
  }

  /** the app's first start: the splash initialises the SDK, then shows its first screen */
  private static void startOnce() throws Exception {
    MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
    AppLauncher.Screen.waitForFirstScreen(first);
  }

  /**
   * Returns the notification whose text equals data's "body"; fails if none was posted.
   */
  private static Notification receivePush(Map<String, String> data) {
    Application app = RuntimeEnvironment.getApplication();
    // Granted on each call so posting is not refused by the runtime notification permission on
    // newer API levels.
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    PushService service = Robolectric.setupService(PushService.class);
    // The builder needs a target address; the payload is only the data map, with no notification
    // block.
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
    // Runs whatever the service posted to the main looper before the notification list is read.
    shadowOf(Looper.getMainLooper()).idle();
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Notifications accumulate within a test, e.g. "Contract to sign" and "Act to sign" both exist
    // in the third test, so the match is by body.
    for (Notification n : shadowOf(nm).getAllNotifications()) {
      // String.valueOf turns a notification without text into "null", so it is compared rather
      // than throwing.
      if (data.get("body").equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
    }
    throw new AssertionError("no notification shown for " + data);
  }
}

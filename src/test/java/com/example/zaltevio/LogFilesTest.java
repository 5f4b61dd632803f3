/*
 * Tests that drive the settings' protection tab in a fully set-up MainActivity. The @Before opens
 * the settings from the navigation bar, jumps the ViewPager2 to the protection page and keeps that
 * page's view in the protection field, which every test then clicks in. Logging is turned on
 * through the switch; the tests then call LogManager from the DI graph directly to create the
 * session file and write entries. They read the files back from disk, unpack the shared zip, or
 * confirm the clearing dialog. The main looper is idled after clicks so fragments, dialogs and the
 * pager settle before anything is looked up.
 */
package com.example.zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.di.DI;
import com.example.zaltevio.presentation.base.baseView.NavigationTab;
import com.example.zaltevio.presentation.base.dialog.BaseOperationResultDialog;
import com.example.zaltevio.presentation.base.dialog.ConfirmOperationDialog;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;
import com.example.zaltevio.presentation.feature.setting.protection.ProtectionFragment;
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingPagerAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * File logging on the settings' protection tab: the logger switch, sharing the logs as a zip
 * and clearing the log files. MainActivity runs through App's DI graph; the tab is
 * opened from the navigation bar's settings tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

  private MainActivity activity;
  private View protection;

  @Before
  public void openProtectionTab() throws Exception {
    // notifications allowed, so the start asks nothing and only this screen's dialogs show
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    // The permission is granted before the activity is built, so it is already in place when the
    // start runs.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    AppLauncher.Screen.waitForFirstScreen(activity);
    NavigationTab tab = activity.findViewById(R.id.setting_tab);
    tab.getChildAt(0).performClick();
    idle();
    Fragment settings = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    ViewPager2 pager = settings.requireView().findViewById(R.id.setting_pager);
    // Passing false switches the page without the scroll animation, so one idle is enough for the
    // page's fragment to be created and laid out.
    pager.setCurrentItem(SettingPagerAdapter.PROTECTION_PAGE_INDEX, false);
    idle();
    // The pager's pages are child fragments of the settings fragment, not of the activity, so the
    // search runs over its child fragment manager; if no ProtectionFragment is found, protection
    // stays null and the assertion below fails.
    for (Fragment f : settings.getChildFragmentManager().getFragments()) {
      if (f instanceof ProtectionFragment) protection = f.requireView();
    }
    assertNotNull("protection tab not shown", protection);
  }

  /** Turning the switch on keeps the setting and LogManager then writes entries to the log file. */
  @Test
  public void loggerSwitchTurnsFileLoggingOn() throws Exception {
    protection.findViewById(R.id.switch_logger).performClick();
    idle();
    // The share button being shown is the visible sign that the switch took effect.
    assertTrue(protection.findViewById(R.id.share_zip_logs_btn).isShown());
    // The preference file is the package-named private one, and the key is read with a default of
    // false, so a missing key fails the check.
    assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
        .getBoolean("LOGGER_ENABLED_KEY", false));
    LogManager logManager = DI.app.logManager();
    // The session file is created before writing, and the assertion below expects it to hold both
    // the START_LOG marker and the entry.
    logManager.createFileLog();
    logManager.writeLog("switch entry");
    List<String> files = logManager.getAllFilesInLogDirectory();
    // Exactly one file is expected, so any other file in the log directory fails the test here.
    assertEquals(1, files.size());
    String text = new String(Files.readAllBytes(new File(files.get(0)).toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("START_LOG") && text.contains("switch entry"));
  }

  /** "Share" sends the zip of the log files through the app's FileProvider. */
  @Test
  public void shareSendsZipOfLogsThroughFileProvider() throws Exception {
    String logName = writeLogFile("shared entry");
    protection.findViewById(R.id.share_zip_logs_btn).performClick();
    // Robolectric records started activities instead of running them, so the share intent is read
    // back from the application's shadow.
    Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
    ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    assertEquals(1, streams.size());
    Uri zip = streams.get(0);
    // The URI must carry the app's FileProvider authority, so a plain file URI would fail here.
    assertEquals("com.example.zaltevio.provider", zip.getAuthority());
    assertTrue(zip.toString(), zip.getPath().endsWith("/" + LogManager.LOG_ZIP_NAME));
    List<String> entries = new ArrayList<>();
    // The zip is read from the log folder on disk rather than through the content URI, and every
    // entry name is collected in order.
    try (ZipInputStream z = new ZipInputStream(new FileInputStream(
        new File(DI.app.logManager().getLogPath(), LogManager.LOG_ZIP_NAME)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) entries.add(e.getName());
    }
    // The zip must hold just the one session file, under its bare file name as returned by
    // writeLogFile.
    assertEquals(List.of(logName), entries);
  }

  /** "Clear cache", confirmed in the attention dialog, deletes the log files and reports success. */
  @Test
  public void clearCacheDeletesLogFiles() throws Exception {
    writeLogFile("cleared entry");
    protection.findViewById(R.id.clear_cash).performClick();
    idle();
    ConfirmOperationDialog attention = find(ConfirmOperationDialog.class);
    // The confirm button is looked up in the dialog's own view, found among the activity's
    // fragments after the idle above.
    attention.requireView().findViewById(R.id.dialog_confirm_operation_confirm).performClick();
    idle();
    // entries the app writes after the clearing start a new file; the cleared ones are gone
    for (String path : DI.app.logManager().getAllFilesInLogDirectory()) {
      String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
      assertTrue(text, !text.contains("cleared entry"));
    }
    // The result dialog being present is the success report; find throws if it is absent.
    assertNotNull(find(BaseOperationResultDialog.class));
  }

  /** logging on through the switch, then one entry in the session's log file; returns its name */
  private String writeLogFile(String entry) {
    // One click of the switch on each fresh activity, the same step loggerSwitchTurnsFileLoggingOn
    // checks.
    protection.findViewById(R.id.switch_logger).performClick();
    idle();
    LogManager logManager = DI.app.logManager();
    logManager.createFileLog();
    logManager.writeLog(entry);
    List<String> files = logManager.getAllFilesInLogDirectory();
    assertEquals(1, files.size());
    // Only the file name is returned, since that is what a zip entry is compared against.
    return new File(files.get(0)).getName();
  }

  /**
   * Only the activity's top-level fragments are searched, where the dialogs are shown, and the
   * first of the type is returned; it does not idle, so callers idle first.
   */
  private <T extends Fragment> T find(Class<T> type) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  /**
   * Runs the tasks queued on Robolectric's paused main looper that are due now, without moving its
   * clock forward.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}

/*
 * Two tests each start MainActivity fully and wait for its first screen through
 * AppLauncher.Screen. They then replace the fragment in the activity's fragment_place container,
 * one by clicking the help tab and one by calling the shared MainViewModel from the DI graph. Each
 * flushes the main looper so the fragment transaction commits before it inspects the shown
 * fragment. The help test reads the WebView's last loaded URL from its shadow; the debug test
 * compares the folder text with LogManager and reads the clipboard after the copy button.
 */
package com.example.zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.example.zaltevio.di.DI;
import com.example.zaltevio.presentation.base.baseView.NavigationTab;
import com.example.zaltevio.presentation.feature.debug.DebugFragment;
import com.example.zaltevio.presentation.feature.help.fragment.HelpFragment;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help tab and the debug screen, each opened in MainActivity the way the app does it. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndDebugScreensTest {

  /** The navigation bar's help tab shows HelpFragment, whose WebView loads the help page. */
  @Test
  public void helpTabLoadsHelpPage() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    AppLauncher.Screen.waitForFirstScreen(activity);
    NavigationTab tab = activity.findViewById(R.id.help_tab);
    // The click goes to the tab's first child, the view that handles it, not to the NavigationTab
    // itself.
    tab.getChildAt(0).performClick();
    // Idling the paused main looper runs the queued fragment transaction; before that,
    // findFragmentById would still return the previous screen.
    shadowOf(Looper.getMainLooper()).idle();
    Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    // The shown fragment's toString is the failure message, so a wrong screen names itself.
    assertTrue(String.valueOf(shown), shown instanceof HelpFragment);
    // requireView throws if the fragment has no view yet, which would also fail the test.
    WebView web = shown.requireView().findViewById(R.id.web_view);
    assertEquals("https://saas.vendor.example/.well-known/dss-configuration/dssclienthelp.html",
        shadowOf(web).getLastLoadedUrl());
  }

  /**
   * The debug screen (MainViewModel.setDebugFragment, the activity's DEBUG switch; the bar has no
   * DEBUG tab) shows the log folder of LogManager, and its copy button puts the build label in the
   * clipboard.
   */
  @Test
  public void debugScreenShowsLogFolderAndCopiesBuildLabel() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    AppLauncher.Screen.waitForFirstScreen(activity);
    // The debug screen has no tab to click, so the switch is made on the view model the activity
    // uses.
    DI.app.mainViewModel().setDebugFragment();
    shadowOf(Looper.getMainLooper()).idle();
    Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    assertTrue(String.valueOf(shown), shown instanceof DebugFragment);
    TextView folder = shown.requireView().findViewById(R.id.log_folder_text);
    // Both sides come from the same LogManager in the DI graph, so the check holds for whatever
    // path it returns.
    assertEquals(DI.app.logManager().getLogPath(), folder.getText().toString());
    // The copy button writes to the system clipboard service, and the first item of the primary
    // clip is read back below.
    shown.requireView().findViewById(R.id.copy_commit).performClick();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("1.18-8ff234c7-v48.apk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}

/*
 * Starts MainActivity under Robolectric with no account or PIN saved and checks where the start
 * routing lands. It must land on the device binding screen, with that screen's title text and its
 * QR-binding option visible.
 */
package com.example.zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.example.zaltevio.presentation.feature.auth.bindingDevice.BindingDeviceFragment;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start as Android does it: the launcher activity, App's DI graph, the splash and the SDK's init. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  /** On a fresh install (no account, no PIN) the splash's routing opens the device binding screen. */
  @Test
  public void freshInstallOpensDeviceBinding() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Fragment first = AppLauncher.Screen.waitForFirstScreen(activity);
    // The fragment's class name is the failure message, so a wrong route reports which screen the
    // start actually reached.
    assertTrue(first.getClass().getName(), first instanceof BindingDeviceFragment);
    TextView title = activity.findViewById(R.id.title);
    assertEquals(activity.getString(R.string.app_binding_title), title.getText().toString());
    // isShown also requires every ancestor to be visible, so a QR option that is inflated but sits
    // in a hidden container fails here.
    assertTrue(activity.findViewById(R.id.over_qr_code).isShown());
  }
}

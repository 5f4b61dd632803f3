package com.example.zaltevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.example.standin.SigningServer;
import com.ixtator.sdk.TlsConnectionSettings;
import com.ixtator.sdk.ZalteVioDss;
import okhttp3.ConnectionSpec;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app for a person, without a device: Robolectric launches MainActivity as Android would
 * (App from the manifest sets up the DI graph, then the splash screen and the SDK's init), the main
 * looper runs until the splash's routing has put the first screen in place, then the screen's
 * visible texts are printed and, with -Dapp.screenshot=FILE, a PNG of it is written. The signing-server
 * stand-in runs beside it on loopback; its address is printed.
 *   mvn -B test-compile exec:exec@run-app
 */
public final class AppLauncher {
  public static void main(String[] args) {
    Result r = new JUnitCore().run(Request.method(Screen.class, "show"));
    for (Failure f : r.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  /** Not a test: it is named so that surefire does not pick it up. */
  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real drawing, for the PNG
  @Config(qualifiers = "w360dp-h640dp")
  public static class Screen {
    static final String MAIN_ACTIVITY =
        "com.example.zaltevio.presentation.feature.main.activity.MainActivity";
    static final String SPLASH =
        "com.example.zaltevio.presentation.feature.splash.SplashScreenFragment";

    @Test
    public void show() throws Exception {
      // the signing-server stand-in beside the app, trusted through the SDK's TLS settings
      SigningServer server = SigningServer.start();
      ZalteVioDss.setTlsConnectionSettings(new TlsConnectionSettings(ConnectionSpec.MODERN_TLS,
          server.sslSocketFactory(), server.trustManager()));
      System.out.println("=== signing server stand-in: " + server.url() + " (Enter Server URL screen: host localhost,"
          + " port " + server.port() + ", application " + SigningServer.APP + ")");
      Activity activity = Robolectric.buildActivity(
          Class.forName(MAIN_ACTIVITY).asSubclass(Activity.class)).setup().get();
      Fragment first = waitForFirstScreen((FragmentActivity) activity);
      View root = activity.getWindow().getDecorView();
      System.out.println("=== first screen: " + first.getClass().getSimpleName() + " ===");
      dump(root, "");
      String png = System.getProperty("app.screenshot", "");
      if (!png.isEmpty()) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
      }
    }

    /**
     * Runs the main looper (the splash polls every 1.5 s until the SDK's init has ended, which may
     * finish on other threads) until the screen in R.id.fragment_place is no longer the splash.
     */
    static Fragment waitForFirstScreen(FragmentActivity activity) throws InterruptedException {
      int place = activity.getResources().getIdentifier("fragment_place", "id", activity.getPackageName());
      for (int i = 0; i < 240; i++) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(place);
        if (shown != null && !shown.getClass().getName().equals(SPLASH) && shown.isResumed()) {
          shadowOf(Looper.getMainLooper()).idle();
          return shown;
        }
        Thread.sleep(25);
      }
      throw new AssertionError("the splash screen did not hand over to a first screen within 60 s");
    }

    static void dump(View v, String indent) {
      if (v.getVisibility() != View.VISIBLE) return;
      if (v instanceof TextView) {
        CharSequence text = ((TextView) v).getText();
        if (text.length() > 0) {
          System.out.println(indent + v.getClass().getSimpleName() + idName(v) + ": \"" + text + "\"");
        }
      }
      if (v instanceof ViewGroup) {
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
      }
    }

    /** "#name" of the view's id; ids made at run time (generateViewId) have no name. */
    static String idName(View v) {
      if (v.getId() == View.NO_ID) return "";
      try {
        return "#" + v.getResources().getResourceEntryName(v.getId());
      } catch (android.content.res.Resources.NotFoundException e) {
        return "";
      }
    }
  }
}

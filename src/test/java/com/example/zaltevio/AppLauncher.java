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
 * stand-in runs beside it on loopback; its address is printed. Then commands on standard input drive
 * the screens (see interact), so a person can go through a job, e.g. registration through the server.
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
  @Config(qualifiers = "+w360dp-h640dp")  // added to robolectric.properties' language
  public static class Screen {
    static final String MAIN_ACTIVITY =
        "com.example.zaltevio.presentation.feature.main.activity.MainActivity";
    static final String SPLASH =
        "com.example.zaltevio.presentation.feature.splash.SplashScreenFragment";

    @Test
    public void show() throws Exception {
      // what a device has at the app's start: Firebase set up by FirebaseInitProvider (Robolectric
      // starts no providers) and an ANDROID_ID
      android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
      com.google.firebase.FirebaseApp.initializeApp(app);
      android.provider.Settings.Secure.putString(app.getContentResolver(),
          android.provider.Settings.Secure.ANDROID_ID, "5a17e0d5e71ce001");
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
      interact(activity, png);
      server.stop();
    }

    /**
     * Lets a person go on from the first screen, one command a line on standard input (the end of
     * input ends the run): "tap ID-or-TEXT", "type ID TEXT", "back", "show". The looper keeps
     * running meanwhile (the app talks to the server), activities the app starts are launched, and
     * two seconds after each command, or one after a new screen, the texts of every window (screens,
     * dialogs) are printed.
     */
    static void interact(Activity main, String png) throws Exception {
      // lines are read on another thread, so the looper keeps running (the app goes on talking to
      // the server) while the person types
      java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
      Thread reader = new Thread(() -> {
        try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in))) {
          for (String l; (l = in.readLine()) != null; ) lines.add(l);
        } catch (java.io.IOException ignored) {
          // end of input
        }
        lines.add("\u0000");
      });
      reader.setDaemon(true);
      reader.start();
      java.util.List<Activity> activities = new java.util.ArrayList<>();
      activities.add(main);
      System.out.println("=== commands: tap ID-or-TEXT | type ID TEXT | back | show  (end of input quits)");
      long dumpAt = 0;
      while (true) {
        String line = lines.poll(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        android.content.Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
          activities.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
              .asSubclass(Activity.class), next).setup().get());
          dumpAt = System.currentTimeMillis() + 1000;
        }
        activities.removeIf(a -> a.isFinishing() && a != main);
        if (dumpAt != 0 && System.currentTimeMillis() >= dumpAt) {
          dumpAt = 0;
          show(png);
        }
        if (line == null) continue;
        if (line.equals("\u0000")) break;
        String[] cmd = line.trim().split(" ", 3);
        try {
          if (cmd[0].equals("tap") && cmd.length > 1) {
            View v = find(line.trim().substring(4).trim());
            if (v == null) System.out.println("no such view shown");
            else v.performClick();
          } else if (cmd[0].equals("type") && cmd.length > 2) {
            View v = find(cmd[1]);
            android.widget.EditText edit = v == null ? null : firstEditText(v);
            if (edit == null) System.out.println("no such input shown");
            else edit.setText(cmd[2]);
          } else if (cmd[0].equals("back")) {
            ((androidx.activity.ComponentActivity) activities.get(activities.size() - 1))
                .getOnBackPressedDispatcher().onBackPressed();
          } else if (!cmd[0].equals("show")) {
            System.out.println("commands: tap ID-or-TEXT | type ID TEXT | back | show");
            continue;
          }
        } catch (RuntimeException e) {
          System.out.println("the app threw: " + e);
        }
        dumpAt = System.currentTimeMillis() + 2000;
      }
    }

    /** prints the texts of every window shown (screens, dialogs) and writes the top one's PNG */
    static void show(String png) throws IOException {
      java.util.List<View> roots = windows();
      for (View root : roots) {
        System.out.println("=== window " + root.getContext().getClass().getSimpleName() + " ===");
        dump(root, "");
      }
      if (!png.isEmpty() && !roots.isEmpty()) {
        View top = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
      }
    }

    /** the root views of the windows shown (activities and dialogs), bottom first */
    static java.util.List<View> windows() {
      java.util.List<View> all = org.robolectric.util.ReflectionHelpers.getField(
          android.view.WindowManagerGlobal.getInstance(), "mViews");
      java.util.List<View> shown = new java.util.ArrayList<>();
      for (View v : all) if (v.isShown()) shown.add(v);
      return shown;
    }

    /** the topmost shown view whose id is named so, else whose text is (or contains) this */
    static View find(String name) {
      java.util.List<View> views = new java.util.ArrayList<>();
      for (View root : windows()) collect(root, views);
      for (int pass = 0; pass < 3; pass++) {
        for (int i = views.size() - 1; i >= 0; i--) {
          View v = views.get(i);
          String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
          if (pass == 0 && idName(v).equals("#" + name)
              || pass == 1 && name.equals(text)
              || pass == 2 && text != null && !text.isEmpty() && text.contains(name)) {
            return v;
          }
        }
      }
      return null;
    }

    static void collect(View v, java.util.List<View> out) {
      if (!v.isShown()) return;
      out.add(v);
      if (v instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
      }
    }

    static android.widget.EditText firstEditText(View v) {
      if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
      if (v instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
          android.widget.EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
          if (e != null) return e;
        }
      }
      return null;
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

package com.example.zaltevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.example.standin.SigningServer;
import com.example.zaltevio.feature.push.provider.PushService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixtator.sdk.TlsConnectionSettings;
import com.ixtator.sdk.ZalteVioDss;
import okhttp3.ConnectionSpec;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/**
 * Starts the app for a person, without a device: Robolectric launches MainActivity as Android would
 * (App from the manifest sets up the DI graph, then the splash screen and the SDK's init), the main
 * looper runs until the splash's routing has put the first screen in place, then the screen's
 * visible texts are printed and, with -Dapp.screenshot=FILE, a PNG of it is written. The signing-server
 * stand-in runs beside it on loopback; its address is printed. Then commands on standard input drive
 * the screens (see interact), so a person can go through a job, e.g. registration through the server,
 * and play the parts of the world around the app (a file picker, the server's side, a push, a link);
 * "restart" runs the app again, as a new process, on the data it left.
 *   mvn -B test-compile exec:exec@run-app
 */
public final class AppLauncher {
  public static void main(String[] args) throws Exception {
    // lines are read on another thread, so the looper keeps running (the app goes on talking to
    // the server) while the person types; standard input and the server outlive the app's runs
    Thread reader = new Thread(() -> {
      try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in))) {
        for (String l; (l = in.readLine()) != null; ) Kept.lines.add(l);
      } catch (IOException ignored) {
        // end of input
      }
      Kept.lines.add("\u0000");
    });
    reader.setDaemon(true);
    reader.start();
    boolean ok;
    do {
      Kept.restart = false;
      Kept.run++;
      Result r = new JUnitCore().run(Request.method(Screen.class, "show"));
      for (Failure f : r.getFailures()) {
        System.err.println(f.getTrace());
      }
      ok = r.wasSuccessful();
    } while (ok && Kept.restart);
    if (Kept.server != null) Kept.server.getClass().getMethod("stop").invoke(Kept.server);
    if (Kept.catalogue != null) Kept.catalogue.getClass().getMethod("stop").invoke(Kept.catalogue);
    System.exit(ok ? 0 : 1);
  }

  /**
   * What outlives one run of the app, as on a phone where the app's process ends and starts again:
   * the stand-in server and the server catalogue (started in the first run's sandbox, so reached by
   * reflection from later runs; the catalogue's route is the JVM's), standard input and the app's data directory between runs. Loaded once, outside the app's
   * sandboxes (see Runner).
   */
  public static final class Kept {
    public static Object server;
    public static Object catalogue;
    public static final java.util.concurrent.BlockingQueue<String> lines =
        new java.util.concurrent.LinkedBlockingQueue<>();
    public static File data;
    /** the permissions the person allowed, kept by the phone for the app's next process */
    public static final java.util.Set<String> granted = new java.util.HashSet<>();
    public static volatile boolean restart;
    public static int run;
  }

  /**
   * Each run of the app gets a new sandbox (its classes and statics fresh, as in a new process);
   * Kept comes from outside, so every run shares it.
   */
  public static class Runner extends RobolectricTestRunner {
    public Runner(Class<?> test) throws InitializationError {
      super(test);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
      return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
          .doNotAcquireClass(Kept.class)
          .doNotAcquireClass(Kept.class.getName() + "$run" + Kept.run)  // a name per run: no cached sandbox
          .build();
    }
  }

  /** Not a test: it is named so that surefire does not pick it up. */
  @RunWith(Runner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real drawing, for the PNG
  @LazyApplication(LazyApplication.LazyLoad.ON)  // the app's data is put in place before App starts
  @Config(qualifiers = "+w360dp-h640dp")  // added to robolectric.properties' language
  public static class Screen {
    static final String MAIN_ACTIVITY =
        "com.example.zaltevio.presentation.feature.main.activity.MainActivity";
    static final String SPLASH =
        "com.example.zaltevio.presentation.feature.splash.SplashScreenFragment";
    static final String COMMANDS = "commands: tap ID-or-TEXT | type ID [TEXT] | back | show | pick FILE... |"
        + " server METHOD ARG... | qr FILE [TEXT] | push KEY=VALUE... | link URL | card | allow | deny | home |"
        + " camera [FILE] | finger [other] | notification [N] | scroll [up] | token TEXT | restart";

    /** the app's activities, bottom first */
    static final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();
    /** the file picker the app started for a result and not yet answered */
    static Intent picker;
    static Activity pickerStarter;
    /** the permission prompt the app opened and not yet answered */
    static Intent prompt;
    static ActivityController<?> promptStarter;
    static boolean home;
    static String foreground = "";
    static android.hardware.biometrics.BiometricPrompt fingerprintPrompt;
    static String lastResult;
    static PushService pushService;
    static int toastsPrinted;

    @Test
    public void show() throws Exception {
      // the app's data from the run before (restart), put where Robolectric keeps the app's data
      // before the Application starts, as a phone keeps it across the app's processes
      File dataDir = org.robolectric.RuntimeEnvironment.getTempDirectory()
          .createIfNotExists("com.example.zaltevio-dataDir").toFile();
      if (Kept.data != null) copyTree(Kept.data.toPath(), dataDir.toPath());
      shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Kept.granted.toArray(new String[0]));
      // what a device has at the app's start: Firebase set up by FirebaseInitProvider (Robolectric
      // starts no providers) and an ANDROID_ID
      android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
      com.google.firebase.FirebaseApp.initializeApp(app);
      com.example.zaltevio.host.NfcCard.switchOn(app);  // the phone has NFC, on
      // and a fingerprint enrolled: the app's biometric prompts wait for "finger"
      ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
          app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
      android.provider.Settings.Secure.putString(app.getContentResolver(),
          android.provider.Settings.Secure.ANDROID_ID, "5a17e0d5e71ce001");
      // the signing-server stand-in beside the app, trusted through the SDK's TLS settings
      if (Kept.server == null) {
        Kept.server = SigningServer.start();
        // the server catalogue ("Выбрать сервер из списка") listing it: its host routed here, trusted by the run
        Kept.catalogue = com.example.zaltevio.host.ServerCatalogueRoute.start((SigningServer) Kept.server);
      }
      Object server = Kept.server;
      ZalteVioDss.setTlsConnectionSettings(new TlsConnectionSettings(ConnectionSpec.MODERN_TLS,
          (javax.net.ssl.SSLSocketFactory) server.getClass().getMethod("sslSocketFactory").invoke(server),
          (javax.net.ssl.X509TrustManager) server.getClass().getMethod("trustManager").invoke(server)));
      System.out.println("=== signing server stand-in: " + server.getClass().getMethod("url").invoke(server)
          + " (Enter Server URL screen: host localhost, port " + server.getClass().getMethod("port").invoke(server)
          + ", application " + SigningServer.APP + ")");
      screens.add(Robolectric.buildActivity(Class.forName(MAIN_ACTIVITY).asSubclass(Activity.class)).setup());
      Activity activity = screens.get(0).get();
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
      interact(png);
      if (Kept.restart) {
        // the app leaves the screen and its process ends: what it has written is kept for the next run
        for (int i = screens.size() - 1; i >= 0; i--) stop(screens.get(i));
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        Path kept = Files.createTempDirectory("app-data");
        copyTree(dataDir.toPath(), kept);
        Kept.data = kept.toFile();
        System.out.println("=== the app ends; it starts again with its data");
      }
    }

    /**
     * Lets a person go on from the first screen, one command a line on standard input (the end of
     * input ends the run), see COMMANDS. The looper keeps running meanwhile (the app talks to the
     * server), activities the app starts are launched, and two seconds after each command, or one
     * after a new screen, the texts of every window (screens, dialogs) are printed; then the next
     * command is taken.
     */
    static void interact(String png) throws Exception {
      System.out.println("=== " + COMMANDS + "  (end of input quits)");
      java.util.List<android.app.Notification> printed = new java.util.ArrayList<>();  // as printed
      long dumpAt = 0;
      String waiting = null;  // a tap or type whose view is not shown yet
      long waitUntil = 0;
      boolean backGiven = false;  // the last command was back: a back right after it is a quick second press
      while (true) {
        // the next line is taken once the texts after the last command are printed, so a script's
        // commands go one after another as a person's would; a back after a back is taken at once
        String line = dumpAt != 0 ? null : waiting;
        if (dumpAt == 0 && waiting == null) line = Kept.lines.poll(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        else if (backGiven && "back".equals(String.valueOf(Kept.lines.peek()).trim())) line = Kept.lines.poll();
        else Thread.sleep(100);
        // as Android does before the app's next messages: a finished activity closes and the one
        // under it comes back (an answer from the server must not reach a stopped screen)
        if (launchStarted() | closeFinished()) dumpAt = System.currentTimeMillis() + 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (launchStarted() | closeFinished()) dumpAt = System.currentTimeMillis() + 1000;
        reportForeground();
        if (org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() != fingerprintPrompt
            && (fingerprintPrompt = org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt()) != null) {
          System.out.println("=== the fingerprint prompt: answer with finger (finger other: one that doesn't match) or back");
        }
        android.app.NotificationManager nm = (android.app.NotificationManager)
            org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
          if (printed.stream().noneMatch(p -> p == n)) {
            printed.add(n);
            System.out.println("=== notification: " + describe(n));
          }
        }
        if (dumpAt != 0 && System.currentTimeMillis() >= dumpAt) {
          dumpAt = 0;
          show(png);
        }
        if (line == null) continue;
        if (line.equals("\u0000")) break;
        String[] cmd = line.trim().split(" ", 3);
        String rest = line.trim().substring(cmd[0].length()).trim();
        // a view to tap or type into that is not shown yet (the app still talks to the server) is
        // looked for again, for up to 10 s
        String name = cmd[0].equals("tap") ? rest : cmd[0].equals("type") && cmd.length > 1 ? cmd[1] : null;
        if (name != null && !name.isEmpty() && find(name) == null
            && (waiting == null || System.currentTimeMillis() < waitUntil)) {
          if (waiting == null) waitUntil = System.currentTimeMillis() + 10_000;
          waiting = line;
          continue;
        }
        waiting = null;
        try {
          if (home && !java.util.Arrays.asList("server", "push", "qr", "token", "notification").contains(cmd[0])
              && !screens.isEmpty()) {
            // the person opens the app again: its screen in front comes back
            home = false;
            front(screens.get(screens.size() - 1));
          }
          if (cmd[0].equals("tap") && cmd.length > 1) {
            tap(rest);
          } else if (cmd[0].equals("type") && cmd.length > 1) {
            View v = find(cmd[1]);
            android.widget.EditText edit = v == null ? null : firstEditText(v);
            if (edit == null) System.out.println("no such input shown");
            else edit.setText(cmd.length > 2 ? cmd[2] : "");  // no text: the field is cleared
          } else if (cmd[0].equals("back")) {
            java.util.List<View> shown = windows();
            View top = shown.isEmpty() ? null : shown.get(shown.size() - 1);
            if (picker != null) {
              answerPicker(Activity.RESULT_CANCELED, null);  // back in the picker: nothing picked
            } else if (prompt != null) {
              answerPrompt(false);  // back on the permission prompt: denied
            } else if (fingerprintPrompt != null) {
              org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                  android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled");
            } else if (top != null && !screens.isEmpty() && top != screens.get(screens.size() - 1).get().getWindow().getDecorView()) {
              // a dialog, a sheet or a popup in front of the activity: its window takes the back key
              top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
              top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            } else if (!screens.isEmpty()) {
              // as the system does without the back-invoked opt-in: the activity's own onBackPressed
              screens.get(screens.size() - 1).get().onBackPressed();
            }
          } else if (cmd[0].equals("pick") && cmd.length > 1) {
            pick(words(rest));
          } else if (cmd[0].equals("server") && cmd.length > 1) {
            server(words(rest));
          } else if (cmd[0].equals("qr") && cmd.length > 1) {
            qr(cmd[1], cmd.length > 2 ? cmd[2] : lastResult);
          } else if (cmd[0].equals("push") && cmd.length > 1) {
            push(words(rest));
          } else if (cmd[0].equals("link") && cmd.length > 1) {
            // as another app (a browser, a mail) does: the system finds the activity by its intent filter
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            if (app.getPackageManager().resolveActivity(view, 0) == null) System.out.println("no activity here opens " + rest);
            else app.startActivity(view);
          } else if (cmd[0].equals("card")) {
            // the stand-in smart card held to the phone's NFC
            com.example.zaltevio.host.NfcCard.present(org.robolectric.RuntimeEnvironment.getApplication());
          } else if (cmd[0].equals("allow") || cmd[0].equals("deny")) {
            if (prompt == null) System.out.println("no permission prompt open");
            else answerPrompt(cmd[0].equals("allow"));
          } else if (cmd[0].equals("home")) {
            // the home button: the app's screen in front is paused and stopped, the app in the background
            home = true;
            stop(screens.get(screens.size() - 1));
            System.out.println("=== the phone's home screen: the app is in the background");
          } else if (cmd[0].equals("camera")) {
            // a picture held to the phone's camera (no file: taken away)
            Bitmap picture = cmd.length > 1 ? android.graphics.BitmapFactory.decodeFile(cmd[1]) : null;
            if (cmd.length > 1 && picture == null) System.out.println("no such picture: " + cmd[1]);
            else androidx.camera.lifecycle.ProcessCameraProvider.hold(picture);
          } else if (cmd[0].equals("finger")) {
            // a finger on the sensor: the enrolled one, or another that doesn't match (the prompt stays)
            if (fingerprintPrompt == null) System.out.println("no fingerprint prompt shown");
            else if (cmd.length > 1 && cmd[1].equals("other")) org.robolectric.shadows.ShadowBiometricPrompt.failCurrentSessionOnce();
            else org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
          } else if (cmd[0].equals("notification")) {
            notification(printed, cmd.length > 1 ? cmd[1] : null);
          } else if (cmd[0].equals("scroll")) {
            scroll(cmd.length > 1 && cmd[1].equals("up") ? -1 : 1);
          } else if (cmd[0].equals("token") && cmd.length > 1) {
            // the push service renews the app's token
            if (pushService == null) pushService = Robolectric.setupService(PushService.class);
            pushService.onNewToken(rest);
          } else if (cmd[0].equals("restart")) {
            Kept.restart = true;
            break;
          } else if (!cmd[0].equals("show")) {
            System.out.println(COMMANDS);
            continue;
          }
        } catch (Exception e) {
          System.out.println("the app threw: " + e);
        }
        dumpAt = System.currentTimeMillis() + 2000;
        backGiven = cmd[0].equals("back");
      }
    }

    /** a finger on the view: the nearest clickable view under it (the view or an ancestor) takes the tap */
    static void tap(String name) {
      View v = find(name);
      View target = v;
      while (target != null && !target.isClickable()) {
        if (target.getParent() instanceof android.widget.AbsListView) {
          // a row of a list (a popup's choices): the list takes the tap as a click on that item
          android.widget.AbsListView list = (android.widget.AbsListView) target.getParent();
          int position = list.getPositionForView(target);
          list.performItemClick(target, position, list.getItemIdAtPosition(position));
          return;
        }
        target = target.getParent() instanceof View ? (View) target.getParent() : null;
      }
      if (v == null) System.out.println("no such view shown");
      else if (target == null) System.out.println("nothing there takes a tap");
      else if (!target.isEnabled()) System.out.println("disabled: the tap does nothing");
      else if (target.isFocusableInTouchMode() && !target.isFocused() && target.requestFocus()) return;  // a touch on an input focuses it (no click, as View.onTouchEvent)
      else target.performClick();
    }

    /**
     * Starts the activities the app asked for: its own as Android does (the one in front paused,
     * and stopped once the new one covers it); another app's (a picker, a chooser, a browser) is
     * printed, and a file picker started for a result waits for "pick".
     */
    static boolean launchStarted() throws Exception {
      if (screens.isEmpty()) return false;
      Activity front = screens.get(screens.size() - 1).get();
      org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(front).getNextStartedActivityForResult();
      if (next == null) return false;
      android.content.pm.ResolveInfo info = front.getPackageManager().resolveActivity(next.intent, 0);
      if (info != null && info.activityInfo.packageName.equals(front.getPackageName())) {
        if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
          // the task's activities are finished before the new one starts
          for (int i = screens.size() - 1; i >= 0; i--) destroy(screens.remove(i));
        }
        ActivityController<?> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null && state(below) == Lifecycle.State.RESUMED) below.pause();
        home = false;  // the app's task comes to the front with it
        ActivityController<?> c = Robolectric.buildActivity(
            Class.forName(info.activityInfo.name).asSubclass(Activity.class), next.intent).setup();
        screens.add(c);
        android.content.res.TypedArray a = c.get().getTheme().obtainStyledAttributes(
            new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        if (below != null && !a.getBoolean(0, false) && !a.getBoolean(1, false)) stop(below);
        a.recycle();
        return true;
      }
      Intent asked = Intent.ACTION_CHOOSER.equals(next.intent.getAction())
          ? next.intent.getParcelableExtra(Intent.EXTRA_INTENT) : next.intent;
      String action = asked == null ? null : asked.getAction();
      boolean share = Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action);
      System.out.println("=== the app opened: " + next.intent.toUri(0) + (asked != next.intent ? " for " + asked.toUri(0) : "")
          + (share ? " with files " + asked.getExtras().get(Intent.EXTRA_STREAM) : ""));
      if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action)) {
        // the system's prompt over the app's screen: paused under it, resumed after the answer
        prompt = next.intent;
        promptStarter = screens.get(screens.size() - 1);
        if (state(promptStarter) == Lifecycle.State.RESUMED) promptStarter.pause();
        System.out.println("=== a permission prompt: answer with allow or deny");
      }
      if (next.requestCode >= 0 && (Intent.ACTION_GET_CONTENT.equals(action)
          || Intent.ACTION_OPEN_DOCUMENT.equals(action) || Intent.ACTION_CREATE_DOCUMENT.equals(action))) {
        picker = next.intent;
        pickerStarter = front;
        System.out.println("=== a file picker: answer with pick FILE" + (asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE,
            false) ? "..." : "") + (Intent.ACTION_CREATE_DOCUMENT.equals(action) ? " (the file to write)" : ""));
      }
      return false;
    }

    /** a finished activity goes through pause, stop and destroy; the one under it comes back to the front */
    static boolean closeFinished() {
      boolean closed = false;
      for (int i = screens.size() - 1; i >= 0; i--) {
        ActivityController<?> c = screens.get(i);
        if (!c.get().isFinishing()) continue;
        if (state(c) == Lifecycle.State.RESUMED) c.pause();
        if (i == screens.size() - 1 && i > 0) front(screens.get(i - 1));
        destroy(c);
        screens.remove(i);
        closed = true;
      }
      return closed;
    }

    static Lifecycle.State state(ActivityController<?> c) {
      return ((LifecycleOwner) c.get()).getLifecycle().getCurrentState();
    }

    static void stop(ActivityController<?> c) {
      if (state(c) == Lifecycle.State.RESUMED) c.pause();
      if (state(c) == Lifecycle.State.STARTED) c.stop();
    }

    /** the reverse of stop: the activity started again if stopped, and resumed */
    static void front(ActivityController<?> c) {
      if (state(c) == Lifecycle.State.CREATED) c.restart();
      if (state(c) == Lifecycle.State.STARTED) c.resume();
    }

    /** the activity paused, stopped and destroyed */
    static void destroy(ActivityController<?> c) {
      stop(c);
      IBinder token = c.get().getWindow().getAttributes().token;
      c.destroy();
      // as Android does for a destroyed activity: its dialogs go with it
      if (token != null) {
        ReflectionHelpers.callInstanceMethod(android.view.WindowManagerGlobal.getInstance(), "closeAll",
            ClassParameter.from(IBinder.class, token), ClassParameter.from(String.class, c.get().getClass().getName()),
            ClassParameter.from(String.class, "Activity"));
      }
    }

    /** answers the file picker with the files named: their URIs, as a documents app gives them */
    static void pick(java.util.List<String> names) throws IOException {
      if (picker == null) {
        System.out.println("no file picker open");
        return;
      }
      Intent asked = Intent.ACTION_CHOOSER.equals(picker.getAction())
          ? picker.getParcelableExtra(Intent.EXTRA_INTENT) : picker;
      boolean create = Intent.ACTION_CREATE_DOCUMENT.equals(asked.getAction());
      java.util.List<Uri> uris = new java.util.ArrayList<>();
      for (String name : names) {
        File f = new File(name).getAbsoluteFile();
        if (create) f.createNewFile();
        if (!f.isFile()) {
          System.out.println("no such file: " + name);
          return;
        }
        uris.add(Uri.fromFile(f));
      }
      if (uris.size() > 1 && (create || !asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))) {
        System.out.println("this picker takes one file");
        return;
      }
      Intent data = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
          | (create ? Intent.FLAG_GRANT_WRITE_URI_PERMISSION : 0));
      if (uris.size() == 1) {
        data.setData(uris.get(0));
      } else {
        android.content.ClipData clip = android.content.ClipData.newRawUri(null, uris.get(0));
        for (Uri u : uris.subList(1, uris.size())) clip.addItem(new android.content.ClipData.Item(u));
        data.setClipData(clip);
      }
      answerPicker(Activity.RESULT_OK, data);
    }

    static void answerPicker(int resultCode, Intent data) {
      Intent asked = picker;
      picker = null;
      shadowOf(pickerStarter).receiveResult(asked, resultCode, data);
    }

    /** the person's answer to the permission prompt: all its permissions granted, or all denied */
    static void answerPrompt(boolean allow) {
      String[] names = prompt.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
      int[] results = new int[names.length];
      java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
          : android.content.pm.PackageManager.PERMISSION_DENIED);
      if (allow) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(names);
        Kept.granted.addAll(java.util.Arrays.asList(names));
      } else {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(names);
        Kept.granted.removeAll(java.util.Arrays.asList(names));
      }
      Intent asked = prompt;
      prompt = null;
      shadowOf(promptStarter.get()).receiveResult(asked, Activity.RESULT_OK, new Intent()
          .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
          .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
      front(promptStarter);
    }

    /**
     * As Android reports it: the app's process in the foreground while its activity in front is
     * resumed (visible while it is only started), that activity on top of the app's task.
     */
    static void reportForeground() {
      if (screens.isEmpty()) return;
      Activity front = screens.get(screens.size() - 1).get();
      Lifecycle.State state = state(screens.get(screens.size() - 1));
      if (foreground.equals(state + front.getLocalClassName())) return;
      foreground = state + front.getLocalClassName();
      android.app.ActivityManager am = front.getApplication().getSystemService(android.app.ActivityManager.class);
      android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
          front.getPackageName(), android.os.Process.myPid(), new String[] {front.getPackageName()});
      process.importance = state == Lifecycle.State.RESUMED ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
          : state == Lifecycle.State.STARTED ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
          : android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
      shadowOf(am).setProcesses(java.util.Collections.singletonList(process));
      android.app.ActivityManager.RecentTaskInfo task = new android.app.ActivityManager.RecentTaskInfo();
      task.topActivity = front.getComponentName();
      android.app.ActivityManager.AppTask appTask = org.robolectric.shadows.ShadowAppTask.newInstance();
      shadowOf(appTask).setTaskInfo(task);
      shadowOf(am).setAppTasks(java.util.Collections.singletonList(appTask));
    }

    /**
     * What happens on the server's side: calls the stand-in server's public method of that name,
     * each argument converted to its parameter's type (text as it is, "null" for none; numbers and
     * true/false parsed; byte[] the content of the file named), and prints the result.
     */
    static void server(java.util.List<String> words) throws IOException {
      String name = words.get(0);
      java.util.List<String> args = words.subList(1, words.size());
      for (java.lang.reflect.Method m : Kept.server.getClass().getMethods()) {
        if (!m.getName().equals(name) || m.getParameterCount() != args.size()) continue;
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
          Class<?> t = m.getParameterTypes()[i];
          String a = args.get(i);
          values[i] = t == int.class ? Integer.valueOf(a) : t == long.class ? Long.valueOf(a)
              : t == boolean.class ? Boolean.valueOf(a) : a.equals("null") ? null
              : t == byte[].class ? Files.readAllBytes(new File(a).toPath()) : a;
        }
        try {
          Object result = m.invoke(Kept.server, values);
          lastResult = result == null ? null : String.valueOf(result);
          System.out.println("=== server: " + (m.getReturnType() == void.class ? "done" : lastResult));
        } catch (ReflectiveOperationException e) {
          System.out.println("the server threw: " + (e.getCause() != null ? e.getCause() : e));
        }
        return;
      }
      System.out.println("no server method " + name + " with " + args.size() + " arguments; there are:");
      for (java.lang.reflect.Method m : Kept.server.getClass().getDeclaredMethods()) {
        if (java.lang.reflect.Modifier.isPublic(m.getModifiers()) && !java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
          System.out.println("  " + m.getName() + java.util.Arrays.toString(m.getParameterTypes()));
        }
      }
    }

    /** writes the text (by default the server's last result) as a QR code PNG, e.g. a Kinit QR for the gallery */
    static void qr(String file, String text) throws Exception {
      if (text == null) {
        System.out.println("no text for the QR code");
        return;
      }
      try {
        Files.write(new File(file).toPath(), SigningServer.qrPng(text));
        System.out.println("=== QR code written: " + file);
      } catch (com.google.zxing.WriterException e) {
        System.out.println("no QR code: " + e);
      }
    }

    /** delivers a push with this data to the app's PushService, as the push service does */
    static void push(java.util.List<String> pairs) {
      java.util.Map<String, String> data = new java.util.LinkedHashMap<>();
      for (String p : pairs) {
        int eq = p.indexOf('=');
        if (eq < 1) {
          System.out.println("push KEY=VALUE...");
          return;
        }
        data.put(p.substring(0, eq), p.substring(eq + 1));
      }
      if (pushService == null) pushService = Robolectric.setupService(PushService.class);
      pushService.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
    }

    /** the words of the line; "double quotes" keep spaces in one word */
    static java.util.List<String> words(String s) {
      java.util.List<String> out = new java.util.ArrayList<>();
      StringBuilder w = null;
      boolean quoted = false;
      for (char ch : s.toCharArray()) {
        if (ch == ' ' && !quoted) {
          if (w != null) out.add(w.toString());
          w = null;
          continue;
        }
        if (w == null) w = new StringBuilder();
        if (ch == '"') quoted = !quoted;
        else w.append(ch);
      }
      if (w != null) out.add(w.toString());
      return out;
    }

    static void copyTree(Path from, Path to) throws IOException {
      try (java.util.stream.Stream<Path> all = Files.walk(from)) {
        for (Path p : (Iterable<Path>) all::iterator) {
          Path t = to.resolve(from.relativize(p).toString());
          if (Files.isDirectory(p)) Files.createDirectories(t);
          else Files.copy(p, t, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }

    /** prints the texts of every window shown (screens, dialogs) and writes the top one's PNG */
    static void show(String png) throws IOException {
      java.util.List<View> roots = windows();
      for (View root : roots) {
        System.out.println("=== window " + root.getContext().getClass().getSimpleName() + " ===");
        dump(root, "");
      }
      java.util.List<android.widget.Toast> toasts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
      for (; toastsPrinted < toasts.size(); toastsPrinted++) {
        System.out.println("=== toast: " + ReflectionHelpers.getField(
            org.robolectric.shadow.api.Shadow.extract(toasts.get(toastsPrinted)), "text"));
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
      // a stopped activity's windows (its screen, its dialogs) are hidden, as Android hides them
      java.util.Set<IBinder> hidden = new java.util.HashSet<>();
      for (ActivityController<?> c : screens) {
        IBinder token = c.get().getWindow().getAttributes().token;
        if (token != null && !state(c).isAtLeast(Lifecycle.State.STARTED)) hidden.add(token);
      }
      java.util.List<View> shown = new java.util.ArrayList<>();
      for (View v : all) {
        if (v.isShown() && !(v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
            && hidden.contains(((android.view.WindowManager.LayoutParams) v.getLayoutParams()).token))) shown.add(v);
      }
      return shown;
    }

    /** the topmost shown view whose id is named so, else whose text is this, else an input whose hint is, else whose text contains it */
    static View find(String name) {
      java.util.List<View> views = frontViews();
      for (int pass = 0; pass < 4; pass++) {
        for (int i = views.size() - 1; i >= 0; i--) {
          View v = views.get(i);
          String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
          if (pass == 0 && idName(v).equals("#" + name)
              || pass == 1 && name.equals(text)
              || pass == 2 && v instanceof android.widget.EditText && name.equals(String.valueOf(((TextView) v).getHint()))
              || pass == 3 && text != null && !text.isEmpty() && text.contains(name)) {
            return v;
          }
        }
      }
      return null;
    }

    /** the views of the window in front: a dialog or a sheet is modal, the windows under it take no touch */
    static java.util.List<View> frontViews() {
      java.util.List<View> views = new java.util.ArrayList<>();
      java.util.List<View> shown = windows();
      if (!shown.isEmpty()) collect(shown.get(shown.size() - 1), views);
      return views;
    }

    /** a swipe on the window in front: its outermost view that can scroll that way moves by its height */
    static void scroll(int direction) {
      for (View v : frontViews()) {
        if (!v.canScrollVertically(direction)) continue;
        if (v instanceof android.widget.AbsListView) ((android.widget.AbsListView) v).scrollListBy(direction * v.getHeight());
        else v.scrollBy(0, direction * v.getHeight());
        return;
      }
      System.out.println("nothing there scrolls " + (direction > 0 ? "down" : "up"));
    }

    /** a tap on the N-th notification shown (counted as printed; by default the latest): its intent is sent */
    static void notification(java.util.List<android.app.Notification> printed, String n) throws Exception {
      android.app.NotificationManager nm = org.robolectric.RuntimeEnvironment.getApplication()
          .getSystemService(android.app.NotificationManager.class);
      java.util.List<android.service.notification.StatusBarNotification> shown = new java.util.ArrayList<>();
      for (android.app.Notification p : printed) {
        for (android.service.notification.StatusBarNotification s : nm.getActiveNotifications()) {
          if (s.getNotification() == p) shown.add(s);
        }
      }
      int i = n == null ? shown.size() : n.matches("\\d{1,9}") ? Integer.parseInt(n) : 0;
      if (i < 1 || i > shown.size()) {
        System.out.println(shown.isEmpty() ? "no notification shown" : "notifications shown:");
        for (int k = 0; k < shown.size(); k++) System.out.println("  " + (k + 1) + ": " + describe(shown.get(k).getNotification()));
        return;
      }
      android.service.notification.StatusBarNotification tapped = shown.get(i - 1);
      if ((tapped.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
        nm.cancel(tapped.getTag(), tapped.getId());
      }
      tapped.getNotification().contentIntent.send();
    }

    /** a notification as the person reads it: its title and text */
    static String describe(android.app.Notification n) {
      return n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
          + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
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
      if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return "";  // not a resource id
      try {
        return "#" + v.getResources().getResourceEntryName(v.getId());
      } catch (android.content.res.Resources.NotFoundException e) {
        return "";
      }
    }
  }
}

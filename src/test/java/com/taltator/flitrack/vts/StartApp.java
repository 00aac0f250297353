package com.taltator.flitrack.vts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.VtsServer;
import backend.WebServiceAsmx;

import com.taltator.flitrack.vts.extra.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * "start" command: starts the backend stand-in (and its SOAP service on port 81), launches the app's launcher activity (or the
 * one named) under Robolectric, saves a PNG of its window and prints the visible TextViews
 * (EditText and Button included).
 *
 * <pre>
 *   mvn test -Dtest=StartApp                       # launcher activity from the manifest
 *   mvn test -Dtest=StartApp -Dstart.activity=com.taltator.flitrack.vts.main.Activation
 *   mvn test -Dtest=StartApp -Dstart.qualifiers=w411dp-h891dp-xhdpi
 *   mvn test -Dtest=StartApp -Dstart.out=target/start/shot.png
 *   mvn test -Dtest=StartApp -Dstart.user=1 -Dstart.activity=com.taltator.flitrack.vts.main.MainActivity
 *   mvn test -Dtest=StartApp -Dstart.user=1 -Dstart.activity=com.taltator.flitrack.vts.main.MainActivity \
 *       -Dstart.menu=menu_live_tracking          # then picks that item of its options menu
 *   mvn test -Dtest=StartApp -Dstart.port=8767   # the backend stand-in on another port
 * </pre>
 *
 * With start.user, the session is set as activation on the stand-in's "demo" server and a
 * sign-in as that user would set it.
 *
 * Not matched by Surefire's default includes (no Test prefix/suffix), so plain "mvn test"
 * does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Context context = RuntimeEnvironment.getApplication();
        int port = Integer.getInteger("start.port", VtsServer.DEFAULT_PORT);
        VtsServer server = VtsServer.start(port);
        WebServiceAsmx soap = WebServiceAsmx.startOrTell(server);
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            AppPreferences session = AppPreferences.getInstance(context);
            session.setActivated(true);
            session.setBaseUrl("http://127.0.0.1:" + port + "/vts/demo/");
            session.setServerHost("127.0.0.1");
            session.setUserId(user);
        }

        Intent intent;
        String activityName = System.getProperty("start.activity", "");
        if (activityName.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                throw new AssertionError("no MAIN/LAUNCHER activity in the manifest; pass -Dstart.activity=...");
            }
            activityName = intent.getComponent().getClassName();
        } else {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(context, activityName);
        }
        Class<? extends Activity> activityClass = Class.forName(activityName).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        String menu = System.getProperty("start.menu", "");
        if (!menu.isEmpty()) {
            shadowOf(activity).clickMenuItem(context.getResources().getIdentifier(menu, "id", context.getPackageName()));
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = screenshot(decor);
        File out = new File(System.getProperty("start.out",
                "target/start/" + activityClass.getSimpleName() + ".png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                throw new AssertionError("PNG encoding failed");
            }
        }

        StringBuilder report = new StringBuilder();
        report.append("Started ").append(activityName)
              .append(" (title \"").append(activity.getTitle()).append("\")\n");
        report.append("Screenshot ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight())
              .append(": ").append(out).append('\n');
        report.append("Visible text views:\n");
        listTexts(decor, report);
        System.out.print(report);
        server.stop();
        if (soap != null) {
            soap.stop();
        }
    }

    /**
     * Draws the activity window (decor view, action bar included) into a bitmap. With
     * GraphicsMode NATIVE this is real Skia rendering. (UiAutomation.takeScreenshot() would also
     * catch dialogs, but Robolectric 4.18.1's ShadowUiAutomation calls List.getFirst(), a
     * Java 21 API, and fails on Java 17.)
     */
    private static Bitmap screenshot(View decor) {
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            throw new AssertionError("decor view was not laid out");
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void listTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            CharSequence hint = tv.getHint();
            out.append("  ").append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    out.append(" #").append(Integer.toHexString(view.getId()));
                }
            }
            out.append(": \"").append(text).append('"');
            if ((text == null || text.length() == 0) && hint != null) {
                out.append(" (hint \"").append(hint).append("\")");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listTexts(group.getChildAt(i), out);
            }
        }
    }
}

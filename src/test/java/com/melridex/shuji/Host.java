package com.melridex.shuji;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melridex.shuji.zxing.activity.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** What the tests and the start main do as the host and the user: start screens, wait, read the screen. */
public final class Host {
    private static Application app;

    private Host() {
    }

    /** Starts an activity as the host does and runs its main looper until it is idle. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        newBusPerTest();
        // setup() runs create, start, resume and makes the window visible.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Each test gets a new Application but statics live on, and earlier tests' screens are never destroyed: their
     * fragments would stay subscribed to the default EventBus and answer this test's events. A test gets its own bus.
     */
    private static void newBusPerTest() {
        // Same Application means the same test: its bus stays.
        if (RuntimeEnvironment.getApplication() == app) return;
        app = RuntimeEnvironment.getApplication();
        try {
            Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            // With the static cleared, the next EventBus.getDefault() builds a new bus.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that {@code from} asked the host to start last. */
    public static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // This takes the intent off the queue; a second follow without a new start fails.
        if (next == null) throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Goes back from a screen that finished to the one that started it: its result, if it set one, then a resume. */
    public static void back(Activity done, Activity caller) {
        if (!done.isFinishing()) throw new AssertionError(done.getClass().getSimpleName() + " did not finish");
        ShadowActivity s = Shadows.shadowOf(done);
        // Only a screen that set a code or data delivers one; a plain finish delivers nothing.
        if (s.getResultCode() != Activity.RESULT_CANCELED || s.getResultIntent() != null) {
            Shadows.shadowOf(caller).receiveResult(done.getIntent(), s.getResultCode(), s.getResultIntent());
        }
        // Returning shows the caller again, so it goes through pause and resume and may reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        idle();
    }

    /**
     * The user points the scanner that {@code from} asked for at a QR code holding {@code text}: the camera
     * hands the scanner one NV21 preview frame with the code drawn in, and the scanner's answer goes back to from.
     */
    public static void scan(Activity from, String text) throws Exception {
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(from).getNextStartedActivityForResult();
        if (asked == null) throw new AssertionError("no scanner started from " + from.getClass().getSimpleName());
        // The scanner's intent is also on the plain start queue; taken off so a later follow does
        // not start the scanner again.
        Shadows.shadowOf(from).getNextStartedActivity();
        CaptureActivity scanner = start(CaptureActivity.class, asked.intent);
        // Opened in the scanner's onResume, which setup has already run.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code fills the whole frame, so each module covers many pixels.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is width x height luminance bytes plus half that again of chroma: 640x480 gives
        // 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules are luminance 0, light ones 255; the chroma stays 0, the decoder
                // reads only luminance.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Runs the one-shot callback the scanner set in onResume.
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
        ShadowActivity answer = Shadows.shadowOf(scanner);
        // The scanner finishes only after a decode.
        if (!scanner.isFinishing()) throw new AssertionError("the scanner read no code");
        Shadows.shadowOf(from).receiveResult(asked.intent, answer.getResultCode(), answer.getResultIntent());
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (where the HTTP and socket answers arrive) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        // Real time, because the answers come from other threads; 15 seconds before giving up.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                ShadowLooper.idleMainLooper();
                // Gives those threads time to post to the looper.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Rethrown as is, so the timeout and the condition's own assertions keep their
            // message.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs what the last answer posted once the condition already holds.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(final Activity a, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screenText(a).contains(text);
            }
        });
    }

    /** The texts a user sees in the activity's window, one a line. */
    public static String screenText(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // A hidden view hides its whole subtree, so a visible child of a GONE parent is not
        // counted.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts add no blank lines.
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    /** Writes a PNG of the activity's window (Robolectric's native graphics). */
    public static void png(Activity a, File file) throws Exception {
        View root = a.getWindow().getDecorView();
        // A window not laid out is 0x0, which createBitmap rejects; at least 1x1.
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The last SMS code the backend stand-in sent to this number. */
    public static String sms(String mobile) throws Exception {
        // Relative to the working directory; throws when no code was sent to this number, and trim
        // drops the trailing newline.
        File f = new File("target/sms/" + mobile);
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
    }
}

/*
 * Static helpers for the Robolectric tests: they run tasks on the paused main looper, poll for
 * work done off the main thread and write solid-colour JPEG files. They also click and touch
 * views, and clear FileProvider's static cache so the next test's storage folder is resolved
 * afresh.
 */
package com.norredex.photoframes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Helpers shared by the app's tests. */
final class TestSupport {

    /**
     * Width and height must be positive for createBitmap. Parent folders are made, and the same
     * file is returned for chaining.
     */
    static File writeJpeg(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Ends a test: runs what is still posted and drops FileProvider's cached roots, since each test
     * has a storage folder of its own.
     */
    static void finish() throws ReflectiveOperationException {
        idle();
        // Reads FileProvider's private static cache by reflection, so the field name must match
        // the androidx library in use.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Clicks and lets ButterKnife's debounce reset before the next click. */
    static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Waits for work off the main thread (Glide, the splash task). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that is already true costs no sleep.
        // The final assert fails the test after about 200 × 25 ms = 5 s.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the view shows a picture with this width-to-height ratio. */
    static void awaitAspect(ImageView view, float aspect) throws InterruptedException {
        // A 400×300 picture gives 1.333, which is within 0.05 of 4/3 but not of 1.5. A zero height
        // gives infinity and never matches.
        await(() -> view.getDrawable() != null
                && Math.abs(view.getDrawable().getIntrinsicWidth() / (float) view.getDrawable().getIntrinsicHeight() - aspect) < 0.05f);
    }

    static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }
}

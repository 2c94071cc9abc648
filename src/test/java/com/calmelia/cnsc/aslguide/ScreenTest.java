/*
 * Shared steps for the screen tests: the app starts from its LAUNCHER activity, each screen is
 * opened with the intent the previous one started, and dialogs are read and answered as a user
 * would. Background tasks run at once, so their results show on the next idle of the main looper.
 */
package com.calmelia.cnsc.aslguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmelia.cnsc.aslguide.learnaslv2.Course;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void runBackgroundTasksAtOnce() {
        // AsyncTask work runs on the calling thread; its results are still posted to the main
        // looper, so later steps idle before checking them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Resolves the manifest's LAUNCHER activity and checks it is HomeActivity, then builds it with
     * that intent through create, start and resume.
     */
    static HomeActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(HomeActivity.class.getName(), name);
        return Robolectric.buildActivity(HomeActivity.class, launcher.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
    }

    /**
     * Opens the screen that the given one started last, with the intent it started it with.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Idling first lets startActivity calls posted by the previous step be recorded.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen is set up fully; the previous one is not paused or finished here.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view) {
        // Sends a down and an up event at the same time and place, so a view that acts on touch
        // events, not only on clicks, sees a whole tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    static Dialog dialog() {
        // Returns the most recently created dialog, which may already be dismissed; callers check
        // isShowing where that matters.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        // Reads the AlertDialog message view by the platform id; a dialog without a message has no
        // such view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses a button of a platform or support AlertDialog.
     */
    static void press(Dialog dialog, int which) {
        // The platform and support AlertDialog classes are unrelated, so each needs its own cast;
        // any other Dialog type fails the cast.
        View button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that returns the first view of the type, the root included, or null
        // if none matches.
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Course course(AppCompatActivityHelper screen) throws IOException {
        return new Gson().fromJson(read(new File(screen.getCoursePath(screen))), Course.class);
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static File write(File file, String text) throws IOException {
        // Creates missing parent folders and overwrites an existing file; returning the file lets
        // a test write and use it in one step.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }
}

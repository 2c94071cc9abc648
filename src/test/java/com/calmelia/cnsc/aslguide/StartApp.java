/*
 * The host's part for starting the app by hand (`mvn -B test -Dtest=StartApp`), outside the normal
 * test run: Robolectric starts the manifest's LAUNCHER activity as Android would, then this prints
 * the texts of the visible views and of any showing dialog, and draws the screen, with the dialog
 * over it, into target/screen.png.
 */
package com.calmelia.cnsc.aslguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * NATIVE graphics mode makes draw calls paint real pixels into the bitmap, so the saved PNG shows
 * the actual screen and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app's own activities; the class name is added from
        // the resolved entry so the activity gets the same intent a launcher would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first LAUNCHER match, and throws IndexOutOfBoundsException if the
        // manifest declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup runs the activity through create, start and resume and makes its window visible,
        // so its views are laid out with sizes before they are printed or drawn.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // Runs the work posted to the main looper during startup, so views or dialogs added by
        // those tasks exist before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + info.activityInfo.name);
        print(screen);
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list can still hold dialogs dismissed since they appeared, so only
            // those still showing are printed and drawn.
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                System.out.println("== dialog");
                print(window);
                canvas.save();
                // Centers the dialog on the screen: for a 1080x1920 screen and a 900x600 dialog
                // this shifts by (90, 660); save and restore keep the shift from carrying over to
                // the next dialog.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory of the test JVM.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/screen.png");
    }

    /**
     * Walks the view tree depth first, printing texts in child order; a view that is not shown
     * stops the walk, since none of its descendants can be shown either.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            // An empty field falls back to its hint in parentheses, so an empty field with hint
            // Name prints (Name).
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            // Images have no text, so their content description is printed in brackets instead.
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

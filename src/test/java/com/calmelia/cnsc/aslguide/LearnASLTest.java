/*
 * Walks the Learn ASL screens from HomeActivity. A difficulty button opens
 * DifficultyContentActivity, which lists that level's groups from the course JSON; a group row
 * opens InnerContentActivity with its items; and an item row plays its sign in a dialog. Tests
 * also edit groups and items through each row's popup menu, with rename, choose or capture photo
 * or video, and delete. They check both the course JSON and the files in the video and image
 * folders. After most edits the screen restarts itself, so a test goes on with the instance that
 * next() builds from the started intent.
 */
package com.calmelia.cnsc.aslguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import com.calmelia.cnsc.aslguide.learnaslv2.Content;
import com.calmelia.cnsc.aslguide.learnaslv2.Course;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class LearnASLTest extends ScreenTest {

    /**
     * Any name other than "Basic" or "Proficient" opens Mastery; the buttons are pressed with
     * touch(), which sends a down and an up event.
     */
    private static DifficultyContentActivity openDifficulty(String difficulty) {
        HomeActivity home = launch();
        touch(home.findViewById(R.id.mButtonLearnASL));
        LearnASLActivity learn = next(home, LearnASLActivity.class);
        int button = difficulty.equals("Basic") ? R.id.mButtonBasic
                : difficulty.equals("Proficient") ? R.id.mButtonProficient : R.id.mButtonMastery;
        touch(learn.findViewById(button));
        return next(learn, DifficultyContentActivity.class);
    }

    private static InnerContentActivity openGroup(DifficultyContentActivity groups, int position) {
        ListView list = groups.findViewById(R.id.mListViewDifficultyContent);
        // No row view is passed; the position doubles as the row id.
        list.performItemClick(null, position, position);
        return next(groups, InnerContentActivity.class);
    }

    private static List<String> rows(Activity screen, int list, int title) {
        // Every row is built from the adapter rather than read from laid-out children, so rows
        // that would be off screen are read too.
        ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // title is the id of the TextView holding the row's text, which differs between row
            // layouts.
            names.add(((TextView) adapter.getView(i, null, null).findViewById(title)).getText().toString());
        }
        return names;
    }

    /**
     * Opens a row's menu, hidden without a key, and picks one of its entries.
     */
    private static void menu(Activity screen, int list, int menuButton, int position, int entry) {
        ListView rows = screen.findViewById(list);
        // A fresh row view is built for the position; clicking its menu button shows the popup,
        // and the chosen entry's handler is then called directly with the item found by id.
        rows.getAdapter().getView(position, null, rows).findViewById(menuButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(entry));
        // Idling lets dialogs and activity starts posted by the entry appear.
        idle();
    }

    private static void rename(String name) {
        Dialog edit = dialog();
        // Types into the first EditText found in the dialog's view tree.
        find(edit.getWindow().getDecorView(), EditText.class).setText(name);
        press(edit, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Picks a file in the FileExplorer dialog, the way a user taps its row.
     */
    private static void pick(String name) {
        ListView files = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // Adapter items are file names; if none matches, nothing is clicked and the success
            // check below fails.
            if (name.equals(files.getAdapter().getItem(i))) {
                files.performItemClick(null, i, i);
            }
        }
        Dialog done = dialog();
        assertEquals("Successfully imported.", message(done));
        // Closing the confirmation keeps the next dialog() call from returning it again.
        press(done, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void eachDifficultyListsItsGroupsWithIcons() {
        String[][] groups = {CourseVariables.contentBasic, CourseVariables.contentProficient, CourseVariables.contentMastery};
        String[] difficulties = {"Basic", "Proficient", "Mastery"};
        for (int d = 0; d < difficulties.length; d++) {
            DifficultyContentActivity screen = openDifficulty(difficulties[d]);
            assertEquals(difficulties[d], ((TextView) screen.findViewById(R.id.mButtonTitle)).getText().toString());
            assertArrayEquals(groups[d], rows(screen, R.id.mListViewDifficultyContent, R.id.mTextViewContentTitle).toArray());
            ListView list = screen.findViewById(R.id.mListViewDifficultyContent);
            // The first row shows an icon even before any photo is added.
            assertNotNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.mImageViewIcon)).getDrawable());
            // On a fresh start the add button stays gone at every level.
            assertEquals(View.GONE, screen.findViewById(R.id.mButtonAddDifficultyContent).getVisibility());
        }
    }

    @Test
    public void groupListsItsItemsAndEachPlaysItsSign() {
        InnerContentActivity alphabet = openGroup(openDifficulty("Basic"), 0);
        assertEquals("Alphabet", ((TextView) alphabet.findViewById(R.id.mButtonTitle)).getText().toString());
        assertArrayEquals(CourseVariables.contentAlphabet, rows(alphabet, R.id.mListViewInnerContent, R.id.mTextViewContentTitle).toArray());

        ((ListView) alphabet.findViewById(R.id.mListViewInnerContent)).performItemClick(null, 1, 1);
        Dialog player = dialog();
        assertTrue(player.isShowing());
        assertEquals("Bb", ((TextView) player.findViewById(R.id.mTextViewTitle)).getText().toString());
        // With no own video in the video folder, the player uses the shipped raw resource named by
        // the lower-case item name.
        assertEquals(alphabet.GetRawResource("bb").toString(),
                shadowOf((VideoView) player.findViewById(R.id.mVideoViewPlayASL)).getVideoURIString());
        player.cancel();
        idle();
        // Cancelling the player must leave no sensor listener registered.
        assertTrue(shadowOf(alphabet.getSystemService(SensorManager.class)).getListeners().isEmpty());

        InnerContentActivity english = openGroup(openDifficulty("Mastery"), 0);
        // Mastery's first group uses rows whose text sits in mTextViewContent instead of
        // mTextViewContentTitle.
        assertArrayEquals(CourseVariables.contentEnglish, rows(english, R.id.mListViewInnerContent, R.id.mTextViewContent).toArray());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupsAreAddedRenamedPhotographedAndDeleted() throws Exception {
        DifficultyContentActivity groups = openDifficulty("Basic");
        String img = groups.getImgPathName(groups);

        groups.findViewById(R.id.mButtonAddDifficultyContent).performClick();
        ((EditText) groups.findViewById(R.id.mEditTextUserInput)).setText(" Travel ");
        groups.findViewById(R.id.mImageButtonSave).performClick();
        Dialog save = dialog();
        assertEquals("Do you want to save \"Travel\"?", message(save));
        press(save, DialogInterface.BUTTON_POSITIVE);
        // The new group is appended at index 4, after the four shipped Basic groups that remain
        // after the delete below.
        assertEquals("Travel", course(groups).getLearnASL().getBasic().get(4).getName());

        groups = next(groups, DifficultyContentActivity.class);
        // Group images are named by the lower-case group name, so renaming Travel to Trip must
        // move travel.jpg to trip.jpg.
        write(new File(img, "travel.jpg"), "photo");
        menu(groups, R.id.mListViewDifficultyContent, R.id.mButtonMenu, 4, R.id.editText);
        rename("Trip");
        assertEquals("Trip", course(groups).getLearnASL().getBasic().get(4).getName());
        assertEquals("photo", read(new File(img, "trip.jpg")));

        groups = next(groups, DifficultyContentActivity.class);
        menu(groups, R.id.mListViewDifficultyContent, R.id.mButtonMenu, 4, R.id.editText);
        // A blank name leaves the group unchanged.
        rename(" ");
        assertEquals("Trip", course(groups).getLearnASL().getBasic().get(4).getName());
        write(new File(Environment.getExternalStorageDirectory(), "photo.jpg"), "chosen photo");
        // Choosing a photo for row 0 (Alphabet) opens the file picker; the picked file is copied
        // over alphabet.jpg.
        menu(groups, R.id.mListViewDifficultyContent, R.id.mButtonMenu, 0, R.id.choosePhoto);
        pick("photo.jpg");
        assertEquals("chosen photo", read(new File(img, "alphabet.jpg")));

        groups = next(groups, DifficultyContentActivity.class);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new android.content.pm.ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the capture entry's intent
        // resolves.
        shadowOf(groups.getPackageManager()).addResolveInfoForIntent(camera, cameraApp);
        menu(groups, R.id.mListViewDifficultyContent, R.id.mButtonMenu, 1, R.id.capturePhoto);
        Intent taking = shadowOf(groups).getNextStartedActivityForResult().intent;
        Uri output = taking.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is asked for at a content URI under the app's authority, named after row 1's
        // group.
        assertEquals("content://com.calmelia.cnsc.aslguide/img/numbers.jpg", output.toString());
        // Writes a 600 by 400 JPEG where that URI points before returning RESULT_OK, as the camera
        // would.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(img, output.getLastPathSegment()));
        shadowOf(groups).receiveResult(taking, Activity.RESULT_OK, null);
        groups = next(groups, DifficultyContentActivity.class);
        ListView list = groups.findViewById(R.id.mListViewDifficultyContent);
        ImageView icon = list.getAdapter().getView(1, null, list).findViewById(R.id.mImageViewIcon);
        // The icon rebuilt from that photo is scaled down from 600 to 150 pixels wide.
        assertEquals(150, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

        // Deleting row 4 (Trip) asks for confirmation and then reports success; the course is back
        // to four groups and trip.jpg is gone.
        menu(groups, R.id.mListViewDifficultyContent, R.id.mButtonMenu, 4, R.id.delete);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog deleted = dialog();
        assertEquals("Successfully deleted.", message(deleted));
        press(deleted, DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, course(groups).getLearnASL().getBasic().size());
        assertFalse(new File(img, "trip.jpg").exists());
    }

    @Test
    public void emptyLevelListsNothingAndTakesItsOwnGroups() throws Exception {
        HomeActivity home = launch();
        Course emptyProficient = course(home);
        // The Proficient list is emptied in the course file before that level is opened.
        emptyProficient.getLearnASL().getProficient().clear();
        write(new File(home.getCoursePath(home)), new Gson().toJson(emptyProficient));
        DifficultyContentActivity groups = openDifficulty("Proficient");
        assertTrue(rows(groups, R.id.mListViewDifficultyContent, R.id.mTextViewContentTitle).isEmpty());

        groups.findViewById(R.id.mButtonAddDifficultyContent).performClick();
        ((EditText) groups.findViewById(R.id.mEditTextUserInput)).setText("Travel");
        groups.findViewById(R.id.mImageButtonSave).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Travel", course(groups).getLearnASL().getProficient().get(0).getName());
        // Adding on the empty level touches only that level; Basic still has four groups.
        assertEquals(4, course(groups).getLearnASL().getBasic().size());
    }

    @Test
    public void levelWithoutCourseFileGoesBack() {
        HomeActivity home = launch();
        // The course file written at first start is removed.
        assertTrue(new File(home.getCoursePath(home)).delete());
        touch(home.findViewById(R.id.mButtonLearnASL));
        LearnASLActivity learn = next(home, LearnASLActivity.class);
        touch(learn.findViewById(R.id.mButtonBasic));
        // DifficultyContentActivity finishes itself at once and reports the empty level in a
        // toast.
        assertTrue(next(learn, DifficultyContentActivity.class).isFinishing());
        assertEquals("Basic is empty.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemsAreAddedRenamedGivenVideosAndDeleted() throws Exception {
        InnerContentActivity items = openGroup(openDifficulty("Basic"), 0);
        String vid = items.getVidPathName(items);
        String img = items.getImgPathName(items);

        items.findViewById(R.id.mButtonInnerAddDifficultyContent).performClick();
        ((EditText) items.findViewById(R.id.mEditTextInnerUserInput)).setText("Hello");
        items.findViewById(R.id.mImageButtonInnerSave).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        List<Content> alphabet = course(items).getLearnASL().getBasic().get(0).getContent();
        // The new item is appended after the 26 alphabet items, at index 26.
        assertEquals("Hello", alphabet.get(26).getName());

        items = next(items, InnerContentActivity.class);
        // Own video and photo for row 0 under its lower-case name; renaming must move both.
        write(new File(vid, "aa.mp4"), "own sign");
        write(new File(img, "aa.jpg"), "photo");
        menu(items, R.id.mListViewInnerContent, R.id.mButtonMenu, 0, R.id.editText);
        rename("Ant");
        assertEquals("Ant", course(items).getLearnASL().getBasic().get(0).getContent().get(0).getName());
        assertEquals("own sign", read(new File(vid, "ant.mp4")));
        assertEquals("photo", read(new File(img, "ant.jpg")));

        items = next(items, InnerContentActivity.class);
        menu(items, R.id.mListViewInnerContent, R.id.mButtonMenu, 0, R.id.editText);
        // A blank name leaves the item unchanged.
        rename(" ");
        assertEquals("Ant", course(items).getLearnASL().getBasic().get(0).getContent().get(0).getName());
        write(new File(Environment.getExternalStorageDirectory(), "sign.mp4"), "chosen sign");
        // Choosing a video for row 1 copies the picked file to bb.mp4.
        menu(items, R.id.mListViewInnerContent, R.id.mButtonMenu, 1, R.id.chooseVideo);
        pick("sign.mp4");
        assertEquals("chosen sign", read(new File(vid, "bb.mp4")));

        items = next(items, InnerContentActivity.class);
        menu(items, R.id.mListViewInnerContent, R.id.mButtonMenu, 0, R.id.captureVideo);
        Dialog choice = dialog();
        // Capturing for an item that already has a video asks first; OK starts CameraActivity with
        // the lower-case name as Title.
        assertEquals("\"Ant\" already have ASL Video.", message(choice));
        press(choice, DialogInterface.BUTTON_POSITIVE);
        Intent recording = shadowOf(items).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), recording.getComponent().getClassName());
        assertEquals("ant", recording.getStringExtra("Title"));

        // Row 26 ("Hello") has no video, so capture starts CameraActivity without asking; the test
        // writes the file CameraActivity would save under that title.
        menu(items, R.id.mListViewInnerContent, R.id.mButtonMenu, 26, R.id.captureVideo);
        String title = shadowOf(items).getNextStartedActivity().getStringExtra("Title");
        File recorded = write(new File(vid, title + ".mp4"), "recorded sign");
        ((ListView) items.findViewById(R.id.mListViewInnerContent)).performItemClick(null, 26, 26);
        // Playing the row now uses that file's URI instead of a raw resource.
        assertEquals(Uri.fromFile(recorded).toString(),
                shadowOf((VideoView) dialog().findViewById(R.id.mVideoViewPlayASL)).getVideoURIString());

        // Deleting row 0 after confirming makes Bb the first item and removes the item's video and
        // image.
        menu(items, R.id.mListViewInnerContent, R.id.mButtonMenu, 0, R.id.delete);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Bb", course(items).getLearnASL().getBasic().get(0).getContent().get(0).getName());
        assertFalse(new File(vid, "ant.mp4").exists());
        assertFalse(new File(img, "ant.jpg").exists());
    }
}

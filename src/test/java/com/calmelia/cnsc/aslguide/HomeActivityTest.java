/*
 * Drives HomeActivity through Robolectric as a user would. A first start writes a key file holding
 * key "0", creates the video and image folders, writes the course JSON and the dictionary
 * database, and then shows the registration dialog. The tests feed that dialog typed and scanned
 * keys and prewrite key files with a future or an old creation time before setup. They also run
 * the drawer's import/export, renew and about entries against the external "ASL Resource" folder.
 * Stored key state is read back from the key file with Gson through Activator, and the shared
 * launch, dialog and file steps come from ScreenTest.
 */
package com.calmelia.cnsc.aslguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.calmelia.cnsc.aslguide.barcode.BarcodeCaptureActivity;
import com.calmelia.cnsc.aslguide.learnaslv2.Basic;
import com.calmelia.cnsc.aslguide.learnaslv2.Course;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivityTest extends ScreenTest {

    /**
     * Parses the key file named by mFileKeyFileName and returns its Key field, so tests check what
     * was stored rather than what a dialog showed.
     */
    private static String key(HomeActivity home) throws Exception {
        return new Gson().fromJson(read(home.mFileKeyFileName), Activator.class).getKey();
    }

    @Test
    public void firstStartPreparesTheAppAndAsksForAKey() throws Exception {
        HomeActivity home = launch();

        // "0" is also the value an expired key is rewritten to, as
        // expiredKeyIsResetAndRenewalAsked checks.
        assertEquals("0", key(home));
        assertTrue(new File(home.getVidPathName(home)).isDirectory());
        assertTrue(new File(home.getImgPathName(home)).isDirectory());
        Course course = course(home);
        List<String> groups = new ArrayList<>();
        for (Basic basic : course.getLearnASL().getBasic()) {
            groups.add(basic.getName());
        }
        // Group names must equal CourseVariables.contentBasic in the same order, and the first
        // group must hold 26 items, the alphabet rows that LearnASLTest lists.
        assertEquals(java.util.Arrays.asList(CourseVariables.contentBasic), groups);
        assertEquals(26, course.getLearnASL().getBasic().get(0).getContent().size());
        assertEquals(CourseVariables.contentProficient.length, course.getLearnASL().getProficient().size());
        assertEquals(CourseVariables.contentMastery.length, course.getLearnASL().getMastery().size());
        // Opens the written dictionary read-only; finding the row for "apple" shows the words
        // table was filled, not just created.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("dictionary.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertTrue(db.rawQuery("select word from tbl_words where word = ?", new String[]{"apple"}).moveToFirst());
        db.close();

        Dialog register = dialog();
        assertTrue(register.isShowing());
        // On a first start, cancelling registration finishes HomeActivity, unlike cancelling a
        // renewal opened from the drawer.
        register.findViewById(R.id.mButtonCancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void malformedExpiredOrEmptyKeysAreInvalid() throws Exception {
        HomeActivity home = launch();
        Dialog register = dialog();

        // Each value is typed and entered in turn; each must bring an "Invalid Key!" dialog, and
        // closing it leaves the registration dialog open for the next try.
        for (String key : new String[]{"1234561", "A1", ""}) {
            ((EditText) register.findViewById(R.id.mEditTextRegistrationKey)).setText(key);
            register.findViewById(R.id.mButtonEnterKey).performClick();
            Dialog answer = dialog();
            // The key is passed as the assertion message so a failure names the input that got
            // through.
            assertEquals(key, "Invalid Key!", message(answer));
            press(answer, DialogInterface.BUTTON_POSITIVE);
        }
        assertTrue(register.isShowing());
        // Rejected keys never reach the key file.
        assertEquals("0", key(home));
    }

    @Test
    public void scannedKeyGoesThroughTheSameChecks() {
        HomeActivity home = launch();
        dialog().findViewById(R.id.mButtonReadQRCode).performClick();

        // The scanner is started for a result, with autofocus asked on and flash off.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BarcodeCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra("AutoFocus", false));
        assertFalse(scan.intent.getBooleanExtra("UseFlash", true));

        Barcode barcode = new Barcode();
        barcode.displayValue = "1234561";
        // Returns a SUCCESS result carrying a Barcode under the "Barcode" extra; its displayValue
        // is checked like a typed key, so a value rejected when typed is rejected here too.
        shadowOf(home).receiveResult(scan.intent, CommonStatusCodes.SUCCESS, new Intent().putExtra("Barcode", barcode));
        assertEquals("Invalid Key!", message(dialog()));
    }

    @Test
    public void clockMovedBackShowsTimeChangedAtStartAndResume() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // The key file is written before setup so onCreate reads it; DateCreated is one day
        // (86400000 ms) ahead of System.currentTimeMillis(), which the app reports as a changed
        // clock.
        write(controller.get().mFileKeyFileName, "{\"Key\": \"0\", \"DateCreated\": \"" + (System.currentTimeMillis() + 86400000L) + "\"}");
        HomeActivity home = controller.setup().get();

        Dialog error = dialog();
        assertEquals(home.getString(R.string.time_changed), message(error));
        press(error, DialogInterface.BUTTON_POSITIVE);
        // Answering OK finishes the activity.
        assertTrue(home.isFinishing());

        // Pausing and resuming repeats the check, so onResume shows the same dialog again.
        controller.pause().resume();
        assertEquals(home.getString(R.string.time_changed), message(dialog()));
    }

    @Test
    public void expiredKeyIsResetAndRenewalAsked() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        File keyFile = controller.get().mFileKeyFileName;
        // A DateCreated of 1000 is far below the current time, so this key is past expiry.
        write(keyFile, "{\"Key\": \"1000\", \"DateCreated\": \"1000\"}");
        controller.setup();

        Dialog expired = dialog();
        assertEquals("Your key has expired!\nRenew your Activation Key.", message(expired));
        // The stored key is already reset to "0" while the expiry dialog is still open.
        assertEquals("0", key(controller.get()));
        press(expired, DialogInterface.BUTTON_POSITIVE);
        // OK leads to the registration dialog with its key field visible.
        assertTrue(dialog().findViewById(R.id.mEditTextRegistrationKey).isShown());
    }

    @Test
    public void importSaysWhenTheFolderIsMissingAndCopiesItWhenThere() throws Exception {
        HomeActivity home = launch();
        NavigationView drawer = home.findViewById(R.id.mNavigationBar);

        // performIdentifierAction runs the drawer entry as a tap on it would.
        drawer.getMenu().performIdentifierAction(R.id.mButtonImportExportResources, 0);
        Dialog manage = dialog();
        // The manage dialog is a support AlertDialog whose negative button imports.
        assertFalse("Export needs a key", ((android.support.v7.app.AlertDialog) manage).getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        press(manage, DialogInterface.BUTTON_NEGATIVE);
        // With no "ASL Resource" folder on external storage, import reports the missing folder
        // instead of copying anything.
        assertTrue(message(dialog()).endsWith("ASL Resource\" not found"));

        File resources = new File(Environment.getExternalStorageDirectory(), "ASL Resource");
        // Files under the vid and img subfolders are copied into the app's video and image folders
        // under the same names.
        write(new File(resources, "vid/hello.mp4"), "own sign");
        write(new File(resources, "img/apple.jpg"), "photo");
        drawer.getMenu().performIdentifierAction(R.id.mButtonImportExportResources, 0);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);

        assertEquals("Successfully imported.", message(dialog()));
        assertEquals("own sign", read(new File(home.getVidPathName(home), "hello.mp4")));
        assertEquals("photo", read(new File(home.getImgPathName(home), "apple.jpg")));
    }

    @Test
    public void exportMovesTheWholeTree() throws Exception {
        HomeActivity home = launch();
        // The app's external files root holds its video, image and config folders and is the
        // export source.
        File files = home.getExternalFilesDir(null);
        write(new File(home.getVidPathName(home), "hello.mp4"), "own sign");
        write(new File(home.getImgPathName(home), "apple.jpg"), "photo");
        File resources = new File(Environment.getExternalStorageDirectory(), "ASL Resource");
        assertTrue(resources.mkdir());

        // The drawer handler is the touch listener of the nav button; the test takes it from the
        // shadow and calls ImportExportResources(source, target) directly, without the dialog
        // whose export button is hidden.
        HomeActivity.NavigationBar drawer = (HomeActivity.NavigationBar) shadowOf((android.view.View) home.findViewById(R.id.mImageViewNavButton)).getOnTouchListener();
        drawer.ImportExportResources(files, resources);

        // In the target, videos land under ".vid", images under "img" and the course under
        // ".config/course.json".
        assertEquals("own sign", read(new File(resources, ".vid/hello.mp4")));
        assertEquals("photo", read(new File(resources, "img/apple.jpg")));
        assertTrue(read(new File(resources, ".config/course.json")).contains("Alphabet"));
        // The source file is gone afterwards, so export moves files rather than copying them.
        assertFalse(new File(home.getVidPathName(home), "hello.mp4").exists());
    }

    @Test
    public void renewKeyOpensRegistrationWhoseCancelKeepsTheApp() {
        HomeActivity home = launch();
        Dialog register = dialog();
        ((NavigationView) home.findViewById(R.id.mNavigationBar)).getMenu().performIdentifierAction(R.id.mButtonRenewKey, 0);

        // The registration dialog from the first start is still showing after Renew Key is chosen.
        assertTrue(register.isShowing());
        register.findViewById(R.id.mButtonCancel).performClick();
        assertFalse(register.isShowing());
        // Cancelling now only dismisses the dialog; the activity keeps running.
        assertFalse(home.isFinishing());
    }

    @Test
    public void aboutShowsTheKeyDateAndLinks() {
        HomeActivity home = launch();
        ((NavigationView) home.findViewById(R.id.mNavigationBar)).getMenu().performIdentifierAction(R.id.mButtonAbout, 0);

        Dialog about = dialog();
        // The expected date comes from unixToDate itself, so the check does not depend on date
        // format or time zone.
        assertEquals(home.unixToDate(0), ((TextView) about.findViewById(R.id.mTextViewExpirationDate)).getText().toString());
        TextView dictionary = about.findViewById(R.id.mTextViewDictionary);
        assertEquals("(www.oxforddictionaries.com)", dictionary.getText().toString());
        // Tapping the link text starts an activity whose data is the site's address.
        dictionary.performClick();
        assertEquals("https://www.oxforddictionaries.com", shadowOf(home).getNextStartedActivity().getDataString());
        about.findViewById(R.id.mTextViewASL).performClick();
        assertEquals("https://www.handspeak.com", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void keyRules() {
        // The helper is built but never set up, so no lifecycle method runs; isValidKey and
        // decodeKey are called as plain methods.
        AppCompatActivityHelper helper = Robolectric.buildActivity(AppCompatActivityHelper.class).get();

        assertTrue(helper.isValidKey("a1"));
        assertTrue(helper.isValidKey("BxCyD0"));
        assertFalse("digits at odd places", helper.isValidKey("B1CyD0"));
        assertFalse("empty", helper.isValidKey(""));

        // The last letter is the export flag; letters at odd places are the date's digits, and
        // each even place, read from the end, gives a key digit less the letter mirrored to it.
        Activator activator = helper.decodeKey("cbdaea1");
        assertEquals("1", activator.getEnableExport());
        assertEquals("100", activator.getDateCreated());
        assertEquals("332", activator.getKey());
    }
}

/*
 * Robolectric tests that reach the dictionary screen from the home screen, then type or speak a
 * word and run a search. They check the word label, the definition rows, the toasts, which sign
 * video plays, and a camera recording of the word's own video. The lookup posts its result from
 * off the main thread, so results polls until the word label fills. A last test checks the string
 * format that stores definitions and parses it back.
 */
package com.calmelia.cnsc.aslguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calmelia.cnsc.aslguide.dictionary.Entry;
import com.calmelia.cnsc.aslguide.dictionary.Words;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ASLDictionaryActivityTest extends ScreenTest {

    /**
     * Takes the path a user takes: the home screen's dictionary button, then the activity that
     * click started.
     */
    private static ASLDictionaryActivity openDictionary() {
        HomeActivity home = launch();
        touch(home.findViewById(R.id.mButtonASLDictionary));
        return next(home, ASLDictionaryActivity.class);
    }

    /**
     * Waits for the search thread to post its lookup, then returns the rows it shows.
     */
    private static ListAdapter results(ASLDictionaryActivity dictionary) throws InterruptedException {
        TextView word = dictionary.findViewById(R.id.mTextViewWordResult);
        // Polls up to 100 times, 20 ms apart (about two seconds), running pending work after each
        // sleep, until the word label has text. If the label stays empty, whatever adapter is set
        // is returned, possibly null.
        for (int i = 0; i < 100 && word.getText().length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        return ((ListView) dictionary.findViewById(R.id.mListViewDefinitionContainer)).getAdapter();
    }

    private static String row(ListAdapter rows, int position) {
        // Builds each row through the adapter and joins category and definition with "|", for
        // example "noun| : A large heavy animal...".
        View row = rows.getView(position, null, null);
        return ((TextView) row.findViewById(R.id.mTextViewLexicalCategory)).getText() + "|"
                + ((TextView) row.findViewById(R.id.mTextViewDefinition)).getText();
    }

    private static void search(ASLDictionaryActivity dictionary, String word) {
        ((EditText) dictionary.findViewById(R.id.mTextViewSearchFor)).setText(word);
        // performClick runs the button's listener directly, without layout or touch events.
        dictionary.findViewById(R.id.mButtonSearch).performClick();
    }

    @Test
    public void searchButtonShowsTheWordsEntries() throws Exception {
        ASLDictionaryActivity dictionary = openDictionary();
        // Surrounding spaces and capitals must be dropped, so the label reads "bear".
        search(dictionary, "  Bear ");

        ListAdapter rows = results(dictionary);
        assertEquals("bear", ((TextView) dictionary.findViewById(R.id.mTextViewWordResult)).getText().toString());
        // One row per lexical category: noun and verb.
        assertEquals(2, rows.getCount());
        assertTrue(row(rows, 0).startsWith("noun| : A large heavy animal"));
        // Each definition is prefixed with " : " and ends with a newline, so the verb's two
        // definitions share one row.
        assertTrue(row(rows, 1).matches("verb\\| : To carry .*\n : To put up with .*\n"));
    }

    @Test
    public void enterKeySearchesToo() throws Exception {
        ASLDictionaryActivity dictionary = openDictionary();
        EditText field = dictionary.findViewById(R.id.mTextViewSearchFor);
        field.setText("blue");
        // Only Enter's down event is sent, and that alone must start the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        ListAdapter rows = results(dictionary);
        assertEquals("blue", ((TextView) dictionary.findViewById(R.id.mTextViewWordResult)).getText().toString());
        assertTrue(row(rows, 0).startsWith("adjective| : Having the colour of a clear sky."));
    }

    @Test
    public void unknownWordIsNotFound() throws Exception {
        ASLDictionaryActivity dictionary = openDictionary();
        search(dictionary, "zebra");

        // An unknown word leaves the list without an adapter and reports the failure both in the
        // label and in a toast.
        assertEquals(null, results(dictionary));
        assertEquals("not found", ((TextView) dictionary.findViewById(R.id.mTextViewWordResult)).getText().toString());
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spokenWordLandsInTheFieldAndCancellingClosesTheSpinner() {
        ASLDictionaryActivity dictionary = openDictionary();
        View listen = dictionary.findViewById(R.id.mButtonListen);

        listen.performClick();
        // While listening, the spinner shows and the listen button is disabled, so a second
        // request cannot start.
        Dialog spinner = dialog();
        assertTrue(spinner.isShowing());
        assertFalse(listen.isEnabled());
        ShadowActivity.IntentForResult asked = shadowOf(dictionary).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // Of the recognizer's two candidates, only the first, "book", should reach the field.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("book", "brook")));
        shadowOf(dictionary).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        idle();
        assertEquals("book", ((EditText) dictionary.findViewById(R.id.mTextViewSearchFor)).getText().toString());
        assertFalse(spinner.isShowing());
        assertTrue(listen.isEnabled());

        listen.performClick();
        assertTrue(spinner.isShowing());
        // A cancelled result carries no data; the spinner must still close, and the field must
        // keep its earlier text.
        shadowOf(dictionary).receiveResult(shadowOf(dictionary).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(spinner.isShowing());
        assertEquals("book", ((EditText) dictionary.findViewById(R.id.mTextViewSearchFor)).getText().toString());
    }

    @Test
    public void aslButtonPlaysTheOwnVideoElseTheShippedSign() throws Exception {
        ASLDictionaryActivity dictionary = openDictionary();
        search(dictionary, "apple");
        results(dictionary);

        dictionary.findViewById(R.id.mButtonASL).performClick();
        Dialog player = dialog();
        assertTrue(player.isShowing());
        assertEquals("apple", ((TextView) player.findViewById(R.id.mTextViewTitle)).getText().toString());
        VideoView video = player.findViewById(R.id.mVideoViewPlayASL);
        // With no recorded file, the video comes from the raw resource named after the word. The
        // next line checks that such a resource exists, so the comparison is not between two
        // missing values.
        assertEquals(dictionary.GetRawResource("apple").toString(), shadowOf(video).getVideoURIString());
        assertTrue(dictionary.getResources().getIdentifier("apple", "raw", dictionary.getPackageName()) != 0);

        // A file "<word>.mp4" in the video folder takes priority over the shipped resource on the
        // next click.
        File own = write(new File(dictionary.getVidPathName(dictionary), "apple.mp4"), "own sign");
        dictionary.findViewById(R.id.mButtonASL).performClick();
        assertEquals(android.net.Uri.fromFile(own).toString(), shadowOf(video).getVideoURIString());
    }

    @Test
    public void recordButtonRecordsTheSearchedWordsVideo() throws Exception {
        ASLDictionaryActivity dictionary = openDictionary();
        View record = dictionary.findViewById(R.id.mButtonRecord);
        // Before any search, the record button is INVISIBLE.
        assertEquals("Record needs a key", View.INVISIBLE, record.getVisibility());
        search(dictionary, "duck");
        results(dictionary);

        // Granting both permissions and adding camera "0" lets the fragment's openCamera find a
        // first camera instead of finishing with an error toast.
        shadowOf(dictionary.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraManager cameras = (CameraManager) dictionary.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        record.performClick();
        CameraActivity camera = next(dictionary, CameraActivity.class);
        idle();

        Button button = camera.findViewById(R.id.mButtonVideo);
        button.performClick();
        idle();
        assertEquals("Stop", button.getText().toString());
        // The fragment's private recorder is read by reflection so that its shadow can report the
        // state, output path and video source.
        MediaRecorder recorder = ReflectionHelpers.getField(camera.getFragmentManager().findFragmentById(R.id.container), "mMediaRecorder");
        ShadowMediaRecorder recording = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
        // Expected path: the video folder, then the searched word, then ".mp4".
        assertEquals(dictionary.getVidPathName(dictionary) + "duck.mp4", recording.getOutputPath());
        assertEquals(MediaRecorder.VideoSource.SURFACE, recording.getVideoSource());

        button.performClick();
        // Stopping finishes the camera screen and names the saved file in a toast.
        assertTrue(camera.isFinishing());
        assertEquals("Video saved: " + dictionary.getVidPathName(dictionary) + "duck.mp4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void definitionsSurviveBuildingAndRebuilding() {
        DictionaryDBHelper helper = new DictionaryDBHelper(org.robolectric.RuntimeEnvironment.getApplication());
        List<List<String>> definitions = Arrays.asList(Arrays.asList("one", "two"), Arrays.asList("three"));
        // Stores all definitions as one string: "<inbr>" before each definition and "<br>" after
        // each category, as the expected value shows.
        String built = helper.definitionBuilder(Arrays.asList("noun", "verb"), definitions);
        assertEquals("noun<inbr>one<inbr>two<br>verb<inbr>three<br>", built);

        // Parsing the built string back must give the same categories and definitions in the same
        // order.
        Words words = helper.definitionReBuilder("word", built);
        assertEquals("word", words.getWords().get(0).getWord());
        List<Entry> entries = words.getWords().get(0).getEntries();
        assertEquals("verb", entries.get(1).getLexicalCategory());
        assertEquals(definitions.get(0), entries.get(0).getDefinition());
        assertEquals(definitions.get(1), entries.get(1).getDefinition());
    }
}

/*
 * Opens SpeechToASLActivity from the home screen and checks that a sentence is played as a chain
 * of sign videos, one word at a time, moving on when each video completes. A word uses an own
 * video from the app's video folder when one exists, otherwise a shipped raw resource, and
 * otherwise it is spelled letter by letter. The tests keep the ActivityController so they can
 * pause and resume the screen mid-sentence, and they feed speech results back as an activity
 * result.
 */
package com.calmelia.cnsc.aslguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SpeechToASLActivityTest extends ScreenTest {

    private static ActivityController<SpeechToASLActivity> openSpeechToASL() {
        HomeActivity home = launch();
        touch(home.findViewById(R.id.mButtonSpeechToASL));
        idle();
        // Built from the intent the home screen started; the controller is returned so tests can
        // drive pause and resume.
        return Robolectric.buildActivity(SpeechToASLActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static void assertSigning(SpeechToASLActivity screen, String uri, String word) {
        assertEquals(uri, shadowOf((VideoView) screen.findViewById(R.id.mVideoViewSpeechToASL)).getVideoURIString());
        assertEquals(word, ((TextView) screen.findViewById(R.id.mTextViewTextToSign)).getText().toString());
    }

    private static void finishVideo(SpeechToASLActivity screen) {
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.mVideoViewSpeechToASL));
        // Calls the completion listener directly with no player, which moves the screen on to the
        // next word.
        video.getOnCompletionListener().onCompletion(null);
    }

    @Test
    public void sentenceIsSignedWithOwnShippedAndSpelledSignsAndResumesWhereItStopped() throws Exception {
        ActivityController<SpeechToASLActivity> controller = openSpeechToASL();
        SpeechToASLActivity screen = controller.get();
        String vid = screen.getVidPathName(screen);
        write(new File(vid, "hello.mp4"), "own sign");

        ((EditText) screen.findViewById(R.id.mEditTextSentence)).setText("Hello apple zq");
        screen.findViewById(R.id.mButtonPlay).performClick();
        // The word is shown in lower case, and the own file wins; the expected path is the folder
        // path joined directly to the file name.
        assertSigning(screen, vid + "hello.mp4", "hello");
        finishVideo(screen);
        assertSigning(screen, screen.GetRawResource("apple").toString(), "apple");
        finishVideo(screen);
        // "zq" has no video, so it is signed letter by letter.
        assertSigning(screen, screen.GetRawResource("z").toString(), "z");

        controller.pause();
        // Pausing stops the video.
        assertEquals(ShadowVideoView.STOP, shadowOf((VideoView) screen.findViewById(R.id.mVideoViewSpeechToASL)).getCurrentVideoState());
        controller.resume();
        // Resuming replays the word that was stopped, then continues with the rest.
        assertSigning(screen, screen.GetRawResource("z").toString(), "z");
        finishVideo(screen);
        assertSigning(screen, screen.GetRawResource("q").toString(), "q");
    }

    @Test
    public void spokenSentenceLandsInTheFieldAndAnEmptyOnePlaysNothing() {
        SpeechToASLActivity screen = openSpeechToASL().get();
        screen.findViewById(R.id.mButtonPlay).performClick();
        // With an empty field, Play sets no video at all.
        assertEquals(null, shadowOf((VideoView) screen.findViewById(R.id.mVideoViewSpeechToASL)).getVideoURIString());

        screen.findViewById(R.id.mButtonListen).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Returns a recognition result list holding one phrase under EXTRA_RESULTS.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("thank you"))));
        assertEquals("thank you", ((EditText) screen.findViewById(R.id.mEditTextSentence)).getText().toString());
        // No dialog is left on screen once the spoken text is in place.
        assertEquals(false, dialog().isShowing());
    }
}

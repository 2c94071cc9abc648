/*
 * Turns a typed or spoken sentence into signs: Play hands the sentence to a WordConverter, which
 * plays each word's video in turn (the user's own, else the shipped one, else the word spelled
 * letter by letter) and shows the word or letter being signed. Leaving the screen stops the
 * sequence, and coming back goes on from the word it had reached.
 */
package com.calmelia.cnsc.aslguide;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

public class SpeechToASLActivity extends AppCompatActivityHelper {

    private EditText mEditTextSentence;
    private TextView mTextViewTextToSign;
    private VideoView mVideoViewSpeechToASL;
    private WordConverter mWordConverter;
    /**
     * The word the sequence had reached when the screen stopped.
     */
    private int mIntegerStoppedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_to_asl);

        toolBarOnBackPress();
        setActivityTitle("Speech to ASL");

        mEditTextSentence = findViewById(R.id.mEditTextSentence);
        mTextViewTextToSign = findViewById(R.id.mTextViewTextToSign);
        mVideoViewSpeechToASL = findViewById(R.id.mVideoViewSpeechToASL);
        ImageButton mButtonListen = findViewById(R.id.mButtonListen);
        ImageButton mButtonPlay = findViewById(R.id.mButtonPlay);

        final ProgressDialog mProgressDialogListen = new ProgressDialog(this);
        mProgressDialogListen.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialogListen.setCancelable(false);

        final SpeechRecognitionSupport mSpeechRecognitionSupport = new SpeechRecognitionSupport(mEditTextSentence, this, mButtonListen, mButtonPlay);

        mButtonListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpeechRecognitionSupport.startSpeechRecognition(mProgressDialogListen);
            }
        });

        mButtonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sentence = mEditTextSentence.getText().toString().trim();

                if (!sentence.isEmpty()) {
                    hideKeyboard(SpeechToASLActivity.this);
                    mWordConverter = new WordConverter(mVideoViewSpeechToASL, sentence, getVidPathName(getApplicationContext()),
                            mTextViewTextToSign, 0, getApplicationContext());
                    mWordConverter.startVideo();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mWordConverter != null) {
            mIntegerStoppedAt = mWordConverter.getCount();
            mVideoViewSpeechToASL.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mWordConverter != null && mIntegerStoppedAt < mWordConverter.getMaxCount()) {
            mWordConverter.setStartFrom(mIntegerStoppedAt);
            mWordConverter.resumeVideo();
        }
    }
}

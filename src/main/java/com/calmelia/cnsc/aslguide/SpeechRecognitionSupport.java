/*
 * Starts the platform's speech recognizer for one phrase. The answer comes back through
 * AppCompatActivityHelper.onActivityResult, which writes it into the field given here.
 */
package com.calmelia.cnsc.aslguide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

class SpeechRecognitionSupport {

    private EditText mEditTextField;
    private AppCompatActivityHelper mActivity;
    private ImageButton mButtonListen, mButtonSearch;

    SpeechRecognitionSupport(EditText field, Activity activity, ImageButton listen, ImageButton search) {
        mEditTextField = field;
        mActivity = (AppCompatActivityHelper) activity;
        mButtonListen = listen;
        mButtonSearch = search;
    }

    /**
     * Shows the spinner and disables both buttons until it closes: the field's text arriving, or
     * onActivityResult for a cancelled or failed recognition, closes it.
     */
    void startSpeechRecognition(ProgressDialog progressDialog) {
        mActivity.InitializeSpeechRecognition(mEditTextField);
        mActivity.mProgressDialogSpeech = progressDialog;

        progressDialog.setMessage("Listening...");
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mButtonListen.setEnabled(true);
                mButtonSearch.setEnabled(true);
            }
        });
        mButtonListen.setEnabled(false);
        mButtonSearch.setEnabled(false);
        progressDialog.show();

        try {
            mActivity.startActivityForResult(mActivity.mIntentSpeechRecognition, AppCompatActivityHelper.SPEECH_RECOGNITION_REQUEST);
        } catch (ActivityNotFoundException e) {
            progressDialog.cancel();
            Toast.makeText(mActivity, "Speech recognition is not available.", Toast.LENGTH_SHORT).show();
        }
    }
}

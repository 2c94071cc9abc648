/*
 * Looks up a typed or spoken word in the local dictionary database and shows its entries, with
 * buttons to record a sign for it or play its ASL video. A search starts from the search button or
 * the Enter key: both normalise the text, show the search spinner and start a DictionaryThread.
 * That thread posts the lookup back to the main handler, which fills the word label and the
 * definition list, then cancels the spinner. The last searched word, held in mTextViewResult, is
 * what the record and ASL buttons act on.
 */
package com.calmelia.cnsc.aslguide;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calmelia.cnsc.aslguide.dictionary.Entry;
import com.calmelia.cnsc.aslguide.dictionary.Word;
import com.calmelia.cnsc.aslguide.dictionary.Words;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Asl dictionary activity.
 */
public class ASLDictionaryActivity extends AppCompatActivityHelper {

  /**
   * Built when the activity is constructed on the main thread, so runnables posted to it run on
   * the UI thread and may touch views.
   */
  private Handler mHandlerMain = new Handler();


  private EditText mEditTextSearch;
  /**
   * Spinner handed to speech recognition; any change to the search text cancels it, including text
   * written in by a recognition result.
   */
  private ProgressDialog mProcessDialog;
  private TextView mTextViewResult;
  private TextView mTextViewWordResult;
  private VideoView mVideoViewPlayASL;
  /**
   * Video location from getVidPathName, passed to showASLValue on every ASL playback.
   */
  private String mStringVideoPath;

  private ListView mListViewDefinitionContainer;

  /**
   * Shown at the start of every search and cancelled at the end of the posted lookup on both the
   * success and the not-found path, so every search start must be matched by a thread that reaches
   * that cancel.
   */
  private ProgressDialog mProgressDialogSearch;

  private Dialog mDialogInputToPlayASL;

  private SpeechRecognitionSupport mSpeechRecognitionSupport;

  private DictionaryDBHelper mDictionaryDBHelper;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_asl_dictionary);

    //region Set-up
    toolBarOnBackPress();
    setActivityTitle("ASL Dictionary");

    hideKeyboard(ASLDictionaryActivity.this);

    mStringVideoPath = getVidPathName(getApplicationContext());

    mDictionaryDBHelper = new DictionaryDBHelper(getApplicationContext());

    mListViewDefinitionContainer = findViewById(R.id.mListViewDefinitionContainer);

    mTextViewWordResult = findViewById(R.id.mTextViewWordResult);
    ImageButton mButtonRecord = findViewById(R.id.mButtonRecord);
    ImageButton mButtonSearch = findViewById(R.id.mButtonSearch);
    ImageButton mButtonASL = findViewById(R.id.mButtonASL);
    ImageButton mButtonListen = findViewById(R.id.mButtonListen);
    mEditTextSearch = findViewById(R.id.mTextViewSearchFor);
    mTextViewResult = findViewById(R.id.mTextViewResult);
    mProcessDialog = new ProgressDialog(ASLDictionaryActivity.this);

    mProcessDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    mProcessDialog.setCancelable(false);

    mProgressDialogSearch = new ProgressDialog(ASLDictionaryActivity.this);

    mProgressDialogSearch.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    mProgressDialogSearch.setCancelable(false);
    mProgressDialogSearch.setTitle("ASL Dictionary");
    mProgressDialogSearch.setMessage("Searching...");


    mDialogInputToPlayASL = new Dialog(ASLDictionaryActivity.this);
    mDialogInputToPlayASL.setContentView(R.layout.dialog_video_player);

    // requireNonNull throws if the dialog has no window; otherwise the player fills the screen
    // width and wraps its height.
    Objects.requireNonNull(mDialogInputToPlayASL.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    mVideoViewPlayASL = mDialogInputToPlayASL.findViewById(R.id.mVideoViewPlayASL);
    //endregion

    mEditTextSearch.setImeActionLabel("Enter", KeyEvent.KEYCODE_ENTER);

    mSpeechRecognitionSupport = new SpeechRecognitionSupport(mEditTextSearch, ASLDictionaryActivity.this, mButtonListen,
        mButtonSearch);

    InitializeSpeechRecognition(mEditTextSearch);

    // INVISIBLE rather than GONE keeps the hidden record button's space in the layout.
    if (isExportEnable()) {
      mButtonRecord.setVisibility(View.VISIBLE);

    } else {
      mButtonRecord.setVisibility(View.INVISIBLE);
    }


    mButtonSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mProgressDialogSearch.show();
        hideKeyboard(ASLDictionaryActivity.this);
        // Trimmed and lower-cased before lookup, so "  Hello " is searched as "hello".
        String word = mEditTextSearch.getText().toString().trim().toLowerCase();
        mTextViewResult.setText(word);

        DictionaryThread t = new DictionaryThread(word);
        t.start();
      }
    });

    mEditTextSearch.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A key press arrives as a DOWN and an UP event; acting only on DOWN runs one search per
        // Enter press, and returning true consumes it.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
          mProgressDialogSearch.show();
          hideKeyboard(ASLDictionaryActivity.this);
          String word = mEditTextSearch.getText().toString().trim().toLowerCase();
          mTextViewResult.setText(word);

          DictionaryThread t = new DictionaryThread(word);
          t.start();
          return true;
        }
        return false;
      }
    });

    mButtonRecord.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Needs a searched word, which travels as the "Title" extra that CameraActivity reads.
        if (mTextViewResult.getText().length() != 0) {
          hideKeyboard(ASLDictionaryActivity.this);
          Intent i = new Intent(ASLDictionaryActivity.this, CameraActivity.class);
          i.putExtra(RequestCode.REQUEST_RECORD_CODE, mTextViewResult.getText());
          startActivity(i);
        }
      }
    });


    mButtonASL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Plays the last searched word, not whatever is currently typed in the search field.
        String value = mTextViewResult.getText().toString().trim();

        if (value.length() != 0) {
          showASLValue(mDialogInputToPlayASL, mVideoViewPlayASL, value, mStringVideoPath);
        }
      }
    });

    mButtonListen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          mSpeechRecognitionSupport.startSpeechRecognition(mProcessDialog);
        } catch (Exception e) {
          // Any exception while starting recognition is only logged, so the button press is
          // dropped.
          Log.i(RequestCode.TAG, "the user double clicked the button while speech recognition is initializing.");
        }
      }
    });

    mEditTextSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, so a spinner still open from speech recognition closes as soon as
        // text arrives.
        mProcessDialog.cancel();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }


  /**
   * Shows one row per lexical category; mLexicalCategories.get(i) pairs with mDefinitions.get(i),
   * so both lists must have the same length, and the count comes from the categories.
   */
  private class DefinitionListAdapterContainer extends BaseAdapter {
    private LayoutInflater mLayoutInflater;

    private List<String> mLexicalCategories;
    private List<List<String>> mDefinitions;

    private TextView mTextViewLexicalCategory;
    private TextView mTextViewDefinition;

    DefinitionListAdapterContainer(List<String> lexicalCategories, List<List<String>> definitions, Context c) {
      mDefinitions = definitions;
      mLexicalCategories = lexicalCategories;
      mLayoutInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
      return mLexicalCategories.size();
    }

    @Override
    public Object getItem(int position) {
      // Always returns null, so rows are reachable only by position.
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A new row is inflated on every call and convertView is never reused.
      View view = mLayoutInflater.inflate(R.layout.text_view_definition, null);

      mTextViewLexicalCategory = view.findViewById(R.id.mTextViewLexicalCategory);
      mTextViewDefinition = view.findViewById(R.id.mTextViewDefinition);

      mTextViewLexicalCategory.setText(mLexicalCategories.get(position));

      StringBuilder definitionBuilder = new StringBuilder();

      final String definitionPrefix = " : ";

      // Each definition becomes a prefixed line; ["a", "b"] yields " : a\n : b\n".
      for (String definition : mDefinitions.get(position)) {
        definitionBuilder.append(definitionPrefix);
        definitionBuilder.append(definition);
        definitionBuilder.append("\n");
      }

      mTextViewDefinition.setText(definitionBuilder);

      return view;
    }
  }


  /**
   * Carries one normalised search word into the lookup started by the search button or the Enter
   * key.
   */
  private class DictionaryThread extends Thread {

    private String mStringWordToSearch;

    DictionaryThread(String keyword) {
      mStringWordToSearch = keyword;
    }

    @Override
    public void run() {

      // Only posts to the main handler, so the database query and the view updates both run on the
      // UI thread.
      mHandlerMain.post(new Runnable() {

        @Override
        public void run() {
          try {
            Words words = mDictionaryDBHelper.getData(mStringWordToSearch);

            List<String> lexicalCategories = new ArrayList<>();
            List<List<String>> definitions = new ArrayList<>();

            String wordRes = "";

            // Entries from every returned Word are flattened in order into the two parallel lists,
            // while wordRes ends as the last Word's text, or stays empty if there is none.
            for (Word wordData : words.getWords()) {
              wordRes = wordData.getWord();
              for (Entry entry : wordData.getEntries()) {
                lexicalCategories.add(entry.getLexicalCategory());

                // Copies the entry's definitions into a new list that the adapter keeps.
                List<String> definition = new ArrayList<>(entry.getDefinition());

                definitions.add(definition);
              }
            }

            mTextViewWordResult.setText(wordRes);

            DefinitionListAdapterContainer definitionListContainer = new DefinitionListAdapterContainer(lexicalCategories, definitions, getApplicationContext());

            mListViewDefinitionContainer.setAdapter(definitionListContainer);
          } catch (Exception e) {
            // Any exception from the lookup or list building lands here, including getData
            // returning null, which clears the list and shows the not-found text.
            mListViewDefinitionContainer.setAdapter(null);
            mTextViewWordResult.setText(getString(R.string.not_found));
            Toast.makeText(getApplicationContext(), "Not Found", Toast.LENGTH_SHORT).show();
          }

          // Runs after either branch, so the search spinner always closes.
          mProgressDialogSearch.cancel();
        }
      });
    }
  }
}

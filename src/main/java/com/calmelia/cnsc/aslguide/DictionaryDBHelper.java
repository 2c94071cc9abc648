/*
 * Serves word definitions from a prebuilt SQLite file shipped as an asset. createDatabase needs to
 * run before any query, since onCreate creates no tables: if no file exists at the database path,
 * it opens the helper once so a database is created, closes it and copies the asset over it.
 * getData looks up a word in tbl_words and turns its stored definition string into a Words object
 * through definitionReBuilder. definitionBuilder produces strings in the same format from
 * categories and definition lists.
 */
package com.calmelia.cnsc.aslguide;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calmelia.cnsc.aslguide.dictionary.Entry;
import com.calmelia.cnsc.aslguide.dictionary.Word;
import com.calmelia.cnsc.aslguide.dictionary.Words;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DictionaryDBHelper extends SQLiteOpenHelper implements AppHelper {
    private static final String TAG = "DictionaryDBHelper";
    /**
     * Absolute path of the database file; it is static and set again by each new instance's
     * constructor.
     */
    private static String DATABASE_PATH;
    private Context context;


    DictionaryDBHelper(Context context) {
        // Version 1 is fixed here; onUpgrade runs only if this number is higher than the version
        // stored in the file.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
    }

    private boolean checkDataBase() {
        boolean checkDB = false;
        try {
            File dbFile = new File(DATABASE_PATH);
            checkDB = dbFile.exists();
        } catch (SQLiteException e) {
            Log.i(TAG, "checkDataBase: " + e.getMessage());
        }
        return checkDB;
    }

    private void copyDataBase() throws IOException {
        // Streams the asset over the database file, replacing whatever getReadableDatabase left
        // there; the finally block closes both streams even if a read or write throws.
        InputStream mInput = context.getAssets().open(DATABASE_NAME);
        OutputStream mOutput = new FileOutputStream(DATABASE_PATH);
        byte[] mBuffer = new byte[2024];
        int mLength;
        try {
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        } finally {
            mOutput.close();
            mInput.close();
        }
    }

    void createDatabase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening once creates the databases directory and an empty file, so copyDataBase has
            // a directory to write into; close releases the file before it is overwritten.
            this.getReadableDatabase();
            try {
                this.close();
                copyDataBase();
            } catch (IOException e) {
                Log.i(TAG, "createDatabase: " + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    private void db_delete() {
        File file = new File(DATABASE_PATH);
        Log.i(TAG, file.getName() + ": " + file.delete());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A higher version deletes the file, so the next createDatabase call finds no file and
        // copies the asset again.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            db_delete();
        }
    }

    /**
     * Counts matching rows by walking the cursor and returns true when at least one row has
     * exactly this word; the ? parameter binds the word as a value.
     */
    private boolean isExist(String word) {
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_words where word = ?", new String[]{String.valueOf(word)});
        res.moveToFirst();

        while (!res.isAfterLast()) {
            count++;
            res.moveToNext();
        }
        res.close();
        return count != 0;
    }

    /**
     * Throws when isExist finds no row. Otherwise it runs the same query again and reads only the
     * first row, so a word stored more than once returns only one definition.
     */
    Words getData(String word) throws Exception {
        if (!isExist(word))
            throw new Exception("Not found.");

        Words words;
        String word_, definition_;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from tbl_words where word = ?", new String[]{String.valueOf(word)});
        res.moveToFirst();
        word_ = res.getString(res.getColumnIndex(COLUMN_WORD));
        definition_ = res.getString(res.getColumnIndex(COLUMN_DEFINITION));
        words = this.definitionReBuilder(word_, definition_);
        res.close();
        return words;
    }

    @Override
    public Words definitionReBuilder(String wordId, String definition) {
        Words words = new Words();
        List<Word> wordList = new ArrayList<>();
        Word word = new Word();
        List<Entry> entries = new ArrayList<>();
        String[] s = definition.split(END_SEPARATOR);
        for (String s1 : s) {
            String[] tmp = s1.split(INNER_SEPARATOR);
            Entry entry = new Entry();
            entry.setLexicalCategory(tmp[0]);
            List<String> tmpList = new ArrayList<>(Arrays.asList(tmp).subList(1, tmp.length));
            entry.setDefinition(tmpList);
            entries.add(entry);
        }
        word.setWord(wordId);
        word.setEntries(entries);
        wordList.add(word);
        words.setWords(wordList);
        return words;
    }

    @Override
    public String definitionBuilder(List<String> lexicalCategories, List<List<String>> definitions) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < lexicalCategories.size(); i++) {
            stringBuilder.append(lexicalCategories.get(i));
            for (String definition : definitions.get(i)) {
                stringBuilder.append(INNER_SEPARATOR);
                stringBuilder.append(definition);
            }
            stringBuilder.append(END_SEPARATOR);
        }
        return stringBuilder.toString();
    }
}

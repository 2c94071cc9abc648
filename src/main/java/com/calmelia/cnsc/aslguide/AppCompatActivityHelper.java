/*
 * Base activity holding shared file, license, course and playback helpers for the app's screens.
 * createPath derives app-private folders for videos, images and the course JSON, seeds course.json
 * from a raw resource and then rebuilds its lesson tree from the CourseVariables name arrays. A
 * separate license record sits in a .config folder under the external storage root, named after
 * the Wi-Fi MAC address, and each license getter re-reads and re-parses that file.
 * requestPermission is the entry point that, when it actually asks for permissions, creates the
 * license file and runs createPath. The UI helpers wire speech recognition to onActivityResult,
 * show dialogs that loop a muted sign video, and queue per-word or per-letter clips in
 * WordConverter. The path getters rewrite the shared path fields on every call, so the most recent
 * call decides what those fields hold.
 */
package com.calmelia.cnsc.aslguide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calmelia.cnsc.aslguide.learnaslv2.Basic;
import com.calmelia.cnsc.aslguide.learnaslv2.Content;
import com.calmelia.cnsc.aslguide.learnaslv2.Course;
import com.calmelia.cnsc.aslguide.learnaslv2.LearnASL;
import com.calmelia.cnsc.aslguide.learnaslv2.Mastery;
import com.calmelia.cnsc.aslguide.learnaslv2.Proficient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Lint's check for an activity that is missing from the manifest is silenced for this class.
 */
@SuppressLint("Registered")
public class AppCompatActivityHelper extends AppCompatActivity implements RequestCode, CourseVariables {

    /***
     * variable declaration for general use.
     */

    private String
            mStringCourseFileName = "course.json",
            mStringVideoPath,
            mStringImagePath,
            mStringBasePath,
            mStringCourseJsonPath;

    /**
     * Three-field JSON record that initializeKey writes into the license file only when that file
     * is empty; getLicenseKey, getDateRegistered and isExportEnable later parse the file into an
     * Activator.
     */
    public String
            mStringInitialKey = "{\n" +
            "\t\"Key\": \"0\",\n" +
            "\t\"Activation\": \"0\",\n" +
            "\t\"DateCreated\": \"0\"\n" +
            "}";

    /**
     * Side length in pixels of the square bitmaps that getThumbnail returns.
     */
    final int THUMBSIZE = 64;
    /**
     * Receives the recognised phrase in onActivityResult; it stays null until
     * InitializeSpeechRecognition has run.
     */
    private TextView mTextViewTextToSign;

    /**
     * Replaced with a fresh instance before each parse in this class, so no parse depends on
     * earlier Gson state.
     */
    private Gson mGsonGson = new Gson();

    /**
     * Speech Recognition Variable Assignment
     */
    protected static final int SPEECH_RECOGNITION_REQUEST = 100;
    protected static final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * Built by InitializeSpeechRecognition; onActivityResult only reacts to results whose request
     * code equals SPEECH_RECOGNITION_REQUEST.
     */
    protected Intent mIntentSpeechRecognition;
    /**
     * Cancelled by onActivityResult after any speech result arrives, but only if it is non-null at
     * that point.
     */
    protected ProgressDialog mProgressDialogSpeech;

    //license
    public final File mFileASLFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.config");
    /**
     * Computed once when the activity instance is built, as the lowercase MAC with colons turned
     * into dots, e.g. "02:00:00:00:00:00" becomes "02.00.00.00.00.00"; if getMacAddress returns
     * "", the path ends in a slash and File drops it, so the name points at the .config folder
     * itself.
     */
    public final File mFileKeyFileName = new File(mFileASLFolder.getAbsolutePath() + "/" + getMacAddress().toLowerCase().replace(":", "."));
    private Activator activator;

    protected void createPath(Context context) throws IOException {

        // creating folder for all guide
        // folder will not be visible on gallery because of 'dot'
        File dir = context.getExternalFilesDir(null);
        // When external storage is unavailable, the base is null and string concatenation produces
        // paths that start with "null/".
        mStringBasePath = dir != null ? dir.getAbsolutePath() : null;
        mStringVideoPath = mStringBasePath + "/.vid/";
        mStringImagePath = mStringBasePath + "/img/";
        mStringCourseJsonPath = mStringBasePath + "/.config/";
        mStringCourseFileName = mStringCourseJsonPath + mStringCourseFileName;

        // mkdir returns false when the folder already exists or its parent is missing; the result
        // is only logged, never checked.
        Log.i(TAG, "mStringVideoPath: " + mStringVideoPath + " " + new File(mStringVideoPath).mkdir());
        Log.i(TAG, "mStringImagePath: " + mStringImagePath + " " + new File(mStringImagePath).mkdir());

        // The outer mkdir only tells whether the config folder was new. Both branches then make
        // sure course.json exists and is non-empty. The difference is that a non-empty existing
        // file is regenerated here but left untouched in the else branch.
        if (new File(mStringCourseJsonPath).mkdir()) {
            if (new File(mStringCourseFileName).createNewFile()) {
                // The raw template is written first so that generateDefaultCourse, which reads the
                // file through getCourseContent, finds parseable JSON before it overwrites it with
                // the rebuilt tree.
                if (!writeFile(getRawJsonFileContent(), mStringCourseFileName)) {
                    throw new IOException("Failed to create course file.");
                } else {
                    generateDefaultCourse(getApplicationContext());
                }
            } else {
                // The file already existed: the template is written only if the file is empty, and
                // a failed write throws.
                if ((new File(mStringCourseFileName).length() == 0)
                        && !writeFile(getRawJsonFileContent(), mStringCourseFileName)) {
                    throw new IOException("Failed to write course file.");
                }
                // Runs whether or not the file was empty, so an existing course.json in a newly
                // created folder is rebuilt.
                generateDefaultCourse(getApplicationContext());
            }
        } else {
            // The config folder already existed: course.json is seeded and rebuilt only when it is
            // newly created or empty; otherwise nothing is written.
            if (new File(mStringCourseFileName).createNewFile()) {
                if (!writeFile(getRawJsonFileContent(), mStringCourseFileName)) {
                    throw new IOException("Failed to create course file.");
                } else {
                    generateDefaultCourse(getApplicationContext());
                }
            } else if ((new File(mStringCourseFileName).length() == 0)) {
                if (!writeFile(getRawJsonFileContent(), mStringCourseFileName)) {
                    throw new IOException("Failed to write course file.");
                } else {
                    generateDefaultCourse(getApplicationContext());
                }
            }
        }
    }

    /**
     * Like the other getters below, this recomputes the base from getExternalFilesDir and
     * overwrites the shared field, returning a folder path with a trailing slash.
     */
    public String getVidPathName(Context context) {
        File dir = context.getExternalFilesDir(null);
        mStringBasePath = dir != null ? dir.getAbsolutePath() : null;
        mStringVideoPath = mStringBasePath + "/.vid/";

        return mStringVideoPath;
    }

    public String getImgPathName(Context context) {
        File dir = context.getExternalFilesDir(null);
        mStringBasePath = dir != null ? dir.getAbsolutePath() : null;
        mStringImagePath = mStringBasePath + "/img/";

        return mStringImagePath;
    }

    /**
     * Resets mStringCourseFileName to the full course.json path, which generateDefaultCourse
     * relies on when it writes.
     */
    public String getCoursePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        mStringBasePath = dir != null ? dir.getAbsolutePath() : null;
        mStringCourseFileName = mStringBasePath + "/.config/" + "course.json";

        return mStringCourseFileName;
    }

    /**
     * Reads the bundled course template line by line and joins the lines without separators, so
     * the JSON stays valid but loses its line breaks; the reader uses the platform default
     * charset.
     */
    private String getRawJsonFileContent() throws IOException {
        InputStream inputStream = getResources().openRawResource(R.raw.course);
        StringBuilder result = new StringBuilder();
        @SuppressLint("SdCardPath")
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String eachLine = bufferedReader.readLine();

        while (eachLine != null) {
            result.append(eachLine);
            eachLine = bufferedReader.readLine();
        }
        bufferedReader.close();

        return String.valueOf(result);
    }

    /**
     * Resolves the same path as getCoursePath. A missing file raises IOException, which
     * generateDefaultCourse catches and replaces with an empty Course.
     */
    public Course getCourseContent(Context context) throws IOException {
        File dir = context.getExternalFilesDir(null);
        mStringBasePath = dir != null ? dir.getAbsolutePath() : null;
        mStringCourseJsonPath = mStringBasePath + "/.config/";
        mStringCourseFileName = mStringCourseJsonPath + "course.json";

        if (new File(mStringCourseFileName).exists()) {
            String content = readFile(mStringCourseFileName);
            mGsonGson = new Gson();
            return mGsonGson.fromJson(content, Course.class);
        } else {
            throw new IOException("File \"course.json\" not found.");
        }
    }

    /**
     * Truncates and overwrites the whole file in the platform default charset. On IOException it
     * returns false instead of throwing, so createPath decides failure is fatal, while
     * initializeKey and generateDefaultCourse ignore the result.
     */
    protected boolean writeFile(String value, String absolutePath) {
        File filePath = new File(absolutePath);

        try {
            FileOutputStream fOut = new FileOutputStream(filePath);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(value);

            myOutWriter.close();
            fOut.close();
        } catch (java.io.IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Adds "\n" after every line, including the last. On IOException it prints the trace and
     * returns whatever was read so far, which is an empty string if the file could not be opened.
     */
    public String readFile(String filePath) {
        StringBuilder myData = new StringBuilder();
        FileInputStream fis;
        DataInputStream in;
        BufferedReader br;
        File myExternalFile = new File(filePath);
        String strLine;

        try {
            fis = new FileInputStream(myExternalFile);
            in = new DataInputStream(fis);
            br = new BufferedReader(new InputStreamReader(in));

            while ((strLine = br.readLine()) != null) {
                myData.append(strLine).append("\n");
            }

            br.close();
            in.close();
            fis.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return myData.toString();
    }


    /***********************************************************************************************
     * KEY algorithm (starts here)
     * DO NOT TOUCH ANY OF THESE CODE UNLESS YOU KNOW WHAT YOU DOING.
     ***********************************************************************************************/

    /**
     * Initialize and create a file to record the license
     */
    public void initializeKey(File baseFile, File file, String initialKey) {
        // mkdir logs false when the folder already exists; the method continues either way.
        Log.i("ASL Guide", "initializeKey: " + baseFile.mkdir());

        try {
            // createNewFile returns true only when this call made the file; an existing file
            // returns false and the method moves on to the size check.
            if (file.createNewFile()) {
                Log.i("initializeKey", "Fully Activated");
            }
        } catch (IOException e) {
            Log.i("initializeKey", "e.getMessage(): " + e.getMessage());
        }

        // Only an existing, zero-length file receives the initial record, so a license file that
        // already has content is never overwritten here.
        if (file.exists()) {
            if (file.length() == 0) {
                writeFile(initialKey, file.getAbsolutePath());
            }
        }
    }

    /**
     * Inclusive at the boundary: a current time equal to the expiration, e.g. 100 and 100, counts
     * as expired.
     */
    public boolean isExpired(long CurrentTime, long Expiration) {
        return CurrentTime >= Expiration;
    }

    /**
     * Formats with a 12-hour clock plus AM/PM marker in the US locale; the Date constructor reads
     * its argument as milliseconds since the epoch.
     */
    public String unixToDate(long unixSeconds) {

        Date date = new Date(unixSeconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.US);
        return sdf.format(date);
    }

    /**
     * The last character becomes the export flag. The rest is walked from the second-to-last index
     * down to 0, while j counts up from 0, so j always equals (length - 2 - i). At even indices
     * the key gets s[i] - s[j] as a decimal number, which may be negative. At odd indices the date
     * gets s[i] - 'A'. The date text is reversed at the end. Example "ABCD0": i=3 gives date "3",
     * i=2 gives 'C'-'B' = 1, i=1 gives date "31", i=0 gives 'A'-'D' = -3, so the key is "1-3" and
     * the date is "13". An empty key throws StringIndexOutOfBoundsException.
     */
    public Activator decodeKey(String key) {
        Activator activator = new Activator();

        // make it uppercase
        String s = key.toUpperCase();
        activator.setEnableExport(String.valueOf(s.charAt(s.length() - 1)));

        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder dateCreated = new StringBuilder();
        int j = 0;

        //loop for decoding the key
        for (int i = s.length() - 2; i >= 0; i--) {
            if (i % 2 == 0) {
                stringBuilder.append(s.charAt(i) - 65 - (s.charAt(j) - 65));
            } else {
                dateCreated.append(s.charAt(i) - 65);
            }
            j++;
        }

        activator.setKey(stringBuilder.toString());
        activator.setDateCreated(dateCreated.reverse().toString());

        return activator;
    }

    /**
     * The last-character check only survives for keys of length 1 or 2. For longer keys, every odd
     * index below the last character overwrites valid, so the final value comes from index 1: true
     * when s[1] is not a digit. An empty key throws inside the try, which yields false.
     */
    public boolean isValidKey(String key) {

        // make it uppercase
        String s = key.toUpperCase();

        boolean valid;

        try {

            String lastChar = String.valueOf(s.charAt(s.length() - 1));
            if (lastChar.equals("1") || lastChar.equals("0")) {
                valid = true;
            } else {
                valid = false;
            }

            for (int i = s.length() - 2; i >= 0; i--) {
                if (i % 2 != 0) {
                    try {
                        // check if it is numeric
                        Integer.parseInt(String.valueOf(s.charAt(i)));
                        valid = false;
                    } catch (Exception e) {
                        valid = true;
                    }
                }
            }
        } catch (Exception e) {
            valid = false;
        }

        return valid;
    }

    /**
     * this will get the license key
     *
     * @return String
     */
    public String getLicenseKey() {
        String license;
        mGsonGson = new Gson();
        activator = mGsonGson.fromJson(readFile(mFileKeyFileName.getAbsolutePath()), Activator.class);

        license = activator.getKey();
        return license;
    }

    /**
     * Parses the license file again, the same way getLicenseKey does, and returns its stored
     * creation date text.
     */
    public String getDateRegistered() {
        String dateCreated;
        mGsonGson = new Gson();
        activator = mGsonGson.fromJson(readFile(mFileKeyFileName.getAbsolutePath()), Activator.class);

        dateCreated = activator.getDateCreated();
        return dateCreated;
    }

    /**
     * True only when the stored flag is exactly "1"; a missing flag or any other value gives
     * false.
     */
    public boolean isExportEnable() {
        boolean value = false;
        mGsonGson = new Gson();
        activator = mGsonGson.fromJson(readFile(mFileKeyFileName.getAbsolutePath()), Activator.class);
        if (activator.getEnableExport() != null) {
            value = activator.getEnableExport().equals("1");
        }

        return value;
    }

    /**
     * get the mac address of device wifi
     *
     * @return String
     */
    @SuppressLint("HardwareIds")
    private static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // b & 0xFF turns the signed byte into 0 to 255, and values below 0x10 get a
                    // leading zero, e.g. 0x0A gives "0a" rather than "a".
                    res1.append(((b & 0xFF) < 0x10)
                            ? "0" + Integer.toHexString((b & 0xFF))
                            : Integer.toHexString((b & 0xFF))).append(":");
                }
                // Removes the colon appended after the final byte.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                return res1.toString();
            }
        } catch (Exception ex) {
            Log.i("ASL Guide", "getMacAddress: " + ex.getMessage());
        }

        // Returned when no wlan0 interface exists or the interface lookup throws.
        return "02:00:00:00:00:00";
    }

    /**
     * Key algorithm (ends here)
     */

    protected void requestPermission(Context context) {

        // Any one of the seven permissions being missing enters this branch. When all are already
        // granted, the method does nothing, so neither the license file nor createPath is set up
        // on that path.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SECURE_SETTINGS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Only logs when a rationale would be shown for all seven permissions; there is no
            // request and no file setup in that case.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_SECURE_SETTINGS)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Log.i(TAG, "requestPermission: Show Request Permission Rationale");
            } else {
                //Configure new permission request by java
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_SECURE_SETTINGS, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                // requestPermissions returns without waiting for the user's answer, so the license
                // file and course paths are created right away. Their failures are logged, not
                // thrown.
                initializeKey(mFileASLFolder, mFileKeyFileName, mStringInitialKey);

                try {
                    createPath(context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Each string becomes a Content whose name and id are both that string, with no icon or video;
     * input order is kept.
     */
    protected List<Content> addContent(String[] contents) {
        List<Content> mContentList = new ArrayList<>();

        for (String content : contents) {
            Content mContent = new Content();

            mContent.setName(content);
            mContent.setId(content);
            mContent.setIco(null);
            mContent.setVid(null);
            mContentList.add(mContent);
        }

        return mContentList;
    }

    /**
     * Pairs contentBasic[i] with contentList.get(i) by position, so the lists passed in must
     * follow the order of the names in contentBasic. A shorter list throws
     * IndexOutOfBoundsException.
     */
    protected List<Basic> addBasicContent(List<List<Content>> contentList) {
        List<Basic> mBasicList = new ArrayList<>();

        for (int i = 0; i < CourseVariables.contentBasic.length; i++) {
            Basic mBasic = new Basic();

            mBasic.setId(contentBasic[i]);
            mBasic.setName(contentBasic[i]);
            mBasic.setContent(contentList.get(i));
            mBasic.setIco(null);

            mBasicList.add(mBasic);
        }

        return mBasicList;
    }

    /**
     * Same positional pairing as addBasicContent, here against contentProficient.
     */
    protected List<Proficient> addProficientContent(List<List<Content>> contentList) {
        List<Proficient> mProficientList = new ArrayList<>();

        for (int i = 0; i < CourseVariables.contentProficient.length; i++) {
            Proficient mProficient = new Proficient();
            mProficient.setId(contentProficient[i]);
            mProficient.setName(contentProficient[i]);
            mProficient.setContent(contentList.get(i));
            mProficient.setIco(null);

            mProficientList.add(mProficient);
        }

        return mProficientList;
    }

    /**
     * Same positional pairing as addBasicContent, here against contentMastery.
     */
    protected List<Mastery> addMasteryContent(List<List<Content>> contentList) {
        List<Mastery> mMasteryList = new ArrayList<>();

        for (int i = 0; i < CourseVariables.contentMastery.length; i++) {
            Mastery mMastery = new Mastery();
            mMastery.setId(CourseVariables.contentMastery[i]);
            mMastery.setName(CourseVariables.contentMastery[i]);
            mMastery.setContent(contentList.get(i));
            mMastery.setIco(null);

            mMasteryList.add(mMastery);
        }


        return mMasteryList;
    }

    //creating default course
    protected void generateDefaultCourse(Context context) {
        Course course = new Course();

        try {
            course = getCourseContent(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        LearnASL learnASL = new LearnASL();
        List<List<Content>> contentList = new ArrayList<>();

        //beginner
        contentList.add(addContent(contentAlphabet));
        contentList.add(addContent(contentNumbers));
        contentList.add(addContent(contentShapes));
        contentList.add(addContent(contentColors));

        List<Basic> listBasic = addBasicContent(contentList);
        learnASL.setBasic(listBasic);
        // The same LearnASL instance is set again after each level, so the later setters on it all
        // land in the stored course.
        course.setLearnASL(learnASL);

        //amateur
        contentList = new ArrayList<>();
        contentList.add(addContent(contentAnimals));
        contentList.add(addContent(contentCities));
        contentList.add(addContent(contentCountries));
        contentList.add(addContent(contentEducation));
        contentList.add(addContent(contentHealth));
        contentList.add(addContent(contentFood));

        List<Proficient> listProficient = addProficientContent(contentList);
        learnASL.setProficient(listProficient);
        course.setLearnASL(learnASL);

        //master
        contentList = new ArrayList<>();
        contentList.add(addContent(contentEnglish));
        contentList.add(addContent(contentMathematics));
        contentList.add(addContent(contentScience));

        List<Mastery> listMastery = addMasteryContent(contentList);
        learnASL.setMastery(listMastery);
        course.setLearnASL(learnASL);

        final Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // getCoursePath also resets mStringCourseFileName to the full path before the write.
        writeFile(gson.toJson(course), getCoursePath(context));
    }

    protected void toolBarOnBackPress() {
        // The current layout must contain mButtonBack, i.e. setContentView has already run;
        // otherwise findViewById returns null.
        ImageView mButtonBack = findViewById(R.id.mButtonBack);

        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setActivityTitle(String title) {
        // Like toolBarOnBackPress, this needs a layout containing mButtonTitle.
        TextView mTextViewTitle = findViewById(R.id.mButtonTitle);

        mTextViewTitle.setText(title);
    }

    protected void animateOnClick(int onTouchDrawableId, int unTouchDrawableId, View view, MotionEvent event) {
        // Only press and release change the background; move and cancel events leave it as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) view.setBackgroundResource(onTouchDrawableId);
        else if (event.getAction() == MotionEvent.ACTION_UP) view.setBackgroundResource(unTouchDrawableId);
    }

    protected void InitializeSpeechRecognition(TextView textViewTextToSign) {
        mIntentSpeechRecognition = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mIntentSpeechRecognition.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mIntentSpeechRecognition.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());

        mTextViewTextToSign = textViewTextToSign;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only successful speech results are applied; results from other request codes pass
        // straight to super.
        if (requestCode == SPEECH_RECOGNITION_REQUEST && resultCode == Activity.RESULT_OK) {
            ArrayList<String> mArrayStringResult = null;

            if (data != null) {
                mArrayStringResult = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            }

            if (mArrayStringResult != null) {
                // Takes the first entry of the recognizer's results list; an empty list would
                // throw here.
                mTextViewTextToSign.setText(mArrayStringResult.get(0));
            }
        }
        // The progress dialog is cancelled for any speech result, including a cancelled or failed
        // one.
        if (requestCode == SPEECH_RECOGNITION_REQUEST && mProgressDialogSpeech != null) mProgressDialogSpeech.cancel();

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the names of regular files only; subfolders are just logged. folderPath must be an
     * existing, readable directory, since listFiles returns null otherwise and the loop would
     * throw.
     */
    public List<String> ListOfFiles(String folderPath) {
        File folder = new File(folderPath);
        File[] listOfFiles = folder.listFiles();
        List<String> files = new ArrayList<>();

        for (File listOfFile : listOfFiles) {
            if (listOfFile.isFile()) {
                files.add(listOfFile.getName());
            } else {
                Log.i(TAG, listOfFile.getName() + ": " + listOfFile.isDirectory());
            }
        }

        return files;
    }

    /**
     * True only when the "/.ASL Guide" folder exists and its first listed entry has a non-empty
     * name. An empty or unreadable folder throws at listFiles()[0], which is caught and yields
     * false. The listing order is not defined.
     */
    public boolean isRegistered() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ASL Guide");
        if (file.exists()) {
            boolean empty;
            try {
                empty = file.listFiles()[0].getName().isEmpty();
            } catch (Exception e) {
                Log.i("ASL Guide", "isRegistered: " + e.getMessage());
                return false;
            }
            return !empty;
        } else {
            return false;
        }
    }

    /**
     * Returns folder existence alone; the logged check on listFiles does not affect the result.
     */
    public boolean isActivated() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ASL Guide");
        Log.i("ASL Guide", "isRegistered: " + file.exists() + " " + (file.listFiles() != null));

        return file.exists();
    }

    /**
     * getIdentifier returns 0 for an unknown name, and the URI then ends in "/0" instead of
     * failing here.
     */
    public Uri GetRawResource(String resourceName) {
        @SuppressLint("DiscouragedApi")
        int rawResource = getResources().getIdentifier(resourceName, "raw", getPackageName());

        return Uri.parse("android.resource://" + getPackageName() + "/" + rawResource);
    }

    public Uri GetDrawableResource(String resourceName) {
        @SuppressLint("DiscouragedApi")
        int drawableResource = getResources().getIdentifier(resourceName, "drawable", getPackageName());

        return Uri.parse("android.resource://" + getPackageName() + "/" + drawableResource);
    }

    /**
     * Builds a file: URI from a plain path, for custom videos stored under the video folder.
     */
    public Uri GetPathResource(String filePath) {
        return Uri.fromFile(new File(filePath));
    }

    /**
     * The icon goes through a 64-pixel thumbnail when it is a file: URI and is set directly
     * otherwise. The video is a custom "<name>.mp4" in vidPath when present, or else the raw
     * resource of the same lowercase name. A rotation-vector listener resizes the dialog for the
     * current orientation and cancels it when orientation changed while the video plays. Setting
     * the dismiss listener replaces any earlier one on this dialog.
     */
    public void showASLValue(final InnerContentActivity.InnerContentListAdapter listViewAdapter, final Dialog popupInputDialog, final VideoView playASL, final int position, String vidPath) {
        popupInputDialog.setTitle("ASL for: " + listViewAdapter.getItem(position));
        TextView mTextViewTitle = popupInputDialog.findViewById(R.id.mTextViewTitle);
        ImageView mImageViewASLIcon = popupInputDialog.findViewById(R.id.mImageViewASLIcon);

        String path = listViewAdapter.getIcon(position).toString();
        try {
            // new File(URI) throws for anything that is not a file: URI, e.g. an android.resource
            // one, which sends control to the catch and its direct setImageURI.
            File file = new File(new URI(path));
            mImageViewASLIcon.setImageBitmap(getThumbnail(file.getPath()));
        } catch (Exception e) {
            mImageViewASLIcon.setImageURI(listViewAdapter.getIcon(position));
        }

        // The icon view is hidden when neither path produced a drawable.
        if (mImageViewASLIcon.getDrawable() == null) mImageViewASLIcon.setVisibility(View.GONE);
        else mImageViewASLIcon.setVisibility(View.VISIBLE);

        mTextViewTitle.setVisibility(View.VISIBLE);
        mTextViewTitle.setText(String.valueOf(listViewAdapter.getItem(position)));

        //check if custom video exist if not use the default video
        String name = listViewAdapter.getItem(position).toString().toLowerCase();
        // Example: item "Apple" gives name "apple", so vidPath + "apple.mp4" is used if it exists,
        // and otherwise the raw resource "apple".
        String path2 = vidPath + name + ".mp4";
        File file = new File(path2);

        playASL.setVideoURI((!file.exists()) ? GetRawResource(name) : GetPathResource(path2));
        // Captured once when the dialog opens; each sensor event compares the current orientation
        // against it.
        final int oldOrientation = getResources().getConfiguration().orientation;

        final SensorEventListener sensorEventListener = new SensorEventListener() {
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            public void onSensorChanged(SensorEvent event) {
                // Sensor events only serve as a trigger to re-read the configuration orientation.
                // Portrait uses content width, while landscape stretches the dialog across the
                // screen.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Objects.requireNonNull(popupInputDialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (oldOrientation != getResources().getConfiguration().orientation
                            && playASL.isPlaying()) {
                        popupInputDialog.cancel();
                    }
                } else {
                    Objects.requireNonNull(popupInputDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (oldOrientation != getResources().getConfiguration().orientation
                            && playASL.isPlaying()) {
                        popupInputDialog.cancel();
                    }
                }
            }
        };
        final SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener stays registered only while the dialog is up; the dismiss listener below
        // removes it.
        sm.registerListener(sensorEventListener, sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        popupInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sm.unregisterListener(sensorEventListener);
            }
        });

        playASL.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback is muted and looped, so the sign repeats until the dialog closes.
                mp.setVolume(0, 0);
                mp.setLooping(true);
                playASL.start();
            }
        });
        popupInputDialog.show();
    }

    /**
     * Text-based variant with a fixed title, no icon and no orientation handling. Example: " Hello
     * " becomes name "hello" and path vidPath + "hello.mp4", with the raw resource "hello" as
     * fallback.
     */
    public void showASLValue(final Dialog popupInputDialog, final VideoView playASL, String value, String vidPath) {
        popupInputDialog.setTitle("ASL Guide");
        TextView mTextViewTitle = popupInputDialog.findViewById(R.id.mTextViewTitle);
        mTextViewTitle.setVisibility(View.VISIBLE);
        mTextViewTitle.setText(value);

        //check if custom video exist if not use the default video
        String name = value.trim().toLowerCase();
        String path = vidPath + name + ".mp4";
        File file = new File(path);

        playASL.setVideoURI((!file.exists()) ? GetRawResource(name) : GetPathResource(path));
        playASL.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.setVolume(0, 0);
                playASL.start();
            }
        });
        popupInputDialog.show();
    }

    /**
     * Static, so any activity can call it, with or without extending this class.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * finish only schedules the activity's end, so the same intent can still be started from it
     * right afterwards.
     */
    public void refresh(Activity activity) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }

    public void importFile(File src, File dst, String name, String extension) throws IOException {
        // Creates only one folder level; if the parent is missing, mkdir fails and the method
        // returns without copying or throwing.
        if (!dst.exists()) {
            if (!dst.mkdir()) {
                return;
            }
        }


        // The folder created above is dst as given, but the copy lands in the rewritten path:
        // every "/vid" becomes "/.vid" and "/config" becomes "/.config", while the "/img"
        // replacement changes nothing. Example: ".../files/vid" with name "a" and extension "mp4"
        // gives ".../files/.vid/a.mp4".
        final File expFile = new File(dst.getPath()
                .replace("/vid", "/.vid")
                .replace("/img", "/img")
                .replace("/config", "/.config") + File.separator + name + "." + extension);

        FileChannel inChannel = null, outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(expFile).getChannel();
        } catch (FileNotFoundException e) {
            if (inChannel != null) inChannel.close();
            throw e;
        }

        try {
            if (inChannel != null) {
                // Copies the source from byte 0 for its full size into the destination, and the
                // finally block closes both channels either way.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Same copy as the four-argument overload, except that name is used as given with no extension
     * appended.
     */
    public void importFile(File src, File dst, String name) throws IOException {
        if (!dst.exists()) {
            if (!dst.mkdir()) {
                return;
            }
        }

        final File expFile = new File(dst.getPath()
                .replace("/vid", "/.vid")
                .replace("/img", "/img")
                .replace("/config", "/.config") + File.separator + name);
        Log.i(TAG, "importFile: " + expFile.getAbsolutePath());

        FileChannel inChannel = null, outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(expFile).getChannel();
        } catch (FileNotFoundException e) {
            if (inChannel != null) inChannel.close();
            throw e;
        }

        try {
            if (inChannel != null) {
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }

        // The source is deleted only after a copy that did not throw; the delete result is logged,
        // not checked.
        Log.i(TAG, "importSourceFile: " + src.delete());
    }

    public Bitmap getThumbnail(String imagePath) {
        // BitmapFactory.decodeFile decodes the whole image, and ThumbnailUtils then center-crops
        // and scales it to THUMBSIZE by THUMBSIZE.
        return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imagePath), THUMBSIZE, THUMBSIZE);
    }

    /**
     * Builds, in its constructor, two parallel lists of clip URIs and on-screen labels from an
     * utterance. Then it plays them in order, starting at mIntegerCount, where newSize is the
     * number of queued clips. For each word it uses, in this order: a custom file under basePath,
     * a raw resource named by the word, and otherwise one raw clip per character. The custom-file
     * lookup only runs when the folder from getVidPathName exists and holds at least one file.
     */
    public class WordConverter {
        private int mIntegerCount,
                newSize = 0;

        private String basePath, words[];
        private List<String> listOfWords = new ArrayList<>();
        private List<Uri> listOfUri = new ArrayList<>();
        private VideoView videoView;
        private TextView textView;

        WordConverter(VideoView videoView, String utterance, String basePath, TextView textView, int startFrom, Context context) {
            this.videoView = videoView;
            this.basePath = basePath;
            this.textView = textView;

            mIntegerCount = startFrom;

            // Splits on single spaces, so "good  day" yields "good", "", "day"; an empty word
            // matching no resource adds no clips, because its letter loop runs zero times.
            words = utterance.toLowerCase().split(" ");


            for (String word : words) {
                // getVidPathName is re-evaluated for every word and also resets the shared video
                // path field each time.
                if ((new File(getVidPathName(context))).exists()) {
                    // if there is no custom video code get `else` code
                    if (!ListOfFiles(getVidPathName(context)).isEmpty()) {
                        if (checkPathIfExist(this.basePath + word + ".mp4")) {
                            listOfUri.add(Uri.parse(this.basePath + word + ".mp4"));
                            listOfWords.add(word);
                            newSize++;
                        } else if (context.getResources().getIdentifier(word, "raw", context.getPackageName()) != 0) {
                            listOfUri.add(GetRawResource(word));
                            listOfWords.add(word);
                            newSize++;
                        } else {
                            // Letter fallback: "xyz" with no clip of its own queues "x", "y" and
                            // "z" and raises newSize by 3. A letter without a raw resource still
                            // gets a URI ending in "/0".
                            for (int j = 0; j < word.length(); j++) {
                                listOfUri.add(GetRawResource(String.valueOf(word.charAt(j))));
                                listOfWords.add(String.valueOf(word.charAt(j)));
                                newSize++;
                            }
                        }

                    }
                    // use the default
                    else {
                        @SuppressLint("DiscouragedApi")
                        int checkExistence = context.getResources().getIdentifier(word, "raw", context.getPackageName());
                        if (checkExistence != 0) {
                            listOfUri.add(GetRawResource(word));
                            listOfWords.add(word);
                            newSize++;
                        } else {
                            for (int j = 0; j < word.length(); j++) {
                                listOfUri.add(GetRawResource(String.valueOf(word.charAt(j))));
                                listOfWords.add(String.valueOf(word.charAt(j)));
                                newSize++;
                            }
                        }
                    }
                }
                // use the default
                else {
                    @SuppressLint("DiscouragedApi")
                    int checkExistence = context.getResources().getIdentifier(word, "raw", context.getPackageName());
                    if (checkExistence != 0) {
                        listOfUri.add(GetRawResource(word));
                        listOfWords.add(word);
                        newSize++;
                    } else {
                        for (int j = 0; j < word.length(); j++) {
                            listOfUri.add(GetRawResource(String.valueOf(word.charAt(j))));
                            listOfWords.add(String.valueOf(word.charAt(j)));
                            newSize++;
                        }
                    }
                }

            }

        }

        /**
         * Changes only the index; it takes effect on the next startVideo or resumeVideo call.
         */
        void setStartFrom(int startFrom) {
            this.mIntegerCount = startFrom;
        }

        public int getCount() {
            // After the last clip finishes, the count equals getMaxCount.
            return this.mIntegerCount;
        }

        int getMaxCount() {
            return this.newSize;
        }

        /**
         * Because the index is kept, this replays the current clip from its beginning.
         */
        void resumeVideo() {
            startVideo();
        }

        /**
         * The completion listener advances the index and plays the next clip, so the chain runs by
         * itself until the index reaches newSize.
         */
        void startVideo() {
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mIntegerCount++;
                    startOtherVid();
                }
            });

            startOtherVid();

        }

        private void startOtherVid() {
            // Stops the old clip before the source changes.
            videoView.stopPlayback();
            // An index at or past newSize leaves the view stopped and the label unchanged.
            if (mIntegerCount < newSize) {
                videoView.setVideoURI(listOfUri.get(mIntegerCount));
                textView.setText(listOfWords.get(mIntegerCount));
                try {
                    videoView.start();
                } catch (Exception e) {
                    // Exceptions from start are caught and only logged, so a failed start does not
                    // crash the playback chain.
                    Log.i(TAG, "startOtherVid: user doubled click the listen button.");
                }
            } else videoView.stopPlayback();
        }

        /**
         * Checks a plain filesystem path, which is how custom clips under basePath are detected.
         */
        boolean checkPathIfExist(String pathname) {
            File file = new File(pathname);
            return file.exists();
        }
    }

    /**
     * Touch listener for a Button that shows a pressed drawable, then on release launches the
     * target activity with the button's text under DIFFICULTY_CODE. Attaching it to any view that
     * is not a Button throws ClassCastException at the cast.
     */
    protected class HoverButtonToNextActivityIntent implements View.OnTouchListener {
        private Class mClassTargetActivity;
        private Intent mIntentSelectedActivity;
        private int mIntegerOnTouchDrawableId, mIntegerUnTouchDrawableId;
        private Context mContext;

        HoverButtonToNextActivityIntent(int onTouchDrawableId, int unTouchDrawableId, Context context, Class targetActivity) {
            mIntegerOnTouchDrawableId = onTouchDrawableId;
            mIntegerUnTouchDrawableId = unTouchDrawableId;
            mClassTargetActivity = targetActivity;
            mContext = context;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Button button = (Button) v;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                animateOnClick(mIntegerOnTouchDrawableId, mIntegerUnTouchDrawableId, v, event);
                // Consuming the press is what lets this view receive the matching release event.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                animateOnClick(mIntegerOnTouchDrawableId, mIntegerUnTouchDrawableId, v, event);

                mIntentSelectedActivity = new Intent(mContext, mClassTargetActivity);
                // getText returns a CharSequence, so the extra is stored with the CharSequence
                // overload and the receiver has to read it that way.
                mIntentSelectedActivity.putExtra(DIFFICULTY_CODE, button.getText());
                // The launch goes through the enclosing activity's startActivity; mContext is only
                // used to build the intent.
                startActivity(mIntentSelectedActivity);

                return true;
            }

            // Move, cancel and other actions restore the normal drawable and return false, leaving
            // those events unconsumed.
            v.setBackgroundResource(mIntegerUnTouchDrawableId);
            return false;
        }
    }
}

/*
 * The home screen checks the app's activation key file at launch and on resume, asks the user to
 * register a key, and links to the dictionary, learning and speech screens. A key can be typed or
 * scanned as a barcode, and both paths run the same check: validate, decode, read the expiry, then
 * write the key record as JSON. Several dialogs and their builders are fields shared by the launch
 * checks, the scan result and the drawer menu, so whichever code ran last decides what their
 * buttons do. The inner NavigationBar opens the side drawer and copies the resource folder between
 * shared storage and app storage on a background task.
 */
package com.calmelia.cnsc.aslguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmelia.cnsc.aslguide.barcode.BarcodeCaptureActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Objects;

public class HomeActivity extends AppCompatActivityHelper implements RequestCode {
    /*Barcode Properties*/
    private static final String TAG = "BarcodeMain";
    /**
     * Request code for the barcode scanner, so onActivityResult can tell a scan apart from the
     * READ_REQUEST_CODE file-pick result.
     */
    private static final int RC_BARCODE_CAPTURE = 9001;

    /**
     * Expiry date of the last accepted key, formatted by unixToDate, for the success message.
     */
    private String mStringExpiration;
    private Dialog mDialogMyDialog;
    /**
     * Key record last decoded from input or read back from the key file; it is rewritten to disk
     * after each change.
     */
    private Activator mActivatorMyActivator;
    /**
     * Cancel button of the registration dialog. Its listener is replaced depending on which path
     * shows the dialog: at launch it also closes the app, from the drawer it only hides the
     * dialog.
     */
    private Button mButtonCancel;
    private EditText mEditTextRegistrationKey;
    /**
     * Builder for the clock check failure; its Ok button finishes the activity.
     */
    private AlertDialog.Builder mAlertDialogBuilderError;
    /**
     * Builder shared by every message in this screen. Its positive button is swapped by the
     * expired-key path, so the key handlers reset it before they use it.
     */
    private AlertDialog.Builder mAlertDialogBuilderDialog;
    /**
     * Kept as a field so onOptionsItemSelected can pass menu items to the drawer toggle.
     */
    private ActionBarDrawerToggle mActionBarDrawerToggleNavBar;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The auto-time setting is read only for logging and does not affect any check below.
        final String auto_time = Settings.System.getString(getContentResolver(),
                Settings.Global.AUTO_TIME);
        Log.i(TAG, "onCreate: " + auto_time);
        mAlertDialogBuilderError = new AlertDialog.Builder(this);
        mAlertDialogBuilderError.setTitle("ASL Guide");
        mAlertDialogBuilderError.setCancelable(false);
        mAlertDialogBuilderError.setMessage(getString(R.string.time_changed));

        mAlertDialogBuilderError.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        mAlertDialogBuilderDialog = new AlertDialog.Builder(this);
        mAlertDialogBuilderDialog.setTitle("ASL Guide");
        mAlertDialogBuilderDialog.setCancelable(false);

        mDialogMyDialog = new Dialog(this);
        mDialogMyDialog.setTitle("ASL Guide");
        mDialogMyDialog.setCancelable(false);
        mDialogMyDialog.setContentView(R.layout.dialog_register_key);
        // Stretches the registration dialog to full width; requireNonNull throws if the dialog has
        // no window.
        Objects.requireNonNull(mDialogMyDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mAlertDialogBuilderDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        mEditTextRegistrationKey = mDialogMyDialog.findViewById(R.id.mEditTextRegistrationKey);
        Button mButtonRegister = mDialogMyDialog.findViewById(R.id.mButtonReadQRCode);
        Button mButtonEnterKey = mDialogMyDialog.findViewById(R.id.mButtonEnterKey);
        mButtonCancel = mDialogMyDialog.findViewById(R.id.mButtonCancel);

        // Permission is requested before the key file is read and written below.
        requestPermission(getApplicationContext());

        mButtonEnterKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared builder's Ok to a plain dismiss, because the expired-key path
                // may have set it to reopen the registration dialog.
                mAlertDialogBuilderDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                try {
                    String InputKey = mEditTextRegistrationKey.getText().toString().trim();

                    // A key passes only if isValidKey accepts it, it decodes, its getKey() value
                    // parses as a long, and that expiry in milliseconds is not already past the
                    // current clock. Any exception, such as a NumberFormatException from the
                    // parse, is caught below and shows "Invalid Key!".
                    if (isValidKey(InputKey)) {
                        mActivatorMyActivator = decodeKey(InputKey);
                        long ExpirationDate = Long.parseLong(mActivatorMyActivator.getKey());

                        if (isExpired(System.currentTimeMillis(), ExpirationDate)) {
                            mAlertDialogBuilderDialog.setMessage("Invalid Key!");

                            mAlertDialogBuilderDialog.show();
                        } else {
                            try {
                                mStringExpiration = unixToDate(ExpirationDate);
                                Gson myGson = new Gson();
                                // The key record is stored as pretty-printed JSON; the launch
                                // checks later read the same file back with Gson.
                                Gson myPrettyGson = myGson.newBuilder().setPrettyPrinting().create();
                                String myJson;

                                myJson = myPrettyGson.toJson(mActivatorMyActivator);

                                writeFile(myJson, mFileKeyFileName.getAbsolutePath());

                                // The registration dialog closes only after the key file is
                                // written, so a failed write leaves it open.
                                mDialogMyDialog.cancel();

                                String msg = "Activated Successfully.\n" + "Key expiration date: " + mStringExpiration;

                                mAlertDialogBuilderDialog.setMessage(msg);

                                mAlertDialogBuilderDialog.show();
                            } catch (Exception e) {
                                mAlertDialogBuilderDialog.setMessage("Invalid Key!");

                                mAlertDialogBuilderDialog.show();
                            }
                        }
                    } else {
                        mAlertDialogBuilderDialog.setMessage("Invalid Key!");

                        mAlertDialogBuilderDialog.show();
                    }

                } catch (Exception e) {
                    mAlertDialogBuilderDialog.setMessage("Invalid Key!");

                    mAlertDialogBuilderDialog.show();
                }

                // The input field is cleared after every attempt, whether it was accepted or not.
                mEditTextRegistrationKey.setText("");
            }
        });

        mButtonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialogBuilderDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                Intent intent = new Intent(HomeActivity.this, BarcodeCaptureActivity.class);
                // Extras ask the scanner to autofocus with the flash off; the scanned value comes
                // back in onActivityResult under RC_BARCODE_CAPTURE.
                intent.putExtra("AutoFocus", true);
                intent.putExtra("UseFlash", false);

                startActivityForResult(intent, RC_BARCODE_CAPTURE);
            }
        });

        try {
            // Shows the finishing error dialog when the value from getDateRegistered() is later
            // than the current clock or the key file is empty. Otherwise it reloads the key
            // record, stamps it with the current time, and writes it back. If the value does not
            // parse or reading fails, the registration dialog opens instead, with Cancel set to
            // close the app.
            if (Long.parseLong(getDateRegistered()) > System.currentTimeMillis() || mFileKeyFileName.length() == 0) {
                mAlertDialogBuilderError.show();
            } else {
                Gson gson = new Gson();
                String readFile = readFile(mFileKeyFileName.getAbsolutePath());

                mActivatorMyActivator = gson.fromJson(readFile, Activator.class);
                // The stored creation time is refreshed on each pass, so the comparison above is
                // made against the last time this check ran.
                mActivatorMyActivator.setDateCreated(String.valueOf(System.currentTimeMillis()));

                writeFile(gson.toJson(mActivatorMyActivator), mFileKeyFileName.getAbsolutePath());
            }
        } catch (Exception e) {
            mButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogMyDialog.cancel();
                    HomeActivity.this.finish();
                    HomeActivity.this.finishAndRemoveTask();
                }
            });
            mDialogMyDialog.show();
        }
        // Second check: with no registration, a license value of "0" opens the registration
        // dialog, and an unparseable value lands in the catch. A parseable value is read as an
        // expiry in milliseconds. If it has passed, the file is reset and the user is sent to
        // renew; if it is still in the future, no dialog is shown.
        if (!isRegistered()) {
            try {
                Log.i(TAG, "isRegistered() " + isRegistered());
                if (!getLicenseKey().equals("0")) {
                    long CurrentTime = System.currentTimeMillis();
                    long ExpirationDate = Long.parseLong(getLicenseKey());
                    Log.i(TAG, "isExpired(CurrentTime, mStringExpiration): " + isExpired(CurrentTime, ExpirationDate));
                    if (isExpired(CurrentTime, ExpirationDate)) {
                        //Reset activation key status to initial
                        writeFile(mStringInitialKey, mFileKeyFileName.getAbsolutePath());

                        mAlertDialogBuilderDialog.setMessage("Your key has expired!\nRenew your Activation Key.");

                        // Ok on the expiry message opens the registration dialog, with Cancel set
                        // to close the app, so an expired user must enter a new key or leave.
                        mAlertDialogBuilderDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mButtonCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialogMyDialog.cancel();
                                        mEditTextRegistrationKey.setText("");
                                        HomeActivity.this.finish();
                                        HomeActivity.this.finishAndRemoveTask();
                                    }
                                });
                                mDialogMyDialog.show();
                            }
                        });

                        mAlertDialogBuilderDialog.show();
                    }
                } else {
                    mButtonCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogMyDialog.cancel();
                            mEditTextRegistrationKey.setText("");
                            HomeActivity.this.finish();
                            HomeActivity.this.finishAndRemoveTask();
                        }
                    });
                    mDialogMyDialog.show();
                }
            } catch (Exception e) {
                // Permission is requested again, because reading the license value may have failed
                // for lack of storage access.
                requestPermission(getApplicationContext());

                mButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogMyDialog.cancel();
                        mEditTextRegistrationKey.setText("");
                        HomeActivity.this.finish();
                        HomeActivity.this.finishAndRemoveTask();
                    }
                });
                mDialogMyDialog.show();
            }
        }

        // Copy Database to Internal Data Storage
        DictionaryDBHelper dictionaryDBHelper = new DictionaryDBHelper(getApplicationContext());

        // Dialog show calls do not block, so this setup runs even while a license dialog is open.
        dictionaryDBHelper.createDatabase();

        // Reference of Resources from Activity XML
        Button mButtonASLDictionary = findViewById(R.id.mButtonASLDictionary);
        Button mButtonLearnASL = findViewById(R.id.mButtonLearnASL);
        Button mButtonSpeechToASL = findViewById(R.id.mButtonSpeechToASL);
        ImageView mImageViewNavButton = findViewById(R.id.mImageViewNavButton);

        // One toggle is shared by the NavigationBar, which attaches it to the drawer, and by
        // onOptionsItemSelected.
        mActionBarDrawerToggleNavBar = new ActionBarDrawerToggle(this, findViewById(R.id.mDrawerLayoutNavBar), R.string.Open, R.string.Close);
        // The nav image opens the drawer through NavigationBar.onTouch instead of a click
        // listener.
        mImageViewNavButton.setOnTouchListener(new NavigationBar(findViewById(R.id.mDrawerLayoutNavBar), findViewById(R.id.mNavigationBar), mActionBarDrawerToggleNavBar, this));

        // Set Behavior to each Button
        mButtonASLDictionary.setOnTouchListener(new HoverButtonToNextActivityIntent
                (R.drawable.btn_round_borderless_onclick, R.drawable.btn_round_borderless, this, ASLDictionaryActivity.class));
        // Each button gets its own touch listener built from the pressed drawable, the normal
        // drawable and the activity to open.
        mButtonLearnASL.setOnTouchListener(new HoverButtonToNextActivityIntent
                (R.drawable.btn_round_borderless_onclick, R.drawable.btn_round_borderless, this, LearnASLActivity.class));
        mButtonSpeechToASL.setOnTouchListener(new HoverButtonToNextActivityIntent
                (R.drawable.btn_round_borderless_onclick, R.drawable.btn_round_borderless, this, SpeechToASLActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen and removes its task from recents, instead of returning to an
        // earlier activity.
        finish();
        finishAndRemoveTask();
    }

    @Override
    protected void onResume() {
        super.onResume();

        final String auto_time = Settings.System.getString(getContentResolver(),
                Settings.Global.AUTO_TIME);
        Log.i(TAG, "onCreate: " + auto_time);

        try {
            // Same clock and empty-file check as at launch, run each time the screen returns to
            // the foreground. Failures here are only logged, with no registration dialog.
            if (Long.parseLong(getDateRegistered()) > System.currentTimeMillis() || mFileKeyFileName.length() == 0) {
                mAlertDialogBuilderError.show();
            } else {
                Gson gson = new Gson();
                String readFile = readFile(mFileKeyFileName.getAbsolutePath());

                mActivatorMyActivator = gson.fromJson(readFile, Activator.class);
                mActivatorMyActivator.setDateCreated(String.valueOf(System.currentTimeMillis()));

                writeFile(gson.toJson(mActivatorMyActivator), mFileKeyFileName.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.i(TAG, "onResume: " + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // READ_REQUEST_CODE only reports the chosen file's path in a toast. A null URI makes the
        // URI constructor throw, and that message is what gets shown.
        if (requestCode == READ_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String uriString = null;
                if (uri != null) {
                    uriString = uri.toString();
                }

                try {
                    File myFile = new File(new URI(uriString));

                    Toast.makeText(getApplicationContext(), myFile.getPath(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == RC_BARCODE_CAPTURE) {
            // A scanned value is run through the same validation, decode, expiry and write steps
            // as a typed key.
            if (resultCode == CommonStatusCodes.SUCCESS && data != null) {
                Barcode barcode = data.getParcelableExtra("Barcode");
                try {
                    String InputKey = barcode.displayValue;

                    if (isValidKey(InputKey)) {
                        mActivatorMyActivator = decodeKey(InputKey);
                        long ExpirationDate = Long.parseLong(mActivatorMyActivator.getKey());

                        if (isExpired(System.currentTimeMillis(), ExpirationDate)) {
                            mAlertDialogBuilderDialog.setMessage("Invalid Key!");

                            mAlertDialogBuilderDialog.show();
                        } else {
                            try {
                                mStringExpiration = unixToDate(ExpirationDate);
                                Gson myGson = new Gson();
                                Gson myPrettyGson = myGson.newBuilder().setPrettyPrinting().create();
                                String myJson;

                                myJson = myPrettyGson.toJson(mActivatorMyActivator);

                                writeFile(myJson, mFileKeyFileName.getAbsolutePath());

                                mDialogMyDialog.cancel();

                                String msg = "Activated Successfully.\n" + "Key expiration date: " + mStringExpiration;

                                mAlertDialogBuilderDialog.setMessage(msg);

                                mAlertDialogBuilderDialog.show();
                            } catch (Exception e) {
                                mAlertDialogBuilderDialog.setMessage("Invalid Key!");

                                mAlertDialogBuilderDialog.show();
                            }
                        }
                    } else {
                        mAlertDialogBuilderDialog.setMessage("Invalid Key!");

                        mAlertDialogBuilderDialog.show();
                    }

                } catch (Exception e) {
                    mAlertDialogBuilderDialog.setMessage("Invalid Key!");

                    mAlertDialogBuilderDialog.show();
                }

                Log.d(TAG, "Barcode read: " + barcode.displayValue);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first; only items it does not consume go to the default
        // handling.
        return mActionBarDrawerToggleNavBar.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Touch listener for the nav button that also owns the drawer menu. Its fields command,
     * copyFailed, src and dst are set by the menu buttons and read by the ImportExport task.
     */
    public class NavigationBar implements View.OnTouchListener {
        private DrawerLayout drawerLayout;
        private ActionBarDrawerToggle actionBarDrawerToggle;
        private NavigationView navigationView;
        private ProgressDialog progressDialog;
        private String command = null;
        private boolean copyFailed = false;
        private File src = null;
        private File dst = null;
        private AlertDialog.Builder alertDialogBuilder;

        NavigationBar(DrawerLayout drawerLayout, NavigationView navigationView, ActionBarDrawerToggle actionBarDrawerToggle, final Activity activity) {
            this.drawerLayout = drawerLayout;
            this.actionBarDrawerToggle = actionBarDrawerToggle;
            this.drawerLayout.addDrawerListener(actionBarDrawerToggle);

            // syncState matches the toggle's indicator to the drawer's current open or closed
            // state.
            this.actionBarDrawerToggle.syncState();

            progressDialog = new ProgressDialog(HomeActivity.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCanceledOnTouchOutside(false);
            // The progress dialog cannot be dismissed, so it stays up until onPostExecute cancels
            // it.
            progressDialog.setCancelable(false);

            this.navigationView = navigationView;
            this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.mButtonImportExportResources:
                            // A new builder is made on each selection, so the Export button from
                            // an earlier opening does not carry over when isExportEnable() is
                            // false.
                            alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle("Manage Resources");
                            alertDialogBuilder.setMessage("Select command :");
                            alertDialogBuilder.setNegativeButton("Import", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.setTitle("Importing resources");
                                    command = "imported";
                                    dst = HomeActivity.this.getExternalFilesDir(null);
                                    // Import copies from the "ASL Resource" folder at the root of
                                    // external storage into the app's external files directory;
                                    // export reverses the two.
                                    src = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ASL Resource");
                                    if (!src.exists()) {
                                        AlertDialog.Builder ab = new AlertDialog.Builder(activity);
                                        ab.setTitle("Not found");
                                        ab.setMessage("\"" + src.getAbsolutePath() + "\"" + " not found");
                                        ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        ab.show();
                                    } else {
                                        // The copy task starts only when the source folder exists;
                                        // otherwise a "not found" dialog names the missing path.
                                        new ImportExport().execute(src, dst);
                                    }
                                }
                            });
                            // Export is offered only when isExportEnable() returns true; Import is
                            // always offered.
                            if (isExportEnable()) {
                                alertDialogBuilder.setPositiveButton("Export", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressDialog.setTitle("Exporting resources");
                                        command = "exported";
                                        src = HomeActivity.this.getExternalFilesDir(null);
                                        dst = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ASL Resource");
                                        // Export starts when "ASL Resource" already exists or
                                        // mkdir creates it. If it cannot be created, nothing is
                                        // copied and no message is shown.
                                        if (dst.isDirectory() || dst.mkdir()) {
                                            new ImportExport().execute(src, dst);
                                        }
                                    }
                                });
                            }
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            break;
                        case R.id.mButtonRenewKey:
                            // From the drawer, Cancel only hides the registration dialog and
                            // clears the field, so the app stays open. This listener stays in
                            // place until a launch path replaces it.
                            mButtonCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialogMyDialog.cancel();
                                    mEditTextRegistrationKey.setText("");
                                }
                            });
                            mDialogMyDialog.show();
                            break;
                        case R.id.mButtonAbout:
                            Dialog dialogAbout = new Dialog(activity);
                            dialogAbout.setContentView(R.layout.dialog_about);
                            Objects.requireNonNull(dialogAbout.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            TextView mTextViewAbout = dialogAbout.findViewById(R.id.mTextViewExpirationDate);
                            ImageView mImageViewNae = dialogAbout.findViewById(R.id.mButtonNielanie);
                            ImageView mImageViewPat = dialogAbout.findViewById(R.id.mButtonJohnPatrick);
                            TextView mTextViewDictionary = dialogAbout.findViewById(R.id.mTextViewDictionary);
                            TextView mTextViewASL = dialogAbout.findViewById(R.id.mTextViewASL);

                            // The labels are wrapped as HTML links for display, but taps are
                            // handled by the click listeners below, which open full https
                            // addresses.
                            mTextViewDictionary.setText(Html.fromHtml("(" + "<a href=\"www.oxforddictionaries.com\">" + getString(R.string.www_oxforddictionaries_com) + "</a>" + ")"));
                            mTextViewASL.setText(Html.fromHtml("(" + "<a href=\"www.handspeak.com\">" + getString(R.string.www_handspeak_com) + "</a>" + ")"));

                            mTextViewDictionary.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.oxforddictionaries.com"));
                                    startActivity(intent);
                                }
                            });

                            mTextViewASL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.handspeak.com"));
                                    startActivity(intent);
                                }
                            });

                            mImageViewNae.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer-one.example"));
                                    startActivity(intent);
                                }
                            });

                            mImageViewPat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer-two.example"));
                                    startActivity(intent);
                                }
                            });

                            // The About dialog shows the license value formatted as a date, so the
                            // value must parse as a long.
                            mTextViewAbout.setText(unixToDate(Long.parseLong(getLicenseKey())));
                            dialogAbout.setTitle("ASL Guide v1.0");
                            dialogAbout.show();
                            break;
                    }

                    return true;
                }
            });

        }

        /**
         * Copies a directory tree recursively: each subfolder is walked first, then its
         * destination folder is made, and each file goes to importFile with its target folder and
         * name. For example, src/a/b.png becomes importFile(src/a/b.png, dst/a, "b.png"). A null
         * listing, from a missing or unreadable folder, copies nothing.
         */
        void ImportExportResources(File src, File dst) {
            File[] MyResources = src.listFiles();

            if (MyResources == null)
                return;

            for (File _MyResources : MyResources) {
                File Destination = new File(dst + "/" + _MyResources.getName());
                Log.i(TAG, "ImportExportResources: " + _MyResources.getAbsolutePath());

                if (_MyResources.isDirectory()) {
                    ImportExportResources(new File(_MyResources.getAbsolutePath()), Destination);
                    // mkdir returns false when the folder already exists or cannot be made; that
                    // only skips the log line.
                    if (Destination.mkdir()) {
                        Log.i(TAG, "ImportExportResources: Done");
                    }
                } else {
                    File mFileDestinationFolder = new File(Destination.getParent());
                    String mStringFileName = Destination.getName();
                    try {
                        // A failure on one file is logged and skipped, so the rest of the tree
                        // still copies. The caller then reports that not all files were copied.
                        importFile(_MyResources, mFileDestinationFolder, mStringFileName);
                    } catch (IOException ex) {
                        Log.e(TAG, "ImportExportResources: " + "Error importing file " + mStringFileName, ex);
                        copyFailed = true;
                    }
                }
            }
        }

        /**
         * Opens the drawer from its start edge, the left side in left-to-right layouts.
         */
        private void show() {
            drawerLayout.openDrawer(GravityCompat.START);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN keeps later events of the same gesture coming here, so
            // the up or cancel event restores the normal background. All other events return
            // false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackgroundResource(R.drawable.btn_round_borderless_onclick);
                show();
            } else {
                v.setBackgroundResource(R.drawable.btn_round_borderless);
                return false;
            }
            return true;
        }

        /**
         * The lint suppression covers this non-static AsyncTask, which holds references to the
         * NavigationBar and the activity while it runs.
         */
        @SuppressLint("StaticFieldLeak")
        class ImportExport extends AsyncTask<File, Integer, File> {
            @Override
            protected void onPreExecute() {
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(File file) {
                progressDialog.cancel();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
                alertDialogBuilder.setTitle("Resources");
                // The message uses the command set by the button, for example "Successfully
                // imported." or, when any file failed, "Not all files were imported."
                alertDialogBuilder.setMessage(copyFailed ? "Not all files were " + command + "." : "Successfully " + command + ".");
                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }

            @Override
            protected File doInBackground(File... Files) {
                // The failure flag is cleared at the start of each run, so a failure from an
                // earlier copy is not reported again.
                copyFailed = false;
                ImportExportResources(Files[0], Files[1]);
                // Files[0] is the source and Files[1] the destination, in the order execute(src,
                // dst) passes them. The returned file is not used by onPostExecute.
                return Files[0];
            }
        }
    }
}

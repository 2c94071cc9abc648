/*
 * Shows the lessons of one difficulty level, chosen by the "Difficulty" Intent extra, as a list of
 * titled rows with icons, and lets the user add, rename, delete or re-image entries. onCreate
 * finds the views and hands off to selectDifficulty, which loads the Course, builds one icon URI
 * per entry with getIconUriList and installs DifficultyContentListAdapter. Each row's popup menu
 * edits or deletes through CourseHelper, takes a photo through CameraHelper (the result comes back
 * in onActivityResult under CAM_REQUEST), or picks a jpg through processFile, which copies
 * it on a background thread with ImportingHelper. Fields carry state between these steps:
 * selectedDifficulty for saving and item clicks, cameraHelper and mCurrentPhotoPath from the popup
 * to onActivityResult, and progressDialog from processFile to ImportingHelper.
 */
package com.calmelia.cnsc.aslguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.calmelia.cnsc.aslguide.learnaslv2.Basic;
import com.calmelia.cnsc.aslguide.learnaslv2.Course;
import com.calmelia.cnsc.aslguide.learnaslv2.LearnASL;
import com.calmelia.cnsc.aslguide.learnaslv2.Mastery;
import com.calmelia.cnsc.aslguide.learnaslv2.Proficient;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DifficultyContentActivity extends AppCompatActivityHelper {

    /**
     * mCurrentPhotoPath is written by the capture-photo menu item and read back in
     * onActivityResult; vidPath and imgPath are fixed in onCreate and passed to edit, delete and
     * image import as the media folders.
     */
    private String mCurrentPhotoPath, vidPath, imgPath;
    /**
     * Created in selectDifficulty with CAM_REQUEST, so onActivityResult only uses it after
     * selectDifficulty has run.
     */
    private CameraHelper cameraHelper;
    /**
     * Built in processFile and shown by ImportingHelper.onPreExecute, so an ImportingHelper must
     * only be executed after processFile has assigned this field.
     */
    private ProgressDialog progressDialog;
    private LinearLayout mLinearLayoutUserInput;
    private EditText mEditTextUserInput;
    /**
     * Read later by the save dialog and by onItemCLick, so selectDifficulty must set it before the
     * list or the save button can be used.
     */
    private CourseVariables.Difficulty selectedDifficulty;
    private ImageButton mImageButtonSave;
    private Button mButtonAddDifficultyContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficulty_content);

        toolBarOnBackPress();

        final Intent intent = getIntent();
        // requireNonNull throws if the Intent carries no extras at all, so any caller must pass a
        // "Difficulty" string; its value must be exactly "Basic", "Proficient" or "Mastery" to
        // match the cases in selectDifficulty.
        final String difficulty = Objects.requireNonNull(intent.getExtras()).getString(RequestCode.DIFFICULTY_CODE);

        //CHANGES THE ACTIVITY TITLE DEPENDING ON
        // THE SELECTED DIFFICULTY
        setActivityTitle(difficulty);

        //INITIALIZE PATH
        vidPath = getVidPathName(getApplicationContext());
        // Both folder paths are taken once here and reused by every later edit, delete and import.
        imgPath = getImgPathName(getApplicationContext());

        //INITIALIZE BUTTONS FOR ADDING USER INPUT
        mImageButtonSave = findViewById(R.id.mImageButtonSave);
        ImageButton mImageButtonCancel = findViewById(R.id.mImageButtonCancel);
        mEditTextUserInput = findViewById(R.id.mEditTextUserInput);
        mLinearLayoutUserInput = findViewById(R.id.mLinearLayoutUserInput);
        mButtonAddDifficultyContent = findViewById(R.id.mButtonAddDifficultyContent);

        // The same isExportEnable check decides in getView whether each row shows its menu button.
        if (isExportEnable()) {
            //DISPLAY ADD BUTTON
            mButtonAddDifficultyContent.setVisibility(View.VISIBLE);
        } else {
            //HIDE ADD BUTTON
            mButtonAddDifficultyContent.setVisibility(View.GONE);
        }

        //CANCEL BUTTON OF INPUT LAYOUT
        mImageButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLinearLayoutUserInput.setVisibility(View.GONE);
                mButtonAddDifficultyContent.setVisibility(View.VISIBLE);
                hideKeyboard(DifficultyContentActivity.this);
            }
        });

        // Must run after the views above are found, because selectDifficulty attaches listeners to
        // mButtonAddDifficultyContent and mImageButtonSave.
        selectDifficulty(difficulty, imgPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CAM_REQUEST is the request code given to the CameraHelper
        if (requestCode == RequestCode.CAM_REQUEST) {
            // galleryAddPic gets the path stored when the capture menu item was chosen; resultCode
            // is not checked, so this also runs when the camera returns without a photo.
            cameraHelper.galleryAddPic(mCurrentPhotoPath);
            try {
                // If refresh throws, the captured file is deleted and the outcome of delete is
                // logged.
                refresh(this);
            } catch (Exception e) {
                File file = new File(mCurrentPhotoPath);
                Log.i(RequestCode.TAG, file.getName() + ": " + file.delete());
            }
        }
    }

    /**
     * For each entry of the given level, builds imagePath + lowercase name + ".jpg" and uses that
     * file's URI when it exists, otherwise a drawable URI for the lowercase name; e.g. imagePath
     * ".../img/" and name "Hello" give ".../img/hello.jpg". No separator is inserted, so imagePath
     * must already end with one. The list keeps the entries' order, which getView relies on when
     * it indexes icons by row position.
     */
    private List<Uri> getIconUriList(String imagePath, LearnASL learnASL, CourseVariables.Difficulty difficulty) {
        List<Uri> iconUriList = new ArrayList<>();
        switch (difficulty) {
            case Basic:
                for (Basic group : learnASL.getBasic()) {
                    String path = imagePath + group.getName().toLowerCase() + ".jpg";
                    File file = new File(path);
                    iconUriList.add(!file.exists() ? GetDrawableResource(group.getName().toLowerCase()) : GetPathResource(path));
                }
                break;
            case Proficient:
                for (Proficient group : learnASL.getProficient()) {
                    String path = imagePath + group.getName().toLowerCase() + ".jpg";
                    File file = new File(path);
                    iconUriList.add(!file.exists() ? GetDrawableResource(group.getName().toLowerCase()) : GetPathResource(path));
                }
                break;
            case Mastery:
                for (Mastery group : learnASL.getMastery()) {
                    String path = imagePath + group.getName().toLowerCase() + ".jpg";
                    File file = new File(path);
                    iconUriList.add(!file.exists() ? GetDrawableResource(group.getName().toLowerCase()) : GetPathResource(path));
                }
                break;
        }
        return iconUriList;
    }

    private void selectDifficulty(final String difficulty, String imagePath) {
        // Stays empty when the chosen level has no entries, which matches the adapter's zero row
        // count for that level.
        List<Uri> uriList = new ArrayList<>();
        // Default level, kept when the level string matches no case.
        selectedDifficulty = CourseVariables.Difficulty.Basic;
        ListView mListViewDifficultyContent = findViewById(R.id.mListViewDifficultyContent);
        Course course = new Course();
        // On IOException the toast is shown, back navigation is requested and nothing is loaded.
        try {
            course = getCourseContent(getApplicationContext());
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Basic is empty.", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        final CourseHelper courseHelper = new CourseHelper(course, getApplicationContext());
        // CAM_REQUEST is the value onActivityResult checks for the camera result.
        cameraHelper = new CameraHelper(this, RequestCode.CAM_REQUEST);
        LearnASL learnASL =  course.getLearnASL();

        // A String switch, so the cases are case-sensitive and must match the Intent extra
        // exactly.
        switch (difficulty) {
            case "Basic":
                selectedDifficulty = CourseVariables.Difficulty.Basic;
                if (!learnASL.getBasic().isEmpty()) {
                    uriList = getIconUriList(imagePath, learnASL, CourseVariables.Difficulty.Basic);
                }
                break;
            case "Proficient":
                selectedDifficulty = CourseVariables.Difficulty.Proficient;
                if (!learnASL.getProficient().isEmpty()) {
                    uriList = getIconUriList(imagePath, learnASL, CourseVariables.Difficulty.Proficient);
                }
                break;
            case "Mastery":
                selectedDifficulty = CourseVariables.Difficulty.Mastery;
                if (!learnASL.getMastery().isEmpty()) {
                    uriList = getIconUriList(imagePath, learnASL, CourseVariables.Difficulty.Mastery);
                }
                break;
        }

        // The adapter gets the same level as selectedDifficulty, so its rows and the positions
        // sent by onItemCLick refer to the same list.
        DifficultyContentListAdapter mListViewAdapter =
                new DifficultyContentListAdapter(course, uriList, selectedDifficulty, this, courseHelper);
        mListViewDifficultyContent.setAdapter(mListViewAdapter);

        // A row tap opens InnerContentActivity for that row's position.
        mListViewDifficultyContent.setOnItemClickListener(new onItemCLick());

        // Opens the input panel and hides the add button; the cancel button in onCreate undoes
        // this.
        mButtonAddDifficultyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLinearLayoutUserInput.setVisibility(View.VISIBLE);
                mButtonAddDifficultyContent.setVisibility(View.GONE);
            }
        });

        mImageButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, and blank or whitespace-only input is ignored without any
                // message.
                final String userInput = mEditTextUserInput.getText().toString().trim();
                if (!userInput.isEmpty()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DifficultyContentActivity.this);
                    alertDialogBuilder.setTitle("Save?");
                    // Not cancelable, so the dialog closes only through Yes or No.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Do you want to save \"" + userInput + "\"?");
                    alertDialogBuilder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saves under the level chosen in selectDifficulty, then
                                    // refresh is called so the list is rebuilt with the new entry.
                                    courseHelper.insertData(selectedDifficulty, userInput);
                                    refresh(DifficultyContentActivity.this);
                                }
                            });
                    alertDialogBuilder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Prepares the spinner dialog, then opens a FileExplorer filtered to the given extension; when
     * the user picks a file, ImportingHelper receives its absolute path, the destination folder,
     * the name to import as and the extension, in the order doInBackground reads them. Any
     * exception while creating or showing the explorer is logged here and rethrown to the caller.
     */
    public void processFile(final String extension, final String fileName, final Activity activity, final String path) {
        // Only configured here; onPreExecute shows it once a file has been picked.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Exporting");
        progressDialog.setMessage("Please wait...");

        try {
            FileExplorer fileExplorer = new FileExplorer(activity);
            fileExplorer.setFileListener(new FileExplorer.FileSelectedListener() {
                @Override
                public void fileSelected(File file) {
                    String filename = file.getAbsolutePath();
                    // Only a non-empty absolute path starts the background copy.
                    if (!filename.isEmpty()) {
                        new ImportingHelper().execute(filename, path, fileName, extension);
                    }
                }
            });
            fileExplorer.setExtension(extension);
            fileExplorer.showDialog();
        } catch (Exception ex) {
            Log.i(RequestCode.TAG, "processFile: " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * An inner, non-static class, so it can reach the activity's progressDialog field and
     * importFile; the lint warning about holding the activity is suppressed. onPreExecute and
     * onPostExecute run on the UI thread and doInBackground runs off it.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImportingHelper extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Closes the spinner that onPreExecute opened.
            progressDialog.cancel();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DifficultyContentActivity.this);
            alertDialogBuilder.setTitle("Import");
            alertDialogBuilder.setMessage(aBoolean ? "Successfully imported." : "Import failed.");
            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Pressing Ok calls refresh on a new AppCompatActivityHelper, passing
                            // this activity, so the list is rebuilt with the new image.
                            new AppCompatActivityHelper().refresh(DifficultyContentActivity.this);
                        }
                    });
            alertDialogBuilder.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // strings[0] = Path to the file you want to import from
            // strings[1] = Path to the destination folder
            // strings[2] = File name to import as
            // strings[3] = Extension of the file you selected
            File src = new File(strings[0]);
            File dst = new File(strings[1]);
            try {

                // Returns true only when importFile finishes without an IOException; on failure
                // the stack trace is printed and false is returned.
                importFile(src, dst, strings[2], strings[3]);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Row i shows the i-th name of the chosen level and the i-th URI of iconList, so both lists
     * must have the same length and order.
     */
    public class DifficultyContentListAdapter extends BaseAdapter implements CourseVariables, RequestCode {

        private CourseGeneratorHelper courseGeneratorHelper;
        private LayoutInflater layoutInflater;
        private List<Uri> iconList;
        private Context context;
        private CourseHelper courseHelper;
        private Activity activity;
        private Difficulty difficulty;

        DifficultyContentListAdapter(Course objectList, List<Uri> uriIconList, Difficulty difficulty,
                                     Activity activity, CourseHelper courseHelper) {
            this.iconList = uriIconList;
            // Names and count are taken once here, so later changes to the course show up only
            // after the adapter is rebuilt, which is why every change path ends by calling
            // refresh.
            this.courseGeneratorHelper = new CourseGeneratorHelper(objectList, difficulty);
            // The inflater uses the application context; dialogs elsewhere use the activity
            // itself.
            this.context = activity.getApplicationContext();
            this.layoutInflater = LayoutInflater.from(context);
            this.activity = activity;
            this.courseHelper = courseHelper;
            this.difficulty = difficulty;
        }

        @Override
        public int getCount() {
            return courseGeneratorHelper.getCount();
        }

        @Override
        public Object getItem(int i) {
            return courseGeneratorHelper.getNames().get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id.
            return i;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // The recycled view argument is overwritten, so every call inflates a fresh row; the
            // lint warnings for this are suppressed above.
            view = layoutInflater.inflate(R.layout.layout_difficulty_button, null);
            final TextView textView = view.findViewById(R.id.mTextViewContentTitle);
            ImageView imageView = view.findViewById(R.id.mImageViewIcon);
            ImageView imageViewMenu = view.findViewById(R.id.mButtonMenu);

            if (isExportEnable()) {
                imageViewMenu.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space in the row layout, unlike GONE.
                imageViewMenu.setVisibility(View.INVISIBLE);
            }

            textView.setText(courseGeneratorHelper.getNames().get(position));

            // Takes the whole URI, with its scheme.
            String path = iconList.get(position).toString();
            try {
                // File(URI) accepts only an absolute URI with the "file" scheme; any exception
                // here, whether from parsing, the File constructor or decoding, falls through to
                // setImageURI with the full URI.
                File file = new File(new URI(path));
                Bitmap bitmap = ImageUtils.getInstant().getCompressedBitmap(file.getPath());
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                try {
                    imageView.setImageURI(iconList.get(position));
                } catch (OutOfMemoryError err) {
                    Log.i(RequestCode.TAG, "getView: MemoAllocProb");
                }

            }

            // Hides the icon when nothing was loaded, so the row keeps no empty image space.
            if (imageView.getDrawable() == null) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }

            imageViewMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's TextView is passed so menu actions use the displayed name as the
                    // photo or import file name.
                    showPopup(view, textView, position, activity, courseHelper, difficulty);
                }
            });
            return view;
        }

        private void showPopup(View v, final TextView textView, final int position, final Activity activity,
                               final CourseHelper courseHelper, final Difficulty difficulty) {
            Context context = activity.getApplicationContext();
            PopupMenu popup = new PopupMenu(context, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.option_menu_img_only, popup.getMenu());

            // Local to this popup and separate from the activity's progressDialog field used by
            // ImportingHelper.
            final ProgressDialog progressDialog = new ProgressDialog(DifficultyContentActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.editText:
                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Edit");
                            final EditText input = new EditText(activity.getApplicationContext());
                            input.setTextColor(Color.BLACK);
                            float scale = activity.getResources().getDisplayMetrics().density;
                            // Converts 16dp to pixels, rounding by adding 0.5 before truncation;
                            // at density 2.0 this gives (int) (32 + 0.5) = 32 px on every side.
                            int dpAsPixels = (int) (16*scale + 0.5f);
                            input.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                            builder.setView(input);

                            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Edits by row position, so the position must still point at
                                    // the same entry as when the row was built; the media folders
                                    // are passed along. Blank input is ignored, as when adding.
                                    if (input.getText().toString().trim().isEmpty()) return;
                                    courseHelper.editData(difficulty, position, input.getText().toString().trim(), imgPath, vidPath);
                                    new AppCompatActivityHelper().refresh(activity);
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            builder.show();
                            break;
                        case R.id.capturePhoto:
                            // The returned path is kept so onActivityResult can add it to the
                            // gallery, or delete it if refresh fails.
                            mCurrentPhotoPath = cameraHelper.dispatchTakePictureIntent(activity, textView.getText().toString().trim());
                            break;
                        case R.id.choosePhoto:
                            try{
                                // Imports a jpg named after the row's trimmed, lowercased text into imgPath,
                                // the folder getIconUriList looks in for row icons.
                                processFile("jpg", textView.getText().toString().trim().toLowerCase(), DifficultyContentActivity.this, imgPath);
                            }
                            catch (Exception e)
                            {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DifficultyContentActivity.this);
                                builder1.setTitle("Not supported");
                                builder1.setMessage("File picker not supported.");
                                builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder1.show();
                            }
                            break;
                        case R.id.delete:
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle("Delete?");
                            // Not cancelable, so the dialog closes only through Yes or No.
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setMessage("Do you want to delete \"" +
                                    textView.getText() +
                                    "\"?\nThe content of \"" +
                                    textView.getText() +
                                    "\" will be deleted.");

                            alertDialogBuilder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressDialog.setTitle("Deleting");
                                            progressDialog.setMessage("Deleting please wait...");
                                            progressDialog.show();

                                            // deleteData runs on the UI thread between show and
                                            // cancel of the spinner, with the row position and
                                            // both media folders.
                                            courseHelper.deleteData(difficulty, position, imgPath, vidPath);

                                            progressDialog.cancel();
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DifficultyContentActivity.this);
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setMessage("Successfully deleted.");
                                            alertDialogBuilder.setTitle("Deleted");
                                            alertDialogBuilder.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Pressing Ok calls refresh on a new
                                                            // AppCompatActivityHelper with the activity, so the
                                                            // deleted row disappears.
                                                            new AppCompatActivityHelper().refresh(activity);
                                                        }
                                                    });
                                            alertDialogBuilder.show();
                                        }
                                    });
                            alertDialogBuilder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int arg1) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            break;

                        default:
                            // Unknown menu items are not consumed.
                            return false;
                    }
                    return true;
                }
            });
            popup.show();
        }

        /**
         * Extracts the entry names of one level in list order; count equals that list's size and
         * is what getCount reports.
         */
        private class CourseGeneratorHelper {

            private List<String> names;
            /**
             * Stays 0 if no case matches, so the list then shows no rows.
             */
            private int count = 0;

            CourseGeneratorHelper(Course obj, Difficulty difficulty) {
                switch (difficulty) {
                    case Basic:
                        count = obj.getLearnASL().getBasic().size();
                        names = getBasicNames(obj.getLearnASL().getBasic());
                        break;
                    case Proficient:
                        count = obj.getLearnASL().getProficient().size();
                        names = getProficientNames(obj.getLearnASL().getProficient());
                        break;
                    case Mastery:
                        count = obj.getLearnASL().getMastery().size();
                        names = getMasteryNames(obj.getLearnASL().getMastery());
                        break;
                }
            }

            /**
             * Each of these three copies the names of one level into a new list, keeping the order
             * so positions line up with getIconUriList.
             */
            private List<String> getBasicNames(List<Basic> basics) {
                List<String> result = new ArrayList<>();
                for (Basic name : basics) {
                    result.add(name.getName());
                }
                return result;
            }

            private List<String> getProficientNames(List<Proficient> proficients) {
                List<String> result = new ArrayList<>();
                for (Proficient name : proficients) {
                    result.add(name.getName());
                }
                return result;
            }

            private List<String> getMasteryNames(List<Mastery> masteries) {
                List<String> result = new ArrayList<>();
                for (Mastery name : masteries) {
                    result.add(name.getName());
                }
                return result;
            }

            public List<String> getNames() {
                return names;
            }

            public int getCount() {
                return count;
            }
        }
    }

    /**
     * Passes the tapped row's position and the level name from selectedDifficulty to
     * InnerContentActivity, so the position is an index into that level's list.
     */
    private class onItemCLick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(DifficultyContentActivity.this, InnerContentActivity.class);
            intent.putExtra(RequestCode.INNER_CONTENT_CODE, position);
            intent.putExtra(RequestCode.SELECTED_DIFFICULTY, selectedDifficulty.toString());
            startActivity(intent);
        }
    }
}

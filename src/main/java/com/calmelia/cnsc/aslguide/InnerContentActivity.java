/*
 * Shows one lesson of the ASL course as a list and lets the user change it. onCreate loads the
 * course, picks the lesson from the difficulty name and index in the launching Intent, and hands
 * its content list and matching icons to InnerContentListAdapter. Tapping a row plays its video in
 * a dialog that is built once and reused; each row's menu edits, deletes, or attaches photos and
 * videos by camera or file import. Changes go through the shared CourseHelper, and most actions
 * then reload the screen so the list is rebuilt from stored data. ImportingHelper copies picked
 * files off the main thread while the progress dialog prepared by processFile is shown.
 */
package com.calmelia.cnsc.aslguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.WindowManager;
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
import android.widget.VideoView;

import com.calmelia.cnsc.aslguide.learnaslv2.Content;
import com.calmelia.cnsc.aslguide.learnaslv2.Course;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InnerContentActivity extends AppCompatActivityHelper {

    private Dialog popupInputDialogPlayASL;
    private Button mButtonInnerAddDifficultyContent;
    private ImageButton mImageButtonInnerSave;
    private LinearLayout mLinearLayoutInnerUserInput;
    private EditText mEditTextInnerUserInput;
    private VideoView playASL;
    /**
     * Index of the lesson within its difficulty list, read from the INNER_CONTENT_CODE extra; it
     * is also handed to the adapter as difficultyPosition.
     */
    private int innerContent;
    /**
     * Path returned when a photo capture starts; onActivityResult reads it to register the picture
     * or delete it.
     */
    private String mCurrentPhotoPath;
    private InnerContentListAdapter innerContentListAdapter;
    private CameraHelper cameraHelper;
    /**
     * Created by processFile and shown and cancelled by ImportingHelper, so an import task must
     * only start after processFile has set it.
     */
    private ProgressDialog progressDialog;
    private String vidPath;
    private String imgPath;
    /**
     * Starts as an empty Course and is replaced in onCreate; it stays the empty one if loading
     * throws IOException.
     */
    private Course course = new Course();
    private CourseHelper courseHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_holder);

        toolBarOnBackPress();

        try {
            // If loading fails, the stack trace is printed and the screen closes, as there is no
            // lesson to show.
            course = getCourseContent(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }

        courseHelper = new CourseHelper(course, getApplicationContext());

        vidPath = getVidPathName(getApplicationContext());
        imgPath = getImgPathName(getApplicationContext());

        mLinearLayoutInnerUserInput = findViewById(R.id.mLinearLayoutInnerUserInput);
        mEditTextInnerUserInput = findViewById(R.id.mEditTextInnerUserInput);
        mImageButtonInnerSave = findViewById(R.id.mImageButtonInnerSave);
        ImageButton mImageButtonInnerCancel = findViewById(R.id.mImageButtonInnerCancel);
        mButtonInnerAddDifficultyContent = findViewById(R.id.mButtonInnerAddDifficultyContent);

        // The add button only appears when isExportEnable() is true; the same flag controls each
        // row's menu icon in getView.
        if (isExportEnable())
            mButtonInnerAddDifficultyContent.setVisibility(View.VISIBLE);
        else
            mButtonInnerAddDifficultyContent.setVisibility(View.GONE);

        Intent intent = getIntent();
        // requireNonNull throws NullPointerException when the Intent has no extras; a missing key
        // gives 0, the first lesson.
        innerContent = Objects.requireNonNull(intent.getExtras()).getInt(RequestCode.INNER_CONTENT_CODE);
        String selectedDifficulty = intent.getExtras().getString(RequestCode.SELECTED_DIFFICULTY);

        String innerContentTitle = "";
        List<Content> contentList = new ArrayList<>();
        CourseVariables.Difficulty difficulty = null;
        // Only the exact strings Basic, Proficient and Mastery match; any other value leaves the
        // title empty, the list empty and difficulty null, so the adapter has no rows. A null
        // value throws in requireNonNull.
        switch (Objects.requireNonNull(selectedDifficulty)) {
            case "Basic":
                // get(innerContent) throws IndexOutOfBoundsException when the index is past the
                // end of that difficulty's lesson list.
                innerContentTitle = course.getLearnASL().getBasic().get(innerContent).getName();
                contentList = course.getLearnASL().getBasic().get(innerContent).getContent();
                difficulty = CourseVariables.Difficulty.Basic;
                break;
            case "Proficient":
                innerContentTitle = course.getLearnASL().getProficient().get(innerContent).getName();
                contentList = course.getLearnASL().getProficient().get(innerContent).getContent();
                difficulty = CourseVariables.Difficulty.Proficient;
                break;
            case "Mastery":
                innerContentTitle = course.getLearnASL().getMastery().get(innerContent).getName();
                contentList = course.getLearnASL().getMastery().get(innerContent).getContent();
                difficulty = CourseVariables.Difficulty.Mastery;
                break;
        }

        setActivityTitle(innerContentTitle);

        //Init popupInputDialog
        popupInputDialogPlayASL = new Dialog(this);
        // The dialog and its VideoView are made once here and reused by every row tap and by the
        // View ASL option, so all playback goes through this one dialog.
        popupInputDialogPlayASL.setContentView(R.layout.dialog_video_player);
        playASL = popupInputDialogPlayASL.findViewById(R.id.mVideoViewPlayASL);
        // The dialog window stretches to full width with its height fitted to its content.
        Objects.requireNonNull(popupInputDialogPlayASL.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        //Bind click listeners to buttons
        mImageButtonInnerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the add button's click: hides the input row, shows the add button again
                // and closes the keyboard; any typed text stays in the field.
                mLinearLayoutInnerUserInput.setVisibility(View.GONE);
                mButtonInnerAddDifficultyContent.setVisibility(View.VISIBLE);
                AppCompatActivityHelper.hideKeyboard(InnerContentActivity.this);
            }
        });

        // Called last so the view fields looked up above are set before the adapter and listeners
        // use them; this call also creates cameraHelper.
        selectInnerContent(imgPath, contentList, this, difficulty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; every resultCode is handled the same way.
        if (requestCode == RequestCode.CAM_REQUEST) {
            // galleryAddPic runs outside the try, so an exception from it is not caught here.
            cameraHelper.galleryAddPic(mCurrentPhotoPath);
            try {
                refresh(this);
            } catch (Exception e) {
                // If refresh throws, the captured file at mCurrentPhotoPath is deleted and whether
                // the delete succeeded is logged.
                File file = new File(mCurrentPhotoPath);
                Log.i(RequestCode.TAG, file.getName() + ": " + file.delete());
            }
        }
    }

    /**
     * Builds one icon Uri per content item in the same order, so adapter position i matches
     * contentList.get(i). Because imagePath and the name are joined directly, imagePath must end
     * with a separator. Example: "Thank You" checks for "thank you.jpg" in imagePath; if that file
     * is absent, the drawable named "thankyou" (lowercase, spaces removed) is used.
     */
    private List<Uri> getIconList(String imagePath, List<Content> contentList) {
        List<Uri> iconList = new ArrayList<>();

        for (Content content : contentList) {
            String name = content.getName().toLowerCase();
            String path = imagePath + name + ".jpg";
            File file = new File(path);
            iconList.add(!file.exists() ? GetDrawableResource(name.toLowerCase().replace(" ", "")) : GetPathResource(path));
        }

        return iconList;
    }

    //Fills the list with the selected lesson's content and binds the add/save buttons
    private void selectInnerContent(String imagePath, List<Content> contentList, Activity activity, CourseVariables.Difficulty difficulty) {
        ListView mListViewInnerContent = findViewById(R.id.mListViewInnerContent);
        List<Uri> iconList = getIconList(imagePath, contentList);
        // innerContent goes in as difficultyPosition, so row menu actions address the same lesson
        // this screen shows.
        innerContentListAdapter = new InnerContentListAdapter(contentList, iconList, activity, difficulty, courseHelper, innerContent);
        mListViewInnerContent.setAdapter(innerContentListAdapter);
        // A row tap plays that item's video; the menu icon inside the row has its own listener set
        // in getView.
        mListViewInnerContent.setOnItemClickListener(new onItemCLick());

        mButtonInnerAddDifficultyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input row and add button swap visibility; the cancel listener in onCreate
                // swaps them back.
                mLinearLayoutInnerUserInput.setVisibility(View.VISIBLE);
                mButtonInnerAddDifficultyContent.setVisibility(View.GONE);
            }
        });

        // cameraHelper must exist before a row's capture action or onActivityResult uses it; both
        // are reachable only after this call from onCreate.
        cameraHelper = new CameraHelper(this, RequestCode.CAM_REQUEST);

        mImageButtonInnerSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userInput = mEditTextInnerUserInput.getText().toString().trim();
                // Input that is empty after trimming is ignored without any message.
                if (!userInput.isEmpty()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InnerContentActivity.this);
                    alertDialogBuilder.setTitle("Save?");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Do you want to save \"" + userInput + "\"?");
                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After insertData, the activity finishes and restarts with its own
                            // Intent, so onCreate re-reads the course with the same difficulty and
                            // lesson extras and the new item appears.
                            courseHelper.insertData(difficulty, innerContent, userInput);
                            InnerContentActivity.this.finish();
                            InnerContentActivity.this.startActivity(InnerContentActivity.this.getIntent());
                        }
                    });

                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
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
     * Prepares the progress dialog, then shows a file picker limited to extension. Picking a file
     * starts ImportingHelper with the picked path, the destination directory, the target name and
     * the extension, in the order doInBackground reads them. Example: choosing a photo for "Hello"
     * passes (picked path, imgPath, "hello", "jpg").
     */
    public void processFile(final String extension, final String fileName, Activity activity, final String path) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Importing");
        progressDialog.setMessage("Please wait...");

        FileExplorer fileExplorer = new FileExplorer(activity);
        fileExplorer.setFileListener(new FileExplorer.FileSelectedListener() {
            @Override
            public void fileSelected(File file) {
                String filename = file.getAbsolutePath();
                // An empty path starts no import, so the progress dialog is never shown.
                if (!filename.isEmpty()) {
                    new ImportingHelper().execute(filename, path, fileName, extension);
                }
            }
        });
        fileExplorer.setExtension(extension);
        fileExplorer.showDialog();
    }

    /**
     * Copies one picked file on a background thread; as an inner class it reaches progressDialog
     * and the activity, and onPreExecute shows the dialog processFile created.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImportingHelper extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The progress dialog is closed first, then a message dialog is shown whose OK button
            // reloads the activity so new icons or videos are picked up.
            progressDialog.cancel();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InnerContentActivity.this);
            alertDialogBuilder.setTitle("Import");
            alertDialogBuilder.setMessage(aBoolean ? "Successfully imported." : "Import failed.");
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    new AppCompatActivityHelper().refresh(InnerContentActivity.this);
                }
            });
            alertDialogBuilder.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // strings[0] is the picked file and strings[1] the destination directory; strings[2]
            // and strings[3] are the target name and extension passed on to importFile.
            File src = new File(strings[0]);
            File dst = new File(strings[1]);
            try {
                importFile(src, dst, strings[2], strings[3]);
                // true only when importFile finishes without IOException; other exception types
                // are not caught here.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Binds one row per Content item. contentList and uriIconList are read at the same position,
     * so they must share length and order, as getIconList builds them. difficulty chooses the row
     * layout and the menu, and difficultyPosition is the lesson index passed to CourseHelper edits
     * and deletes.
     */
    public class InnerContentListAdapter extends BaseAdapter implements CourseVariables {
        private LayoutInflater layoutInflater;
        /**
         * These view fields are overwritten on every getView call, so they only refer to the row
         * being built at that moment.
         */
        private TextView mTextViewContentTitle;
        private ImageView mImageViewIcon;
        private List<Content> contentList;
        private List<Uri> uriIconList;
        private Difficulty difficulty;
        private CourseHelper courseHelper;
        private Activity activity;
        private Context context;
        private int difficultyPosition;

        InnerContentListAdapter(List<Content> contentList, List<Uri> uriIconList, Activity activity, Difficulty difficulty, CourseHelper courseHelper, int difficultyPosition) {
            this.contentList = contentList;
            this.uriIconList = uriIconList;
            this.difficulty = difficulty;

            this.activity = activity;
            // The inflater and popup menus use the application context, while dialogs are built on
            // activity.
            this.context = activity.getApplicationContext();

            layoutInflater = LayoutInflater.from(context);
            this.courseHelper = courseHelper;
            this.difficultyPosition = difficultyPosition;
        }

        @Override
        public int getCount() {
            return contentList.size();
        }

        Uri getIcon(int position) {
            return uriIconList.get(position);
        }

        @Override
        public Object getItem(int position) {
            // Returns the item's name, not the Content object.
            return contentList.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated every time, so no recycled state
            // carries over between rows.
            View view;
            final ImageView imageViewMenu;
            switch (difficulty) {
                // Mastery rows have only a title and a menu button, no icon.
                case Mastery:
                    view = layoutInflater.inflate(R.layout.layout_mastery_inner_button, null);
                    mTextViewContentTitle = view.findViewById(R.id.mTextViewContent);
                    imageViewMenu = view.findViewById(R.id.mButtonMasteryMenu);
                    mTextViewContentTitle.setText(contentList.get(position).getName());
                    break;
                default:
                    view = layoutInflater.inflate(R.layout.layout_difficulty_button, null);
                    mTextViewContentTitle = view.findViewById(R.id.mTextViewContentTitle);
                    mImageViewIcon = view.findViewById(R.id.mImageViewIcon);
                    imageViewMenu = view.findViewById(R.id.mButtonMenu);
                    mTextViewContentTitle.setText(contentList.get(position).getName());

                    // The icon path is turned into a java.net.URI and then a File to load a
                    // thumbnail; if any step throws, the Uri goes to setImageURI instead, and a
                    // failure there is only logged.
                    String path = uriIconList.get(position).getPath();
                    try {
                        File file = new File(new URI(path));
                        mImageViewIcon.setImageBitmap(getThumbnail(file.getPath()));
                    } catch (Exception e) {
                        try {
                            mImageViewIcon.setImageURI(uriIconList.get(position));
                        } catch (Exception ex) {
                            Log.i(RequestCode.TAG, "getView: " + ex.getMessage());
                        }
                    }

                    // When neither attempt set a drawable, the icon is hidden with GONE so the
                    // title takes its space.
                    if (mImageViewIcon.getDrawable() == null) {
                        mImageViewIcon.setVisibility(View.GONE);
                    } else {
                        mImageViewIcon.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // INVISIBLE rather than GONE keeps the menu button's space, so the row layout is the
            // same whether or not export is enabled.
            if (isExportEnable())
                imageViewMenu.setVisibility(View.VISIBLE);
            else
                imageViewMenu.setVisibility(View.INVISIBLE);
            imageViewMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and difficultyPosition are captured for each row, naming the item
                    // and its lesson for the popup's actions.
                    showPopup(v, contentList.get(position).getName(), difficulty, difficultyPosition, position);
                }
            });

            return view;
        }

        /**
         * Builds the per-row actions menu: Mastery items get the video-only menu, every other
         * difficulty gets the menu with image and video options. Each option edits or deletes
         * through courseHelper, or attaches media keyed by the item's trimmed name.
         */
        private void showPopup(View v, final String name, final CourseVariables.Difficulty difficulty, final int difficultyPosition, final int position) {
            PopupMenu popup = new PopupMenu(context, v);
            MenuInflater inflater = popup.getMenuInflater();

            int layout = R.menu.option_menu_vid_only;
            if (!difficulty.equals(CourseVariables.Difficulty.Mastery))
                layout = R.menu.option_menu_img_with_vid;
            inflater.inflate(layout, popup.getMenu());

            final ProgressDialog progressDialog = new ProgressDialog(InnerContentActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.editText:
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Edit");
                            final EditText input = new EditText(activity.getApplicationContext());
                            input.setTextColor(Color.BLACK);
                            float scale = activity.getResources().getDisplayMetrics().density;
                            // Converts 16 dp of padding to pixels, rounding to nearest; at density
                            // 2.0 this is (int)(32 + 0.5) = 32 px.
                            int dpAsPixels = (int) (16 * scale + 0.5f);
                            input.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                            builder.setView(input);
                            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The new text is trimmed and passed along with imgPath and
                                    // vidPath; the screen is then refreshed to show the change.
                                    // Blank input is ignored, as when adding.
                                    if (input.getText().toString().trim().isEmpty()) return;
                                    courseHelper.editData(difficulty, difficultyPosition, position, input.getText().toString().trim(), imgPath, vidPath);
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
                            return true;
                        case R.id.capturePhoto:
                            // The returned path is kept in the activity field so onActivityResult
                            // can register or delete the photo when the camera returns.
                            mCurrentPhotoPath = cameraHelper.dispatchTakePictureIntent(activity, name.trim());
                            return true;
                        case R.id.choosePhoto:
                            try {
                                // The name is trimmed and lowercased, the same form getIconList
                                // looks for as a .jpg under imgPath; any exception while setting
                                // up the picker shows a Not supported dialog instead.
                                processFile("jpg", name.trim().toLowerCase(), InnerContentActivity.this, imgPath);
                            } catch (Exception e) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(InnerContentActivity.this);
                                builder1.setTitle("Not supported");
                                builder1.setMessage("File picker not supported.");
                                builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder1.show();
                            }

                            return true;
                        case R.id.chooseVideo:
                            try {
                                // Same flow as choosePhoto, but for mp4 files going to vidPath.
                                processFile("mp4", name.trim().toLowerCase(), InnerContentActivity.this, vidPath);
                            } catch (Exception e) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(InnerContentActivity.this);
                                builder1.setTitle("Not supported");
                                builder1.setMessage("File picker not supported.");
                                builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder1.show();
                            }

                            return true;
                        case R.id.captureVideo:
                            // Looks for an existing video named after the trimmed, lowercased name plus .mp4;
                            // if one exists, the user chooses between recording over it and
                            // playing it in the shared dialog, otherwise recording starts at once.
                            File file = new File(getVidPathName(getApplicationContext()) + name.trim().toLowerCase() + ".mp4");
                            final Intent i = new Intent(InnerContentActivity.this, CameraActivity.class);
                            i.putExtra(RequestCode.REQUEST_RECORD_CODE, name.trim().toLowerCase());
                            if (file.exists()) {
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(InnerContentActivity.this);
                                builder2.setTitle("Warning");
                                builder2.setMessage("\"" + name.trim() + "\" already have ASL Video.");
                                builder2.setPositiveButton("Overwrite", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        InnerContentActivity.this.startActivity(i);
                                    }
                                });
                                builder2.setNegativeButton("View ASL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        showASLValue(popupInputDialogPlayASL, playASL, name.trim(), vidPath);
                                    }
                                });
                                builder2.show();
                            } else {
                                InnerContentActivity.this.startActivity(i);
                            }
                            return true;
                        // Deleting needs confirmation; Yes passes the lesson index, the row
                        // position and both media directories to deleteData, then refreshes.
                        case R.id.delete:
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle("Delete?");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setMessage("Do you want to delete \"" + name.trim() + "\"?");
                            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    courseHelper.deleteData(difficulty, difficultyPosition, position, imgPath, vidPath);
                                    refresh(activity);
                                }
                            });

                            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            return true;
                        default:
                            // Unknown menu ids return false, so the click is not consumed.
                            return false;
                    }
                }
            });
            popup.show();
        }
    }

    /**
     * Row-tap handler that passes the adapter, the shared dialog and VideoView, the tapped
     * position and vidPath to showASLValue to play that item's video.
     */
    private class onItemCLick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showASLValue(innerContentListAdapter, popupInputDialogPlayASL, playASL, position, vidPath);
        }
    }


}

/*
 * Shows a full-screen dialog for browsing folders and picking one file, optionally limited to
 * names with a given ending. The constructor builds the dialog and list, then calls refresh on
 * external storage. refresh rebuilds the entry names for a folder and hands them to
 * FileExplorerListAdapter. A tap maps the name back to a File through getChosenFile, then either
 * opens that folder or passes the file to the listener and closes the dialog. The filter is read
 * only while refresh lists a folder, so setExtension affects only listings built after it is
 * called; the listing built in the constructor is unfiltered.
 */
package com.calmelia.cnsc.aslguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

class FileExplorer {

    private Dialog dialog;
    private ListView list;
    private String extension;

    private FileSelectedListener fileListener;
    private final Activity activity;
    /**
     * The folder last passed to refresh, against which getChosenFile resolves tapped names; it is
     * set even when that folder does not exist.
     */
    private File currentPath;

    /**
     * Used both as the shown entry and as the key getChosenFile matches, as is the literal
     * "internal storage".
     */
    private static final String PARENT_DIR = "../";
    private static final String TAG = "FileExplorer";

    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    FileExplorer(Activity activity) {
        extension = null;
        this.activity = activity;
        dialog = new Dialog(activity);
        list = new ListView(activity);
        list.setBackground(activity.getDrawable(R.drawable.window_background));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // Items are the name strings that refresh put in the adapter's array.
                String fileChosen = (String) list.getItemAtPosition(which);
                File chosenFile = getChosenFile(fileChosen);
                if (chosenFile.isDirectory()) {
                    // refresh sets currentPath before listing, so the folder on screen is saved
                    // here for the fallback.
                    File shownPath = currentPath;
                    try {
                        refresh(chosenFile);
                    } catch (Exception e) {
                        e.getStackTrace();
                        // If listing the chosen directory fails, the view falls back to the parent
                        // of the first removable storage, or stays on the shown folder when none
                        // exists.
                        String[] storageDirectories = getStorageDirectories(activity.getApplicationContext());
                        refresh(storageDirectories.length == 0 ? shownPath
                                : new File(new File(storageDirectories[0]).getParent()));
                    }
                } else {
                    // With no listener set, tapping a file does nothing and the dialog stays open.
                    if (fileListener != null) {
                        fileListener.fileSelected(chosenFile);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.setContentView(list);
        // Throws if the dialog has no window; otherwise the list fills the screen in both
        // directions.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            refresh(Environment.getExternalStorageDirectory());
        } catch (Exception e) {
            // Used when listing external storage throws.
            refresh(new File(Environment.getRootDirectory().getParent()));
        }
    }

    void setExtension(String extension) {
        // Lowercased to match the lowercased names compared in refresh; the test is a plain suffix
        // match, so ".PDF" matches "Notes.pdf".
        this.extension = (extension == null) ? null : extension.toLowerCase();
    }

    void setFileListener(FileSelectedListener fileListener) {
        this.fileListener = fileListener;
    }

    /**
     * Show file dialog
     */
    void showDialog() {
        dialog.show();
    }

    /**
     * Lists the readable, non-empty, non-hidden directories and then the matching files of the given path,
     * each group sorted by name.
     */
    private void refresh(File path) {
        File sdPath = null;
        try {
            // Indexing [0] throws when no removable storage is found; the catch below then leaves
            // sdPath null and the "internal storage" entry is not offered.
            File storageFile = new File(getStorageDirectories(activity.getApplicationContext())[0]);
            sdPath = new File(storageFile.getParent());
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

        this.currentPath = path;
        // For a missing path, the previous list and title stay on screen.
        if (path.exists()) {
            // Exceptions from listing here propagate, and the constructor and click handler catch
            // them to fall back to another folder.
            File[] dirs = path.listFiles(new FileFilter() {
                public boolean accept(File file) {
                    // Entries whose reported length is 0 are skipped, as are unreadable and hidden
                    // ones.
                    return (file.isDirectory() && file.canRead() && file.length() != 0 && !file.isHidden());
                }

            });
            File[] files = path.listFiles(new FileFilter() {
                public boolean accept(File file) {

                    if (!file.isDirectory() && file.length() != 0 && !file.isHidden()) {
                        if (!file.canRead()) {
                            return false;
                        } else if (extension == null) {
                            return true;
                        } else {
                            return file.getName().toLowerCase().endsWith(extension);
                        }
                    } else {
                        return false;
                    }
                }
            });
            int i = 0;
            String[] fileList;
            // Each array is sized exactly to its slots. At sdPath with 3 folders and 2 files it
            // holds 7, with names starting at index 2. A root has no parent, so it gets no "../"
            // entry.
            if (path.getParentFile() == null) {
                fileList = new String[dirs.length + files.length];
            } else if (sdPath != null && path.getAbsolutePath().equals(sdPath.getAbsolutePath())) {
                fileList = new String[dirs.length + files.length + 2];
                fileList[i++] = PARENT_DIR;
                fileList[i++] = "internal storage";
            } else {
                fileList = new String[dirs.length + files.length + 1];
                fileList[i++] = PARENT_DIR;
            }

            // All entries share one parent, so sorting by path orders them by name; folders are
            // listed before files.
            Arrays.sort(dirs);
            Arrays.sort(files);

            for (File dir : dirs) {
                fileList[i++] = dir.getName();
            }

            for (File file : files) {
                fileList[i++] = file.getName();
            }

            dialog.setTitle(currentPath.getPath());
            // A new adapter is built on each refresh, bound to the folder its names belong to.
            list.setAdapter(new FileExplorerListAdapter(activity, fileList, this.currentPath));
        }
    }

    /**
     * Get the paths of the removable or secondary storages in the system.
     *
     * @return String array containing the path of each storage
     */
    private static String[] getStorageDirectories(Context myContext) {

        // All Secondary SD-CARDs
        final String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");

        final List<String> availableDirectoriesPaths = new ArrayList<>();

        File[] files = null;
        try {
            // Yields one app-specific folder per storage volume; a caught failure leaves files
            // null and the result empty.
            files = myContext.getExternalFilesDirs(null);
        } catch (Exception e) {
            Log.i(TAG, "getStorageDirectories: " + e.getMessage());
        }
        if (files != null) {
            for (File file : files) {
                String path;
                try {
                    // Cuts the app-specific part off to get the volume root, e.g.
                    // "/storage/sdcard1/Android/data/x/files" becomes "/storage/sdcard1". A null
                    // array entry throws here and is skipped through the null path.
                    path = file.getPath().split("/Android")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                    path = null;
                }

                // A root is kept if its volume is removable or if its text appears anywhere in the
                // SECONDARY_STORAGE variable.
                if (path != null && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Environment.isExternalStorageRemovable(file))
                        || (rawSecondaryStoragesStr != null && rawSecondaryStoragesStr.contains(path)))) {
                    availableDirectoriesPaths.add(path);
                }
            }
        }

        // Returns an empty array when nothing qualifies.
        return availableDirectoriesPaths.toArray(new String[0]);
    }

    private File getChosenFile(String fileChosen) {
        switch (fileChosen) {
            case PARENT_DIR:
                // Null at a root, but refresh shows no "../" entry there.
                return currentPath.getParentFile();

            case "internal storage":
                // Goes to the primary external storage directory, whatever folder is shown.
                return Environment.getExternalStorageDirectory();

            default:
                return new File(currentPath, fileChosen);
        }
    }
}

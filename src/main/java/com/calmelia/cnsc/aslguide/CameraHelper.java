/*
 * Launches the system camera to save a photo as a titled JPEG in the app's external "img" folder
 * and can then ask the media scanner to index it.
 */
package com.calmelia.cnsc.aslguide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.IOException;

class CameraHelper {

  private static final String TAG = "CameraHelper";

  private Activity activity;
  private int CAM_REQUEST;

  CameraHelper(Activity activity, int request) {
    this.activity = activity;
    CAM_REQUEST = request;

  }

  /**
   * Returns null when external storage is unavailable; createNewFile returns false, logged, when a
   * file with that title already exists, and the same path is still returned.
   */
  private File createImageFile(String title) throws IOException {
    Log.d("fileName = ", title);
    File storageDir = activity.getExternalFilesDir("img");
    File image = null;
    if (storageDir != null) {
      image = new File(storageDir.getAbsolutePath() + "/" + title.toLowerCase() + ".jpg");
    }

    if (image != null) {
      Log.i(TAG, "createImageFile: " + image.createNewFile());
    }

    return image;
  }

  /**
   * Launches only when some activity resolves the capture intent and the file was created, and
   * returns the saved path or null; the file location comes from the activity given to the
   * constructor.
   */
  String dispatchTakePictureIntent(Activity activity, String image) {

    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    File photoFile = null;

    Log.d("imageFileName = ", image);

    if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
      try {
        photoFile = createImageFile(image);
      } catch (IOException ignored) {

      }

      if (photoFile != null) {
        // This authority must match a FileProvider declared for the app, or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(activity.getApplicationContext(), "com.calmelia.cnsc.aslguide",
            photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        activity.startActivityForResult(takePictureIntent, CAM_REQUEST);
      }
    }

    return photoFile != null ? photoFile.getAbsolutePath() : null;
  }


  void galleryAddPic(String currentPhotoPath) {
    Log.d("filepath = ", currentPhotoPath);

    // Broadcasting a scan request for the file's URI lets the gallery index the saved photo.
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

    File f = new File(currentPhotoPath);
    Uri contentUri = Uri.fromFile(f);
    mediaScanIntent.setData(contentUri);

    activity.sendBroadcast(mediaScanIntent);
  }
}

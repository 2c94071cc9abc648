/*
 * Constants shared across activities: the log tag, request codes, and the Intent extra keys they
 * read and write.
 */
package com.calmelia.cnsc.aslguide;

public interface RequestCode {
    String TAG = "ASL Guide";

    int CAM_REQUEST = 1313;
    int READ_REQUEST_CODE = 567;
    String DIFFICULTY_CODE = "Difficulty";
    String INNER_CONTENT_CODE = "InnerContent";
    String SELECTED_DIFFICULTY = "SelectedDifficulty";
    String REQUEST_RECORD_CODE = "Title";
}

/*
 * Records the user's own sign video with the camera2 API: the camera's preview fills the screen,
 * and the record button starts and stops a MediaRecorder that writes "<Title>.mp4" into the video
 * folder, the name the dictionary, the lessons and Speech to ASL look for.
 */
package com.calmelia.cnsc.aslguide;

import android.app.Fragment;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns one camera device, at most one capture session and one recorder. onResume creates the
 * recorder and opens the camera, and onPause closes and releases both, so a recording can only
 * start between those two calls.
 */
public class Camera2VideoFragment extends Fragment {

    /**
     * 640 x 480 is a size that cameras and their video encoders support alike.
     */
    private static final int VIDEO_WIDTH = 640, VIDEO_HEIGHT = 480;

    private TextureView mTextureView;
    private Button mButtonVideo;
    /**
     * Set in onOpened and cleared on disconnect, on error or in onPause. startSession and
     * startRecordingVideo return at once while it is null.
     */
    private CameraDevice mCameraDevice;
    /**
     * The one live session. startSession closes it before building a new one, because switching
     * between preview and recording needs a different set of output surfaces.
     */
    private CameraCaptureSession mCaptureSession;
    /**
     * A new recorder is created in each onResume and released in onPause. After a recording, reset
     * returns it to its initial state so that startRecordingVideo can configure it again.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Set true only in onConfigured, right after mMediaRecorder.start, and set false in
     * stopRecordingVideo. The button click and onPause read it to decide whether to stop.
     */
    private boolean mIsRecordingVideo;
    /**
     * Full output path, built once in onCreateView from the video folder and the argument under
     * REQUEST_RECORD_CODE. For example, the folder plus "duck" gives "<folder>duck.mp4".
     */
    private String mStringVideoFile;
    /**
     * The camera's callbacks run on the main thread, where the views they change live.
     */
    private final Handler mHandler = new Handler();

    /**
     * Receives the device that onResume's openCamera call opens, with callbacks delivered through
     * mHandler.
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            // The device is stored before startSession, which returns early while it is null. If
            // the texture is not available yet, the preview comes later from
            // onSurfaceTextureAvailable.
            mCameraDevice = cameraDevice;
            startSession(false);
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            // Clearing the field makes startSession and startRecordingVideo return early until the
            // next onResume opens a camera again.
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            cameraDevice.close();
            mCameraDevice = null;
            // A camera error is not recovered from: the host activity finishes after the toast.
            Toast.makeText(getActivity(), "Camera error " + error + ".", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera2_video, container, false);
        mTextureView = view.findViewById(R.id.mTextureViewPreview);
        mButtonVideo = view.findViewById(R.id.mButtonVideo);

        // The host must be an AppCompatActivityHelper and the fragment must have arguments holding
        // REQUEST_RECORD_CODE, or this cast or lookup fails when the view is created.
        mStringVideoFile = ((AppCompatActivityHelper) getActivity()).getVidPathName(getActivity())
                + getArguments().getString(RequestCode.REQUEST_RECORD_CODE) + ".mp4";

        mButtonVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, not the button's label, decides whether a click stops or starts.
                if (mIsRecordingVideo) {
                    stopRecordingVideo();
                } else {
                    startRecordingVideo();
                }
            }
        });

        // The preview starts as soon as both the camera and the preview's texture are ready.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Passes false to start the preview alone. This does nothing until onOpened has
                // set the camera.
                startSession(false);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // A new recorder is needed on each resume, because onPause released the previous one.
            mMediaRecorder = new MediaRecorder();
            // Opens the first camera the system lists. With no cameras, index 0 throws
            // ArrayIndexOutOfBoundsException, which is caught below along with the other failures.
            manager.openCamera(manager.getCameraIdList()[0], mStateCallback, mHandler);
        } catch (CameraAccessException | SecurityException | ArrayIndexOutOfBoundsException e) {
            Toast.makeText(getActivity(), "Cannot open the camera.", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        // The recording is stopped before the camera closes so the recorder can finish the file.
        // stopRecordingVideo also finishes the activity.
        if (mIsRecordingVideo) {
            stopRecordingVideo();
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        super.onPause();
    }

    /**
     * Sends the camera's frames to the preview, when its texture is ready, and while recording to
     * the MediaRecorder as well.
     */
    private void startSession(final boolean record) {
        // The camera is not open yet; the later onOpened call tries again.
        if (mCameraDevice == null) {
            return;
        }
        try {
            // A device runs one session at a time, so the old session is closed before a new set
            // of outputs is requested.
            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
            List<Surface> surfaces = new ArrayList<>();
            final CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(
                    record ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            if (mTextureView.isAvailable()) {
                SurfaceTexture texture = mTextureView.getSurfaceTexture();
                // The preview buffer uses the recording size, so both outputs receive 640 x 480
                // frames.
                texture.setDefaultBufferSize(VIDEO_WIDTH, VIDEO_HEIGHT);
                surfaces.add(new Surface(texture));
            }
            // The recorder's input surface exists only after prepare, which startRecordingVideo
            // runs before it calls this method with true.
            if (record) {
                surfaces.add(mMediaRecorder.getSurface());
            }
            // Reached when only the preview was asked for and its texture is not available yet.
            if (surfaces.isEmpty()) {
                return;
            }
            for (Surface surface : surfaces) {
                builder.addTarget(surface);
            }

            // Session creation completes asynchronously on mHandler. The repeating request and the
            // recorder start only in onConfigured.
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    mCaptureSession = session;
                    try {
                        // With no capture callback or handler, frames flow continuously to every
                        // target without per-frame reports.
                        session.setRepeatingRequest(builder.build(), null, null);
                    } catch (CameraAccessException e) {
                        Log.i(RequestCode.TAG, "startSession: " + e.getMessage());
                    }
                    // The recorder starts only once frames can reach its surface, and the flag and
                    // the label change at the same moment.
                    if (record) {
                        mMediaRecorder.start();
                        mIsRecordingVideo = true;
                        mButtonVideo.setText("Stop");
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Toast.makeText(getActivity(), "Cannot start the camera.", Toast.LENGTH_SHORT).show();
                }
            }, mHandler);
        } catch (CameraAccessException e) {
            Log.i(RequestCode.TAG, "startSession: " + e.getMessage());
        }
    }

    /**
     * Configures the recorder in the order MediaRecorder requires: sources, then output format,
     * then file and encoding settings, then encoders, and finally prepare.
     */
    private void startRecordingVideo() {
        if (mCameraDevice == null) {
            return;
        }
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setOutputFile(mStringVideoFile);
            mMediaRecorder.setVideoEncodingBitRate(2000000);
            mMediaRecorder.setVideoFrameRate(30);
            mMediaRecorder.setVideoSize(VIDEO_WIDTH, VIDEO_HEIGHT);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.prepare();
        } catch (IOException e) {
            // On failure the preview session stays as it was and nothing is recorded.
            Toast.makeText(getActivity(), "Cannot record: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Rebuilds the session with the recorder's surface added; recording itself begins in
        // onConfigured.
        startSession(true);
    }

    /**
     * Ends the recording, tells the user where it went and goes back to the previous screen.
     */
    private void stopRecordingVideo() {
        // Cleared first so that onPause, which runs as the activity finishes, does not stop the
        // recorder a second time.
        mIsRecordingVideo = false;
        mMediaRecorder.stop();
        // reset returns the recorder to its idle state; onPause releases it afterwards.
        mMediaRecorder.reset();
        Toast.makeText(getActivity(), "Video saved: " + mStringVideoFile, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }
}

/*
 * Reads a QR code through the camera: the preview's frames go to a BarcodeDetector, and the first
 * barcode it finds is handed back under "Barcode" with CommonStatusCodes.SUCCESS. Back returns
 * without one.
 */
package com.calmelia.cnsc.aslguide.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.calmelia.cnsc.aslguide.R;
import com.calmelia.cnsc.aslguide.RequestCode;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

/**
 * Acts as the detector's processor: CameraSource feeds preview frames to the BarcodeDetector,
 * which passes its findings to receiveDetections. The camera runs only while the preview surface
 * exists and is released together with the activity.
 */
public class BarcodeCaptureActivity extends AppCompatActivity implements Detector.Processor<Barcode> {

    private CameraSource mCameraSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_capture);

        // Detection is limited to QR codes, so other barcode formats in view are ignored.
        BarcodeDetector detector = new BarcodeDetector.Builder(getApplicationContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
        detector.setProcessor(this);

        // Play services fetch the detector's native parts on first use; until then no code is found.
        if (!detector.isOperational()) {
            Toast.makeText(this, "The QR code reader is not ready yet.", Toast.LENGTH_LONG).show();
        }

        // Requests 1600 x 1024 at 15 frames per second from the back camera. Autofocus follows the
        // caller's boolean "AutoFocus" extra and is off when that extra is absent.
        mCameraSource = new CameraSource.Builder(getApplicationContext(), detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(getIntent().getBooleanExtra("AutoFocus", false))
                .build();

        SurfaceView mSurfaceViewPreview = findViewById(R.id.mSurfaceViewPreview);
        mSurfaceViewPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The source can start only once the surface exists. A missing camera
                    // permission arrives here as a SecurityException, which is only logged and
                    // leaves the preview blank.
                    mCameraSource.start(holder);
                } catch (IOException | SecurityException e) {
                    Log.i(RequestCode.TAG, "surfaceCreated: " + e.getMessage());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the camera along with the surface; release in onDestroy frees the source
                // for good.
                mCameraSource.stop();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraSource.release();
    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> barcodes = detections.getDetectedItems();
        // Detections with no code are ignored. The first code found ends the activity, and when
        // several codes are seen at once only the first item of the array is returned.
        if (barcodes.size() > 0) {
            Intent data = new Intent();
            // The whole Barcode object is put in the extra, not just its text.
            data.putExtra("Barcode", barcodes.valueAt(0));
            setResult(CommonStatusCodes.SUCCESS, data);
            finish();
        }
    }

    /**
     * Nothing to free here, because the camera source is released in onDestroy.
     */
    @Override
    public void release() {
    }
}

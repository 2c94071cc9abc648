/*
 * Checks that the barcode capture activity, once a detection arrives, finishes and returns the
 * first barcode to its caller as a SUCCESS result under the Barcode extra.
 */
package com.calmelia.cnsc.aslguide.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseArray;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeCaptureActivityTest {

    @Test
    public void firstDetectedBarcodeIsReturned() {
        Intent intent = new Intent().putExtra("AutoFocus", true).putExtra("UseFlash", false);
        // setup takes the activity through create, start and resume before any detection is
        // delivered.
        BarcodeCaptureActivity capture = Robolectric.buildActivity(BarcodeCaptureActivity.class, intent).setup().get();

        Barcode barcode = new Barcode();
        barcode.displayValue = "scanned key";
        SparseArray<Barcode> found = new SparseArray<>();
        found.put(0, barcode);
        // Hands the activity a detection holding one barcode at key 0 directly, with no camera or
        // detector running.
        capture.receiveDetections(new Detector.Detections<>(found, new Frame.Metadata(), true));

        assertTrue(capture.isFinishing());
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(capture).getResultCode());
        Barcode returned = shadowOf(capture).getResultIntent().getParcelableExtra("Barcode");
        // Matching displayValue shows that the barcode that came back is the one that was
        // detected.
        assertEquals("scanned key", returned.displayValue);
    }
}

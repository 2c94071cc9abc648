/*
 * Decodes an image file at a reduced size, so a list of photos does not hold full-size bitmaps.
 */
package com.calmelia.cnsc.aslguide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class ImageUtils {

    /**
     * Neither side of a decoded bitmap is larger than this many pixels.
     */
    private static final int MAX_SIZE = 256;

    private static ImageUtils mImageUtils;

    static ImageUtils getInstant() {
        if (mImageUtils == null) {
            mImageUtils = new ImageUtils();
        }
        return mImageUtils;
    }

    /**
     * Reads only the image's size first, then decodes it with the power-of-two sample size that
     * fits it into MAX_SIZE; returns null when the file is not an image.
     */
    Bitmap getCompressedBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imagePath, options);
    }
}

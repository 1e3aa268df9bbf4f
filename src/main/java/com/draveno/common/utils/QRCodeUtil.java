package com.draveno.common.utils;

import android.graphics.Bitmap;

/**
 * Makes QR-code bitmaps. Its encoder, ZXing (com.google.zxing:core), is not yet in the build, so
 * no code is drawn: the caller gets null and its image view stays empty.
 */
public class QRCodeUtil {

    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite,
                                            Bitmap logoBitmap, float logoPercent, Bitmap bitmapX) {
        return null;
    }
}

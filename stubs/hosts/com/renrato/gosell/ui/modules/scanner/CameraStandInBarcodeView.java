/*
 * Stand-in for the camera behind the barcode scanner, a device absent here. A Robolectric shadow
 * of zxing-android-embedded's BarcodeView (registered in src/test/resources/robolectric.properties),
 * so the app keeps the real view: it keeps the callback that decodeSingle arms and, while the
 * preview is resumed, hands it a code given to decode(), once, as the camera's decoder hands on a
 * code it reads.
 */
package com.renrato.gosell.ui.modules.scanner;

import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(BarcodeView.class)
public class CameraStandInBarcodeView extends CameraStandInPreview {

    private BarcodeCallback callback;

    /** The stand-in behind a scanner view of the app. */
    public static CameraStandInBarcodeView of(View scannerView) {
        return Shadow.extract(scannerView);
    }

    @Implementation
    protected void decodeSingle(BarcodeCallback callback) {
        this.callback = callback;
    }

    @Implementation
    @Override
    protected void pause() {
        previewActive = false;
    }

    /**
     * Hands the decoded code to the armed callback; false when the preview is paused or no decode
     * is armed.
     */
    public boolean decode(String code) {
        BarcodeCallback armed = callback;
        if (!previewActive || armed == null) {
            return false;
        }
        callback = null;
        // Every code comes back as CODE_128 with no source image, whatever was scanned; the
        // library reports the format it read.
        armed.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.CODE_128), null));
        return true;
    }
}

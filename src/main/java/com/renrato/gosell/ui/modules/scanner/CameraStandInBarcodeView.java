package com.renrato.gosell.ui.modules.scanner;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

/**
 * Stand-in for the scanner's camera: the camera is a device absent here, so this BarcodeView
 * opens none. It keeps the callback that decodeSingle arms and, while the preview is resumed,
 * hands it a code given to decode(), once, as the camera's decoder hands on a code it reads.
 */
public class CameraStandInBarcodeView extends BarcodeView {

    private BarcodeCallback callback;
    private boolean previewActive;

    public CameraStandInBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void decodeSingle(BarcodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void resume() {
        previewActive = true;
    }

    @Override
    public void pause() {
        previewActive = false;
    }

    @Override
    public boolean isPreviewActive() {
        return previewActive;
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
        armed.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.CODE_128), null));
        return true;
    }
}

/*
 * Stand-in for the camera behind the barcode scanner, a device absent here. A Robolectric shadow
 * of zxing-android-embedded's CameraPreview (registered in src/test/resources/robolectric.properties):
 * resume and pause start and stop a preview that opens no camera.
 */
package com.renrato.gosell.ui.modules.scanner;

import com.journeyapps.barcodescanner.CameraPreview;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(CameraPreview.class)
public class CameraStandInPreview extends ShadowViewGroup {

    boolean previewActive;

    @Implementation
    protected void resume() {
        // The preview counts as active at once, unlike the library, which waits until the camera
        // preview has started.
        previewActive = true;
    }

    @Implementation
    protected void pause() {
        previewActive = false;
    }

    @Implementation
    protected boolean isPreviewActive() {
        return previewActive;
    }
}
